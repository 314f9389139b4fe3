/*
 * Groups int constants whose values all begin with 0x7f0a, and no two of them share a value. Each
 * is a public static final field with a literal initializer, so Java copies its value into
 * compiled callers. A changed value therefore reaches other classes only after they are
 * recompiled.
 */
package app.ids.ui;

/**
 * The class has no methods or instance state, and its fields are read directly. The values are
 * these hex literals themselves, not the durations, counts or line limits that the field names
 * mention.
 */
public final class AnimationIds {
    /**
     * Apart from os, declaration order follows ascending value, starting at 0x7f0a0000.
     */
    public final static int abc_config_activityDefaultDur = 0x7f0a0000;
    public final static int abc_config_activityShortDur = 0x7f0a0001;
    public final static int app_bar_elevation_anim_duration = 0x7f0a0005;
    public final static int bottom_sheet_slide_duration = 0x7f0a0006;
    public final static int cancel_button_image_alpha = 0x7f0a0007;
    public final static int config_tooltipAnimTime = 0x7f0a0009;
    public final static int design_snackbar_text_max_lines = 0x7f0a000b;
    public final static int design_tab_indicator_anim_duration_ms = 0x7f0a000c;
    public final static int hide_password_duration = 0x7f0a000f;
    public final static int m3_btn_anim_delay_ms = 0x7f0a0011;
    public final static int m3_btn_anim_duration_ms = 0x7f0a0012;
    public final static int m3_card_anim_delay_ms = 0x7f0a0013;
    public final static int m3_card_anim_duration_ms = 0x7f0a0014;
    public final static int m3_chip_anim_duration = 0x7f0a0015;
    public final static int m3_sys_motion_duration_long1 = 0x7f0a0016;
    public final static int m3_sys_motion_duration_long2 = 0x7f0a0017;
    public final static int m3_sys_motion_duration_medium1 = 0x7f0a0018;
    public final static int m3_sys_motion_duration_medium2 = 0x7f0a0019;
    public final static int m3_sys_motion_duration_short1 = 0x7f0a001a;
    public final static int m3_sys_motion_duration_short2 = 0x7f0a001b;
    public final static int m3_sys_motion_path = 0x7f0a001c;
    public final static int m3_sys_shape_large_corner_family = 0x7f0a001d;
    public final static int m3_sys_shape_medium_corner_family = 0x7f0a001e;
    public final static int m3_sys_shape_small_corner_family = 0x7f0a001f;
    public final static int material_motion_duration_long_1 = 0x7f0a0020;
    public final static int material_motion_duration_long_2 = 0x7f0a0021;
    public final static int material_motion_duration_medium_1 = 0x7f0a0022;
    public final static int material_motion_duration_medium_2 = 0x7f0a0023;
    public final static int material_motion_duration_short_1 = 0x7f0a0024;
    public final static int material_motion_duration_short_2 = 0x7f0a0025;
    public final static int material_motion_path = 0x7f0a0026;
    public final static int mtrl_badge_max_character_count = 0x7f0a0027;
    /**
     * os is declared out of numeric order: its 0x7f0a0034 sits between 0x7f0a0027 and 0x7f0a0028,
     * so a scan that assumes ascending values will pass it. Writing the modifiers as "static
     * final" instead of "final static" has no effect in Java.
     */
    public static final int os = 0x7f0a0034;
    public final static int mtrl_btn_anim_delay_ms = 0x7f0a0028;
    public final static int mtrl_btn_anim_duration_ms = 0x7f0a0029;
    public final static int mtrl_calendar_header_orientation = 0x7f0a002a;
    public final static int mtrl_calendar_selection_text_lines = 0x7f0a002b;
    public final static int mtrl_calendar_year_selector_span = 0x7f0a002c;
    public final static int mtrl_card_anim_delay_ms = 0x7f0a002d;
    public final static int mtrl_card_anim_duration_ms = 0x7f0a002e;
    public final static int mtrl_chip_anim_duration = 0x7f0a002f;
    public final static int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0030;
    public final static int mtrl_view_gone = 0x7f0a0031;
    public final static int mtrl_view_invisible = 0x7f0a0032;
    public final static int mtrl_view_visible = 0x7f0a0033;
    /**
     * Values jump here from 0x7f0a0033 to 0x7f0a003c, and 0x7f0a0034 is already taken by os above,
     * so a value chosen for a new constant must be checked against os as well.
     */
    public final static int show_password_duration = 0x7f0a003c;
    public final static int status_bar_notification_info_maxnum = 0x7f0a003d;
}
