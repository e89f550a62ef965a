package org.quatetix.derive.views.actionbar;

/**
 * Holds the one ActionBarStyle that every NormalActionBar applies when it is created.
 */
public class ActionBarManager {

	/**
	 * Made when the class loads, so getInstance never returns null.
	 */
	private static ActionBarManager instance = new ActionBarManager();

	private ActionBarStyle style;

	private ActionBarManager() {
	}

	public static ActionBarManager getInstance() {
		return instance;
	}

	/**
	 * Null until setStyle is called; bars created before that keep their layout's look.
	 */
	public ActionBarStyle getStyle() {
		return style;
	}

	public void setStyle(ActionBarStyle style) {
		this.style = style;
	}
}
