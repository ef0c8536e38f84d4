/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package net.dravator.main.common;

/**
 * 配置文件为空时抛出
 */
public class ConfigNullException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConfigNullException(String message) {
		super(message);
	}
}
