/*
 * Bundles what one request needs: the form fields in para, the class the reply is parsed into and
 * a cache key, while the flags isCache, isPage and isIndepenAnalysis steer how the request is run.
 */
package net.dravator.temp.bean;

import java.util.HashMap;

/**
 * 请求参数：action及表单字段、解析的目标类、缓存与分页设置
 */
public class RequestpPara {

	/**
	 * Final and never replaced, so callers fill it through getPara().
	 */
	private final HashMap<String, String> para = new HashMap<String, String>();
	private Class<?> targetClass;
	private String cacheKey;
	/** 请求成功时缓存结果，请求失败时使用缓存 */
	public boolean isCache;
	/** 分页请求：自动带上pageIndex与pageSize */
	public boolean isPage;
	/** 由RequestAction.IndepenAnalysis自行解析结果 */
	public boolean isIndepenAnalysis;

	public HashMap<String, String> getPara() {
		return para;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
