/*
 * Holds a flat table of named int constants, each set once to a large integer, with no methods and
 * no mutable state; callers read the fields directly. The fields from default_dimension to
 * tooltip_y_offset_touch have initializers on their declarations, so they are constant variables
 * that javac copies into every class that reads them. The remaining fields are blank finals filled
 * in by the static initializer, so they are read from this class at run time. Across both groups,
 * a larger value goes with a name that sorts later in character order, so the two groups
 * interleave into one ascending sequence.
 */
package unnamed;

/** Dimension resource ids. */
public final class DimensionResources {
  /**
   * This field is declared first, but its value of 2131165940 fits its name order rather than its
   * position. It lies between compat_notification_large_icon_max_width (2131165936) and
   * design_appbar_elevation (2131165942, set in the static block), just as "default" sorts between
   * "compat" and "design". It is the one field that breaks the ascending run starting on the next
   * line.
   */
  public static final int default_dimension = 2131165940;
  /**
   * This field has a constant initializer, so javac copies 2131165845 into the bytecode of any
   * class that reads it. A changed value here reaches those classes only after they are
   * recompiled. The same holds for each field with an initializer, down to tooltip_y_offset_touch.
   */
  public static final int abc_action_bar_content_inset_material = 2131165845;
  /**
   * Neighbours in this run usually differ by exactly one: 2131165845 above, 2131165846 here and
   * 2131165847 below. Nothing in the class checks that a value is unique across both groups, so a
   * new field needs a value that no declaration or static assignment already uses.
   */
  public static final int abc_action_bar_content_inset_with_nav = 2131165846;
  public static final int abc_action_bar_default_height_material = 2131165847;
  public static final int abc_action_bar_default_padding_end_material = 2131165848;
  public static final int abc_action_bar_default_padding_start_material = 2131165849;
  public static final int abc_action_bar_elevation_material = 2131165850;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165851;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165852;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165853;
  public static final int abc_action_bar_stacked_max_height = 2131165854;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165855;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165856;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165857;
  public static final int abc_action_button_min_height_material = 2131165858;
  public static final int abc_action_button_min_width_material = 2131165859;
  public static final int abc_action_button_min_width_overflow_material = 2131165860;
  public static final int abc_alert_dialog_button_bar_height = 2131165861;
  public static final int abc_alert_dialog_button_dimen = 2131165862;
  public static final int abc_button_inset_horizontal_material = 2131165863;
  public static final int abc_button_inset_vertical_material = 2131165864;
  public static final int abc_button_padding_horizontal_material = 2131165865;
  public static final int abc_button_padding_vertical_material = 2131165866;
  public static final int abc_cascading_menus_min_smallest_width = 2131165867;
  public static final int abc_config_prefDialogWidth = 2131165868;
  public static final int abc_control_corner_material = 2131165869;
  public static final int abc_control_inset_material = 2131165870;
  public static final int abc_control_padding_material = 2131165871;
  public static final int abc_dialog_corner_radius_material = 2131165872;
  public static final int abc_dialog_fixed_height_major = 2131165873;
  public static final int abc_dialog_fixed_height_minor = 2131165874;
  public static final int abc_dialog_fixed_width_major = 2131165875;
  public static final int abc_dialog_fixed_width_minor = 2131165876;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165877;
  public static final int abc_dialog_list_padding_top_no_title = 2131165878;
  public static final int abc_dialog_min_width_major = 2131165879;
  public static final int abc_dialog_min_width_minor = 2131165880;
  public static final int abc_dialog_padding_material = 2131165881;
  public static final int abc_dialog_padding_top_material = 2131165882;
  public static final int abc_dialog_title_divider_material = 2131165883;
  /**
   * Despite the word alpha in the name, the field stores a large int like its neighbours
   * (2131165884), not a fraction between 0 and 1. The same holds for the other alpha, velocity and
   * size names in this class.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165884;
  public static final int abc_disabled_alpha_material_light = 2131165885;
  public static final int abc_dropdownitem_icon_width = 2131165886;
  public static final int abc_dropdownitem_text_padding_left = 2131165887;
  public static final int abc_dropdownitem_text_padding_right = 2131165888;
  public static final int abc_edit_text_inset_bottom_material = 2131165889;
  public static final int abc_edit_text_inset_horizontal_material = 2131165890;
  public static final int abc_edit_text_inset_top_material = 2131165891;
  public static final int abc_floating_window_z = 2131165892;
  public static final int abc_list_item_height_large_material = 2131165893;
  public static final int abc_list_item_height_material = 2131165894;
  public static final int abc_list_item_height_small_material = 2131165895;
  public static final int abc_list_item_padding_horizontal_material = 2131165896;
  public static final int abc_panel_menu_list_width = 2131165897;
  public static final int abc_progress_bar_height_material = 2131165898;
  public static final int abc_search_view_preferred_height = 2131165899;
  public static final int abc_search_view_preferred_width = 2131165900;
  public static final int abc_seekbar_track_background_height_material = 2131165901;
  public static final int abc_seekbar_track_progress_height_material = 2131165902;
  public static final int abc_select_dialog_padding_start_material = 2131165903;
  public static final int abc_switch_padding = 2131165904;
  /**
   * The text size fields form an unbroken run from 2131165905 to 2131165922, one per line. Their
   * order follows the name order, so menu_header_material (2131165916) comes before menu_material
   * (2131165917) because h sorts before m.
   */
  public static final int abc_text_size_body_1_material = 2131165905;
  public static final int abc_text_size_body_2_material = 2131165906;
  public static final int abc_text_size_button_material = 2131165907;
  public static final int abc_text_size_caption_material = 2131165908;
  public static final int abc_text_size_display_1_material = 2131165909;
  public static final int abc_text_size_display_2_material = 2131165910;
  public static final int abc_text_size_display_3_material = 2131165911;
  public static final int abc_text_size_display_4_material = 2131165912;
  public static final int abc_text_size_headline_material = 2131165913;
  public static final int abc_text_size_large_material = 2131165914;
  public static final int abc_text_size_medium_material = 2131165915;
  public static final int abc_text_size_menu_header_material = 2131165916;
  public static final int abc_text_size_menu_material = 2131165917;
  public static final int abc_text_size_small_material = 2131165918;
  public static final int abc_text_size_subhead_material = 2131165919;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165920;
  public static final int abc_text_size_title_material = 2131165921;
  public static final int abc_text_size_title_material_toolbar = 2131165922;
  /**
   * The step from this field to the next is three (2131165923 to 2131165926), not one. The values
   * are therefore not a dense range, and a loop from the lowest value to the highest would hit
   * numbers that no field holds.
   */
  public static final int action_bar_size = 2131165923;
  public static final int appcompat_dialog_background_inset = 2131165926;
  public static final int cardview_compat_inset_shadow = 2131165927;
  public static final int cardview_default_elevation = 2131165928;
  public static final int cardview_default_radius = 2131165929;
  public static final int compat_button_inset_horizontal_material = 2131165930;
  public static final int compat_button_inset_vertical_material = 2131165931;
  public static final int compat_button_padding_horizontal_material = 2131165932;
  public static final int compat_button_padding_vertical_material = 2131165933;
  public static final int compat_control_corner_material = 2131165934;
  public static final int compat_notification_large_icon_max_height = 2131165935;
  public static final int compat_notification_large_icon_max_width = 2131165936;
  /**
   * design_appbar_elevation is assigned 2131165942 in the static block. It sorts just before this
   * field's 2131165943, both by name and by value, which is how the two groups join into one
   * sequence.
   */
  public static final int design_bottom_navigation_active_item_max_width = 2131165943;
  public static final int design_bottom_navigation_active_item_min_width = 2131165944;
  public static final int design_bottom_navigation_active_text_size = 2131165945;
  public static final int design_bottom_navigation_elevation = 2131165946;
  public static final int design_bottom_navigation_height = 2131165947;
  public static final int design_bottom_navigation_icon_size = 2131165948;
  public static final int design_bottom_navigation_item_max_width = 2131165949;
  public static final int design_bottom_navigation_item_min_width = 2131165950;
  public static final int design_bottom_navigation_margin = 2131165951;
  public static final int design_bottom_navigation_shadow_height = 2131165952;
  public static final int design_bottom_navigation_text_size = 2131165953;
  public static final int design_bottom_sheet_elevation = 2131165954;
  public static final int design_bottom_sheet_modal_elevation = 2131165955;
  /**
   * The value 2131165956 between design_bottom_sheet_modal_elevation and this field belongs to
   * design_bottom_sheet_peek_height_min in the static block. That matches the name order "modal" <
   * "peek" < "fab".
   */
  public static final int design_fab_border_width = 2131165957;
  public static final int design_fab_elevation = 2131165958;
  public static final int design_fab_image_size = 2131165959;
  /**
   * design_fab_size_mini and design_fab_size_normal take 2131165960 and 2131165961 in the static
   * block. They fill the step from design_fab_image_size (2131165959) up to this field's
   * 2131165962.
   */
  public static final int design_fab_translation_z_hovered_focused = 2131165962;
  public static final int design_fab_translation_z_pressed = 2131165963;
  public static final int design_navigation_elevation = 2131165964;
  public static final int design_navigation_icon_padding = 2131165965;
  public static final int design_navigation_item_horizontal_padding = 2131165967;
  public static final int design_navigation_item_icon_padding = 2131165968;
  public static final int design_navigation_max_width = 2131165969;
  public static final int design_navigation_padding_bottom = 2131165970;
  public static final int design_snackbar_action_inline_max_width = 2131165972;
  public static final int design_snackbar_action_text_color_alpha = 2131165973;
  public static final int design_snackbar_background_corner_radius = 2131165974;
  public static final int design_snackbar_elevation = 2131165975;
  public static final int design_snackbar_extra_spacing_horizontal = 2131165976;
  public static final int design_snackbar_max_width = 2131165977;
  public static final int design_snackbar_min_width = 2131165978;
  public static final int design_snackbar_padding_horizontal = 2131165979;
  /**
   * The static-block values 2131165980 and 2131165981 for the two design_snackbar_padding_vertical
   * fields sit between design_snackbar_padding_horizontal (2131165979) and this field
   * (2131165982). They keep the name order, since "padding_v" sorts after "padding_h".
   */
  public static final int design_snackbar_text_size = 2131165982;
  public static final int design_tab_max_width = 2131165983;
  /**
   * design_tab_text_size (2131165985) sorts before design_tab_text_size_2line (2131165986, static
   * block) because a name sorts ahead of any longer name that starts with it.
   */
  public static final int design_tab_text_size = 2131165985;
  public static final int disabled_alpha_material_dark = 2131165988;
  public static final int disabled_alpha_material_light = 2131165989;
  public static final int fastscroll_default_thickness = 2131165991;
  public static final int fastscroll_margin = 2131165992;
  public static final int fastscroll_minimum_range = 2131165993;
  public static final int highlight_alpha_material_colored = 2131165995;
  public static final int highlight_alpha_material_dark = 2131165996;
  public static final int highlight_alpha_material_light = 2131165997;
  public static final int hint_alpha_material_dark = 2131165998;
  public static final int hint_alpha_material_light = 2131165999;
  public static final int hint_pressed_alpha_material_dark = 2131166000;
  public static final int hint_pressed_alpha_material_light = 2131166001;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166002;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166003;
  public static final int item_touch_helper_swipe_escape_velocity = 2131166004;
  public static final int material_emphasis_disabled = 2131166014;
  public static final int material_emphasis_high_type = 2131166015;
  public static final int material_emphasis_medium = 2131166016;
  public static final int material_text_view_test_line_height = 2131166017;
  public static final int material_text_view_test_line_height_override = 2131166018;
  /**
   * The mtrl_ run in this group starts at 2131166019. Static-block values break into it often, for
   * example 2131166024 to 2131166027 for the badge fields, between
   * mtrl_alert_dialog_picker_background_inset and mtrl_badge_text_size.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166019;
  public static final int mtrl_alert_dialog_background_inset_end = 2131166020;
  public static final int mtrl_alert_dialog_background_inset_start = 2131166021;
  public static final int mtrl_alert_dialog_background_inset_top = 2131166022;
  public static final int mtrl_alert_dialog_picker_background_inset = 2131166023;
  public static final int mtrl_badge_text_size = 2131166028;
  /**
   * A field with a capital letter in its name is ordered by character code. Because 'O' sorts
   * before '_', mtrl_bottomappbar_fabOffsetEndMode gets 2131166030. That is ahead of
   * mtrl_bottomappbar_fab_bottom_margin (2131166031, static block) and
   * mtrl_bottomappbar_fab_cradle_margin (2131166032).
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166030;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166032;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166033;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166034;
  public static final int mtrl_bottomappbar_height = 2131166035;
  public static final int mtrl_btn_corner_radius = 2131166036;
  public static final int mtrl_btn_dialog_btn_min_width = 2131166037;
  public static final int mtrl_btn_disabled_elevation = 2131166038;
  public static final int mtrl_btn_disabled_z = 2131166039;
  public static final int mtrl_btn_elevation = 2131166040;
  public static final int mtrl_btn_focused_z = 2131166041;
  public static final int mtrl_btn_hovered_z = 2131166042;
  public static final int mtrl_btn_icon_btn_padding_left = 2131166043;
  public static final int mtrl_btn_icon_padding = 2131166044;
  public static final int mtrl_btn_inset = 2131166045;
  public static final int mtrl_btn_letter_spacing = 2131166046;
  public static final int mtrl_btn_padding_bottom = 2131166047;
  public static final int mtrl_btn_padding_left = 2131166048;
  public static final int mtrl_btn_padding_right = 2131166049;
  public static final int mtrl_btn_padding_top = 2131166050;
  public static final int mtrl_btn_pressed_z = 2131166051;
  public static final int mtrl_btn_stroke_size = 2131166052;
  public static final int mtrl_btn_text_btn_icon_padding = 2131166053;
  public static final int mtrl_btn_text_btn_padding_left = 2131166054;
  public static final int mtrl_btn_text_btn_padding_right = 2131166055;
  public static final int mtrl_btn_text_size = 2131166056;
  public static final int mtrl_btn_z = 2131166057;
  public static final int mtrl_calendar_action_height = 2131166058;
  public static final int mtrl_calendar_action_padding = 2131166059;
  /**
   * mtrl_calendar_day_height takes 2131166063 in the static block, between this field (2131166062)
   * and the next. The static day_width and days_of_week_height (2131166067, 2131166068) follow
   * mtrl_calendar_day_vertical_padding, since '_' sorts before 's'.
   */
  public static final int mtrl_calendar_day_corner = 2131166062;
  public static final int mtrl_calendar_day_horizontal_padding = 2131166064;
  public static final int mtrl_calendar_day_today_stroke = 2131166065;
  public static final int mtrl_calendar_day_vertical_padding = 2131166066;
  public static final int mtrl_calendar_header_content_padding = 2131166070;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166071;
  public static final int mtrl_calendar_header_divider_thickness = 2131166072;
  public static final int mtrl_calendar_header_height = 2131166073;
  public static final int mtrl_calendar_header_height_fullscreen = 2131166074;
  public static final int mtrl_calendar_header_selection_line_height = 2131166075;
  public static final int mtrl_calendar_header_text_padding = 2131166076;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166077;
  public static final int mtrl_calendar_header_toggle_margin_top = 2131166078;
  public static final int mtrl_calendar_landscape_header_width = 2131166079;
  /**
   * The jump from 2131166079 to 2131166086 is filled by six consecutive static-block values,
   * mtrl_calendar_maximum_default_fullscreen_minor_axis through
   * mtrl_calendar_navigation_top_padding. All six sort between "landscape" and "pre" by name.
   */
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166086;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166087;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166088;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166089;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166090;
  public static final int mtrl_calendar_text_input_padding_top = 2131166091;
  public static final int mtrl_calendar_title_baseline_to_top = 2131166092;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166093;
  public static final int mtrl_calendar_year_corner = 2131166094;
  public static final int mtrl_calendar_year_height = 2131166095;
  public static final int mtrl_calendar_year_horizontal_padding = 2131166096;
  public static final int mtrl_calendar_year_vertical_padding = 2131166097;
  public static final int mtrl_calendar_year_width = 2131166098;
  public static final int mtrl_card_checked_icon_margin = 2131166099;
  public static final int mtrl_card_checked_icon_size = 2131166100;
  public static final int mtrl_card_corner_radius = 2131166101;
  public static final int mtrl_card_dragged_z = 2131166102;
  public static final int mtrl_card_elevation = 2131166103;
  public static final int mtrl_card_spacing = 2131166104;
  public static final int mtrl_chip_pressed_translation_z = 2131166105;
  public static final int mtrl_chip_text_size = 2131166106;
  /**
   * This value, 2131166109, is bracketed by two static-block fields:
   * mtrl_exposed_dropdown_menu_popup_elevation (2131166108) just before and
   * mtrl_exposed_dropdown_menu_popup_vertical_padding (2131166110) just after.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166109;
  public static final int mtrl_extended_fab_bottom_padding = 2131166111;
  public static final int mtrl_extended_fab_corner_radius = 2131166112;
  public static final int mtrl_extended_fab_disabled_elevation = 2131166113;
  public static final int mtrl_extended_fab_disabled_translation_z = 2131166114;
  public static final int mtrl_extended_fab_elevation = 2131166115;
  public static final int mtrl_extended_fab_end_padding = 2131166116;
  public static final int mtrl_extended_fab_end_padding_icon = 2131166117;
  public static final int mtrl_extended_fab_icon_size = 2131166118;
  public static final int mtrl_extended_fab_icon_text_spacing = 2131166119;
  public static final int mtrl_extended_fab_min_height = 2131166120;
  public static final int mtrl_extended_fab_min_width = 2131166121;
  public static final int mtrl_extended_fab_start_padding = 2131166122;
  public static final int mtrl_extended_fab_start_padding_icon = 2131166123;
  public static final int mtrl_extended_fab_top_padding = 2131166124;
  public static final int mtrl_extended_fab_translation_z_base = 2131166125;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166126;
  public static final int mtrl_extended_fab_translation_z_pressed = 2131166127;
  /**
   * mtrl_fab_min_touch_target (2131166129, static block) fills the step between this field and
   * mtrl_fab_translation_z_hovered_focused (2131166130).
   */
  public static final int mtrl_fab_elevation = 2131166128;
  public static final int mtrl_fab_translation_z_hovered_focused = 2131166130;
  public static final int mtrl_fab_translation_z_pressed = 2131166131;
  public static final int mtrl_high_ripple_default_alpha = 2131166132;
  public static final int mtrl_high_ripple_focused_alpha = 2131166133;
  public static final int mtrl_high_ripple_hovered_alpha = 2131166134;
  public static final int mtrl_high_ripple_pressed_alpha = 2131166135;
  public static final int mtrl_large_touch_target = 2131166136;
  public static final int mtrl_low_ripple_default_alpha = 2131166137;
  public static final int mtrl_low_ripple_focused_alpha = 2131166138;
  public static final int mtrl_low_ripple_hovered_alpha = 2131166139;
  public static final int mtrl_low_ripple_pressed_alpha = 2131166140;
  /**
   * This field follows mtrl_min_touch_target_size (2131166141, static block). The value 2131166140
   * of mtrl_low_ripple_pressed_alpha sits directly before it.
   */
  public static final int mtrl_navigation_elevation = 2131166142;
  public static final int mtrl_navigation_item_horizontal_padding = 2131166143;
  public static final int mtrl_navigation_item_icon_padding = 2131166144;
  public static final int mtrl_navigation_item_icon_size = 2131166145;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166146;
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166147;
  /**
   * mtrl_shape_corner_size_small_component is assigned 2131166150 in the static block. It comes
   * after the large and medium entries here, matching the name order "large" < "medium" < "small".
   */
  public static final int mtrl_shape_corner_size_large_component = 2131166148;
  public static final int mtrl_shape_corner_size_medium_component = 2131166149;
  public static final int mtrl_slider_halo_radius = 2131166151;
  public static final int mtrl_slider_label_padding = 2131166152;
  public static final int mtrl_slider_label_radius = 2131166153;
  public static final int mtrl_slider_label_square_side = 2131166154;
  public static final int mtrl_slider_thumb_elevation = 2131166155;
  public static final int mtrl_slider_thumb_radius = 2131166156;
  public static final int mtrl_slider_track_height = 2131166157;
  public static final int mtrl_slider_track_side_padding = 2131166158;
  public static final int mtrl_slider_track_top = 2131166159;
  public static final int mtrl_slider_widget_height = 2131166160;
  public static final int mtrl_snackbar_action_text_color_alpha = 2131166161;
  /**
   * The value 2131166162 between the two snackbar alpha fields belongs to
   * mtrl_snackbar_background_corner_radius in the static block.
   */
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166163;
  public static final int mtrl_snackbar_margin = 2131166164;
  public static final int mtrl_switch_thumb_elevation = 2131166165;
  public static final int mtrl_textinput_box_corner_radius_medium = 2131166166;
  public static final int mtrl_textinput_box_corner_radius_small = 2131166167;
  /**
   * The four static-block textinput fields take 2131166168 to 2131166171. Those values lie between
   * mtrl_textinput_box_corner_radius_small (2131166167) and this field (2131166172).
   */
  public static final int mtrl_textinput_end_icon_margin_start = 2131166172;
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166173;
  public static final int mtrl_textinput_start_icon_margin_end = 2131166174;
  public static final int mtrl_toolbar_default_height = 2131166175;
  public static final int mtrl_tooltip_arrowSize = 2131166176;
  public static final int mtrl_tooltip_cornerSize = 2131166177;
  public static final int mtrl_tooltip_minHeight = 2131166178;
  public static final int mtrl_tooltip_minWidth = 2131166179;
  public static final int mtrl_tooltip_padding = 2131166180;
  public static final int mtrl_transition_shared_axis_slide_distance = 2131166181;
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
  /**
   * This value, 2131166207, sits between notification_top_pad_large_text (2131166198) and
   * tooltip_corner_radius (2131166211), as its name sorts between "notification" and "tooltip".
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131166207;
  public static final int tooltip_corner_radius = 2131166211;
  public static final int tooltip_horizontal_padding = 2131166212;
  public static final int tooltip_margin = 2131166213;
  public static final int tooltip_precise_anchor_extra_offset = 2131166214;
  public static final int tooltip_precise_anchor_threshold = 2131166215;
  public static final int tooltip_vertical_padding = 2131166216;
  public static final int tooltip_y_offset_non_touch = 2131166217;
  /**
   * This is the highest value in the class and the last field with a declared initializer, so it
   * is still inlined by javac into the classes that read it.
   */
  public static final int tooltip_y_offset_touch = 2131166218;
  // Assigned in the static initializer, so not compile-time constants
  public static final int design_appbar_elevation;
  /**
   * Each of these blank finals must be assigned exactly once in the static block. javac rejects
   * the class if one is left unassigned or assigned twice.
   */
  public static final int design_bottom_sheet_peek_height_min;
  /**
   * Because these fields are not constant expressions, they cannot serve as switch case labels or
   * as annotation element values. They can be read like any other static field.
   */
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_navigation_icon_size;
  public static final int design_navigation_separator_vertical_padding;
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size_2line;
  public static final int design_textinput_caption_translate_y;
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_with_text_radius;
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_edittext_rectangle_top_offset;
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_min_touch_target_size;
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_snackbar_background_corner_radius;
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_counter_margin_start;

