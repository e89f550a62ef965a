/*
 * Keeps one process-wide settings object, made when the class loads, that holds a duration set
 * through setDuration.
 */
package org.quatetix.library.config;

/**
 * 类库的全局配置
 */
public class LibraryConfig {

	private static LibraryConfig instance = new LibraryConfig();

	/**
	 * 时长（毫秒），DeviceInfo启动时设为600
	 */
	private int duration;

	/**
	 * A private constructor leaves the instance from getInstance as the only one.
	 */
	private LibraryConfig() {
	}

	public static LibraryConfig getInstance() {
		return instance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
