/*
 * Holds the push permission name, built by concatenating two string literals.
 */
package net.dravator.d0403;

/**
 * 应用程序Manifest常量类
 */
public final class Manifest {

	public final static class permission {
		public static final String d0403 = "getui.permission.GetuiService."
				+ "net.dravator.d0403";
	}
}
