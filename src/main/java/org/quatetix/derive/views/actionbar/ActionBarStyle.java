/*
 * Resource ids read by NormalActionBar, where zero leaves that part unstyled.
 */
package org.quatetix.derive.views.actionbar;

public class ActionBarStyle {
	public int barBackground;
	public int mainButtonBackground;
	public int secondaryButtonBackground;
	public int titleTextColor;
}
