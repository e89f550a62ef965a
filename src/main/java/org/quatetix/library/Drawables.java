package org.quatetix.library;

/**
 * Drawables the library's own code shows, such as the download notification icon.
 */
public final class Drawables {
	public static final int ic_launcher = DrawableIds.ic_launcher;
}
