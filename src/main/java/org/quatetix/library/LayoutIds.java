/*
 * Named int constants for layout resources, passed to calls such as LayoutInflater.inflate.
 */
package org.quatetix.library;

public final class LayoutIds {
    public static final int ad_banner = 2130968577;
    /**
     * Inflated by ActionBar.initViews; that layout must contain the icon, title, button-row and
     * bar views that ActionBar looks up.
     */
    public static final int common_action_bar = 2130968578;
    public static final int common_expand_list_layout = 2130968581;
    public static final int common_fullscreen_images_layout = 2130968582;
    public static final int common_list_layout = 2130968583;
    public static final int common_loading_layout = 2130968584;
    public static final int common_progress_layout = 2130968585;
    public static final int common_toast = 2130968586;
    public static final int main_activity = 2130968608;
    public static final int xlistview_footer = 2130968614;
    public static final int xlistview_header = 2130968615;
}