  static {
    // Runs once, when the class is initialized, which happens on the first read of one of these
    // blank finals. Reading a constant field declared above does not trigger initialization,
    // because its value is already inlined. The assignments do not depend on each other.
    design_appbar_elevation = 2131165942;
    design_bottom_sheet_peek_height_min = 2131165956;
    design_fab_size_mini = 2131165960;
    design_fab_size_normal = 2131165961;
    design_navigation_icon_size = 2131165966;
    design_navigation_separator_vertical_padding = 2131165971;
    design_snackbar_padding_vertical = 2131165980;
    design_snackbar_padding_vertical_2lines = 2131165981;
    design_tab_scrollable_min_width = 2131165984;
    design_tab_text_size_2line = 2131165986;
    design_textinput_caption_translate_y = 2131165987;
    // The mtrl_ assignments start here at 2131166024, interleaving with the first group's values
    // rather than following them.
    mtrl_badge_horizontal_edge_offset = 2131166024;
    mtrl_badge_long_text_horizontal_padding = 2131166025;
    mtrl_badge_radius = 2131166026;
    mtrl_badge_text_horizontal_edge_offset = 2131166027;
    mtrl_badge_with_text_radius = 2131166029;
    mtrl_bottomappbar_fab_bottom_margin = 2131166031;
    // These two values, 2131166060 and 2131166061, fill the step between
    // mtrl_calendar_action_padding (2131166059) and mtrl_calendar_day_corner (2131166062).
    mtrl_calendar_bottom_padding = 2131166060;
    mtrl_calendar_content_padding = 2131166061;
    mtrl_calendar_day_height = 2131166063;
    mtrl_calendar_day_width = 2131166067;
    mtrl_calendar_days_of_week_height = 2131166068;
    mtrl_calendar_dialog_background_inset = 2131166069;
    // This and the next five assignments run consecutively from 2131166080 to 2131166085. Together
    // they close the gap between mtrl_calendar_landscape_header_width and
    // mtrl_calendar_pre_l_text_clip_padding.
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166080;
    mtrl_calendar_month_horizontal_padding = 2131166081;
    mtrl_calendar_month_vertical_padding = 2131166082;
    mtrl_calendar_navigation_bottom_padding = 2131166083;
    mtrl_calendar_navigation_height = 2131166084;
    mtrl_calendar_navigation_top_padding = 2131166085;
    // This value, 2131166107, falls after mtrl_chip_text_size (2131166106), since "edittext" sorts
    // after "chip" and before "exposed".
    mtrl_edittext_rectangle_top_offset = 2131166107;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131166108;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166110;
    mtrl_fab_min_touch_target = 2131166129;
    // mtrl_min_touch_target_size (2131166141) sits between the low_ripple values ending at
    // 2131166140 and mtrl_navigation_elevation (2131166142).
    mtrl_min_touch_target_size = 2131166141;
    mtrl_shape_corner_size_small_component = 2131166150;
    mtrl_snackbar_background_corner_radius = 2131166162;
    mtrl_textinput_box_label_cutout_padding = 2131166168;
    mtrl_textinput_box_stroke_width_default = 2131166169;
    mtrl_textinput_box_stroke_width_focused = 2131166170;
    // This is the last assignment, at 2131166171, one below mtrl_textinput_end_icon_margin_start
    // (2131166172). Class initialization finishes once it runs.
    mtrl_textinput_counter_margin_start = 2131166171;
  }
}
