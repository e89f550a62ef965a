/*
 * Named int constants grouped in one final class so that code can pass a name instead of a literal
 * to calls that take a resource id. The values must match the ids the resource build assigns, or a
 * lookup resolves to a different resource or fails.
 */
package org.quatetix.library;

public final class DrawableIds {
    /**
     * Each value is a compile-time constant inlined at every use, so changed resources also need
     * these values updated and their callers recompiled.
     */
    public static final int common_icon_default = 2130837511;
    public static final int common_icon_failed = 2130837512;
    public static final int common_image_default = 2130837513;
    public static final int common_image_failed = 2130837514;
    public static final int common_image_loading = 2130837515;
    public static final int common_loading = 2130837516;
    public static final int common_page_failed = 2130837517;
    public static final int common_page_loading = 2130837518;
    public static final int common_progress_loading = 2130837519;
    public static final int dot_normal = 2130837520;
    public static final int dot_press = 2130837521;
    public static final int floatview = 2130837522;
    public static final int floatview_down = 2130837523;
    public static final int floatview_up = 2130837524;
    public static final int ic_launcher = 2130837525;
    public static final int shape_button_ad_popularize = 2130837554;
    public static final int switch_bottom = 2130837560;
    public static final int switch_btn_pressed = 2130837561;
    public static final int switch_btn_unpressed = 2130837562;
    public static final int switch_frame = 2130837563;
    public static final int switch_mask = 2130837564;
    public static final int xlist_footer_bg = 2130837567;
    public static final int xlist_header_arrow = 2130837568;
    public static final int xlistview_loading = 2130837569;
    public static final int common_bg_loading_page = 2130837570;
    public static final int common_bg_progress_layout = 2130837571;
}
