/*
 * Calls static methods by class and method name through reflection. The two callSkip helpers fix
 * the parameter types the target method must declare and pass their arguments to call, which turns
 * any lookup or invocation failure into an IllegalStateException naming the class and method.
 */
package net.dravator.temp.common;

import android.content.Context;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 按类名调用应用层的方法（框架不直接依赖应用层）
 */
public class Reflection {

	/** 找不到时返回null */
	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static void callSkipToTemplate(String className, String methodName, Context context, ShowLinkedModel model, int mode) {
		call(className, methodName, new Class<?>[] { Context.class, ShowLinkedModel.class, int.class }, context, model, mode);
	}

	public static void callSkipToDetail(String className, String methodName, Context context, NewsModel model) {
		call(className, methodName, new Class<?>[] { Context.class, NewsModel.class }, context, model);
	}

	private static Object call(String className, String methodName, Class<?>[] types, Object... args) {
		try {
			// invoke(null, ...) means the target method must be static.
			return Class.forName(className).getMethod(methodName, types).invoke(null, args);
		} catch (Exception e) {
			throw new IllegalStateException(className + "." + methodName, e);
		}
	}
}
