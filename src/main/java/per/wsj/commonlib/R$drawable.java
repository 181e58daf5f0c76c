/*
 * Holds the integer IDs of drawable resources as public static final int constants, one per
 * drawable name, for use wherever Android expects a drawable resource ID. No method, mutable field
 * or shared state exists, so no call order applies. Callers read the constants by name, and
 * nothing in the class computes or checks a value. Every value begins with 0x7f08 and the values
 * rise strictly from the first entry to the last.
 */
package per.wsj.commonlib;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java supplies a
 * default one, but an instance would carry no state, so every member is reached statically, as in
 * R$drawable.loading.
 */
public final class R$drawable {
  /**
   * Each value is a compile-time constant, so Java copies the number into every class that reads
   * it when that class is compiled. Changing a value here has no effect on already-compiled
   * callers until they are rebuilt. As a worked number, 0x7f08013f is 2131231039 in decimal, which
   * is positive because its top bit is clear.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08013f;
  public static final int abc_action_bar_item_background_material = 0x7f080140;
  public static final int abc_btn_borderless_material = 0x7f080141;
  public static final int abc_btn_check_material = 0x7f080142;
  public static final int abc_btn_check_material_anim = 0x7f080143;
  /**
   * The digits in these names do not map into the IDs. The name ending in 000 is 0x7f080144 and
   * the one ending in 015 on the next line is 0x7f080145, only one apart, so no ID should be
   * computed from a name's digits.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080144;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080145;
  public static final int abc_btn_colored_material = 0x7f080146;
  public static final int abc_btn_default_mtrl_shape = 0x7f080147;
  public static final int abc_btn_radio_material = 0x7f080148;
  public static final int abc_btn_radio_material_anim = 0x7f080149;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08014a;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08014b;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08014c;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08014d;
  public static final int abc_cab_background_internal_bg = 0x7f08014e;
  public static final int abc_cab_background_top_material = 0x7f08014f;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080150;
  public static final int abc_control_background_material = 0x7f080151;
  public static final int abc_dialog_material_background = 0x7f080152;
  public static final int abc_edit_text_material = 0x7f080153;
  public static final int abc_ic_ab_back_material = 0x7f080154;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080155;
  public static final int abc_ic_clear_material = 0x7f080156;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080157;
  public static final int abc_ic_go_search_api_material = 0x7f080158;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080159;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08015a;
  public static final int abc_ic_menu_overflow_material = 0x7f08015b;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08015c;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08015d;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08015e;
  public static final int abc_ic_search_api_material = 0x7f08015f;
  public static final int abc_ic_voice_search_api_material = 0x7f080160;
  public static final int abc_item_background_holo_dark = 0x7f080161;
  public static final int abc_item_background_holo_light = 0x7f080162;
  public static final int abc_list_divider_material = 0x7f080163;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080164;
  public static final int abc_list_focused_holo = 0x7f080165;
  public static final int abc_list_longpressed_holo = 0x7f080166;
  public static final int abc_list_pressed_holo_dark = 0x7f080167;
  public static final int abc_list_pressed_holo_light = 0x7f080168;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080169;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08016a;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08016b;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08016c;
  public static final int abc_list_selector_holo_dark = 0x7f08016d;
  public static final int abc_list_selector_holo_light = 0x7f08016e;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08016f;
  public static final int abc_popup_background_mtrl_mult = 0x7f080170;
  public static final int abc_ratingbar_indicator_material = 0x7f080171;
  public static final int abc_ratingbar_material = 0x7f080172;
  public static final int abc_ratingbar_small_material = 0x7f080173;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080174;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080175;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080176;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080177;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080178;
  public static final int abc_seekbar_thumb_material = 0x7f080179;
  public static final int abc_seekbar_tick_mark_material = 0x7f08017a;
  public static final int abc_seekbar_track_material = 0x7f08017b;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08017c;
  public static final int abc_spinner_textfield_background_material = 0x7f08017d;
  public static final int abc_star_black_48dp = 0x7f08017e;
  public static final int abc_star_half_black_48dp = 0x7f08017f;
  public static final int abc_switch_thumb_material = 0x7f080180;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080181;
  public static final int abc_tab_indicator_material = 0x7f080182;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080183;
  public static final int abc_text_cursor_material = 0x7f080184;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080185;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080186;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080187;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080188;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080189;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08018a;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08018b;
  public static final int abc_textfield_search_material = 0x7f08018c;
  public static final int abc_vector_test = 0x7f08018d;
  /**
   * Values are not contiguous across the class. abc_vector_test just above is 0x7f08018d while
   * this is 0x7f080196, a jump of 9. Code must therefore not derive one ID by adding an offset to
   * another beyond the values actually listed.
   */
  public static final int avd_hide_password = 0x7f080196;
  public static final int avd_show_password = 0x7f080197;
  /**
   * As in the block above, values keep rising in the same order as the names sort alphabetically.
   * A sorted search over the listed IDs would therefore find them, though nothing in the class
   * relies on that order.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08021f;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080220;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080221;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080222;
  public static final int btn_radio_off_mtrl = 0x7f080223;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080224;
  public static final int btn_radio_on_mtrl = 0x7f080225;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080226;
  public static final int design_fab_background = 0x7f080232;
  public static final int design_ic_visibility = 0x7f080233;
  public static final int design_ic_visibility_off = 0x7f080234;
  public static final int design_password_eye = 0x7f080235;
  public static final int design_snackbar_background = 0x7f080236;
  /**
   * Another jump in numbering sits here, from 0x7f080236 on the previous line to 0x7f08038d, so
   * neighbouring names can be far apart in value.
   */
  public static final int ic_clock_black_24dp = 0x7f08038d;
  public static final int ic_keyboard_black_24dp = 0x7f080390;
  /**
   * Because the values rise strictly, each constant is distinct. Comparing a received ID with ==
   * against ic_load_empty and ic_no_data can match at most one of them.
   */
  public static final int ic_load_empty = 0x7f080394;
  public static final int ic_m3_chip_check = 0x7f080395;
  public static final int ic_m3_chip_checked_circle = 0x7f080396;
  public static final int ic_m3_chip_close = 0x7f080397;
  public static final int ic_mtrl_checked_circle = 0x7f080399;
  public static final int ic_mtrl_chip_checked_black = 0x7f08039a;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08039b;
  public static final int ic_mtrl_chip_close_circle = 0x7f08039c;
  public static final int ic_no_data = 0x7f08039d;
  /**
   * Being compile-time constants, load_failed, load_succeed and loading can serve directly as case
   * labels in a switch over a drawable ID. Their values 0x7f0804f9 to 0x7f0804fb are consecutive.
   */
  public static final int load_failed = 0x7f0804f9;
  public static final int load_succeed = 0x7f0804fa;
  public static final int loading = 0x7f0804fb;
  /**
   * The eight m3_ entries take the eight consecutive values 0x7f0804fd through 0x7f080504, with no
   * value skipped inside the run.
   */
  public static final int m3_appbar_background = 0x7f0804fd;
  public static final int m3_popupmenu_background_overlay = 0x7f0804fe;
  public static final int m3_radiobutton_ripple = 0x7f0804ff;
  public static final int m3_selection_control_ripple = 0x7f080500;
  public static final int m3_tabs_background = 0x7f080501;
  public static final int m3_tabs_line_indicator = 0x7f080502;
  public static final int m3_tabs_rounded_line_indicator = 0x7f080503;
  public static final int m3_tabs_transparent_background = 0x7f080504;
  /**
   * material_cursor_drawable is 0x7f080506, two above the last m3_ value, so a run that looks
   * unbroken by name can still skip a number.
   */
  public static final int material_cursor_drawable = 0x7f080506;
  public static final int material_ic_calendar_black_24dp = 0x7f080507;
  public static final int material_ic_clear_black_24dp = 0x7f080508;
  public static final int material_ic_edit_black_24dp = 0x7f080509;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08050a;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08050b;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08050c;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08050d;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08050e;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08050f;
  /**
   * The ten mtrl_ entries occupy 0x7f080510 through 0x7f080519 without a gap.
   */
  public static final int mtrl_dialog_background = 0x7f080510;
  public static final int mtrl_dropdown_arrow = 0x7f080511;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080512;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080513;
  public static final int mtrl_ic_cancel = 0x7f080514;
  public static final int mtrl_ic_error = 0x7f080515;
  public static final int mtrl_navigation_bar_item_background = 0x7f080516;
  public static final int mtrl_popupmenu_background = 0x7f080517;
  public static final int mtrl_popupmenu_background_overlay = 0x7f080518;
  public static final int mtrl_tabs_default_indicator = 0x7f080519;
  /**
   * navigation_empty_icon jumps to 0x7f080520 from 0x7f080519, a step of 7. The notification
   * entries that follow skip 0x7f080528 between notification_bg_normal_pressed and
   * notification_icon_background.
   */
  public static final int navigation_empty_icon = 0x7f080520;
  public static final int notification_action_background = 0x7f080521;
  public static final int notification_bg = 0x7f080522;
  public static final int notification_bg_low = 0x7f080523;
  public static final int notification_bg_low_normal = 0x7f080524;
  public static final int notification_bg_low_pressed = 0x7f080525;
  public static final int notification_bg_normal = 0x7f080526;
  public static final int notification_bg_normal_pressed = 0x7f080527;
  public static final int notification_icon_background = 0x7f080529;
  public static final int notification_template_icon_bg = 0x7f08052a;
  public static final int notification_template_icon_low_bg = 0x7f08052b;
  public static final int notification_tile_bg = 0x7f08052c;
  public static final int notify_panel_notification_icon_bg = 0x7f08052d;
  /**
   * pulldown_icon_big and pullup_icon_big are adjacent at 0x7f080534 and 0x7f080535. A caller that
   * swaps between them must name each constant rather than add 1, because the step of 1 holds only
   * in this listing.
   */
  public static final int pulldown_icon_big = 0x7f080534;
  public static final int pullup_icon_big = 0x7f080535;
  /**
   * refresh_failed, refresh_succeed and refreshing hold the three consecutive values 0x7f080537 to
   * 0x7f080539, matching the load_ trio above in pattern but not in value.
   */
  public static final int refresh_failed = 0x7f080537;
  public static final int refresh_succeed = 0x7f080538;
  public static final int refreshing = 0x7f080539;
  public static final int ripple_bg_white = 0x7f08053c;
  /**
   * Renaming a constant makes every referring source file fail to compile. Changing only its
   * number compiles without error and leaves previously built callers holding the old value.
   */
  public static final int shape_rect_r4_efefef = 0x7f08054a;
  public static final int test_custom_background = 0x7f080557;
  public static final int test_level_drawable = 0x7f080558;
  public static final int tooltip_frame_dark = 0x7f08055a;
  /**
   * This is the largest value in the class, so every ID defined here lies between 0x7f08013f and
   * 0x7f08055b inclusive. A range check using those two bounds accepts each listed constant,
   * though it would also accept the unlisted numbers in the gaps.
   */
  public static final int tooltip_frame_light = 0x7f08055b;
}
