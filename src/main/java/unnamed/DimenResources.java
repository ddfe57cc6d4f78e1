/*
 * Holds named int constants, one per dimension resource, so that code refers to each resource by
 * field name rather than by number; every value is set once and never changes.
 */
package unnamed;

public final class DimenResources {
    public static final int compat_button_inset_horizontal_material = 2131165930;
    public static final int compat_button_inset_vertical_material = 2131165931;
    public static final int compat_button_padding_horizontal_material = 2131165932;
    public static final int compat_button_padding_vertical_material = 2131165933;
    public static final int compat_control_corner_material = 2131165934;
    /**
     * This field has no initializer and is assigned in the static block, so unlike the
     * literal-initialized fields it is not a compile-time constant and callers read it at run time
     * instead of having the number copied into their own class files.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131166184;
    public static final int notification_action_text_size = 2131166185;
    public static final int notification_big_circle_margin = 2131166186;
    public static final int notification_content_margin_start = 2131166187;
    public static final int notification_large_icon_height = 2131166188;
    public static final int notification_large_icon_width = 2131166189;
    public static final int notification_main_column_padding_top = 2131166190;
    public static final int notification_media_narrow_margin = 2131166191;
    public static final int notification_right_icon_size = 2131166192;
    public static final int notification_right_side_padding_top = 2131166193;
    public static final int notification_small_icon_background_padding = 2131166194;
    public static final int notification_small_icon_size_as_large = 2131166195;
    public static final int notification_subtext_size = 2131166196;
    public static final int notification_top_pad = 2131166197;
    public static final int notification_top_pad_large_text = 2131166198;

    static {
        // Each blank final must be assigned exactly once in this block or the class does not
        // compile, so a new field declared this way needs its own assignment here.
        compat_notification_large_icon_max_height = 2131165935;
        compat_notification_large_icon_max_width = 2131165936;
    }
}
