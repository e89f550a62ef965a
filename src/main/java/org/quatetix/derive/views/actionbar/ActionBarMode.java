package org.quatetix.derive.views.actionbar;

public enum ActionBarMode {

	/** Controller as the root of navigation. */
	MAIN(1),
	/** Normal state,need back or other action to do. */
	SECONDARY(2),
	NONE(3);

	int value;

	ActionBarMode(int value) {
		this.value = value;
	}

	/**
	 * Any value that matches no mode maps to NONE, the same mode as the default of 3 used when it
	 * is read.
	 */
	public static ActionBarMode fromValue(int value) {
		for (ActionBarMode actionBarMode : ActionBarMode.values())
			if (actionBarMode.value == value)
				return actionBarMode;
		return ActionBarMode.NONE;
	}
}
