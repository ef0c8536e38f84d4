/*
 * One day's weekday, weather text and temperature, all strings and read-only.
 */
package net.dravator.temp.bean;

/**
 * One day's weather.
 */
public class WeatherModel {

	private String week;
	private String weather;
	private String temp;

	public String getWeek() {
		return week;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemp() {
		return temp;
	}
}
