/*
 * Returns this app's package info from the package manager; if the lookup fails, an empty
 * PackageInfo is returned instead of null.
 */
package net.dravator.temp.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.temp.application.UIApplication;

/**
 * 本应用的包信息（版本号等）
 */
public class PackageUtil {

	public static PackageInfo getPackageInfo() {
		UIApplication app = UIApplication.application;
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}
}
