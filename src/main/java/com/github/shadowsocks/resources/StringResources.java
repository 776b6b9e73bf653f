/*
 * Holds 251 public static final int constants, one per name, that callers use as identifiers for
 * text entries. The class has no methods and no state, so nothing is computed and no call order
 * applies. Each field is set from an int literal, which makes it a compile-time constant: javac
 * copies the number into every class that reads it, so a changed value only reaches callers once
 * they are recompiled too. Values rise strictly with field order from 2131886081 to 2131886374,
 * leave gaps, and no two fields share a value.
 */
package com.github.shadowsocks.resources;

/**
 * Marked abstract so that new StringResources() does not compile, though it still has the implicit
 * public constructor and could be subclassed; since every field is static, reads go through the
 * class name and no instance is ever needed.
 */
public abstract class StringResources {
    /**
     * Opens a contiguous run that lasts through add_profile_scanner_permission_required: the
     * values climb by exactly one per field from 2131886081 to 2131886129, which is 49 fields
     * across 48 steps.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * Still inside the first unbroken run, so about sits at 2131886081 plus 27, the 28th field of
     * the class.
     */
    public static final int about = 2131886108;
    public static final int about_title = 2131886109;
    public static final int acl_rule_online_config = 2131886110;
    public static final int acl_rule_templates_domain = 2131886111;
    public static final int acl_rule_templates_generic = 2131886112;
    public static final int action_add_rule = 2131886113;
    public static final int action_apply_all = 2131886114;
    public static final int action_export = 2131886115;
    public static final int action_export_err = 2131886116;
    public static final int action_export_file = 2131886117;
    public static final int action_export_more = 2131886118;
    public static final int action_export_msg = 2131886119;
    public static final int action_import = 2131886120;
    public static final int action_import_err = 2131886121;
    public static final int action_import_file = 2131886122;
    public static final int action_import_msg = 2131886123;
    public static final int action_replace_file = 2131886124;
    public static final int add_profile = 2131886125;
    public static final int add_profile_dialog = 2131886126;
    public static final int add_profile_methods_manual_settings = 2131886127;
    public static final int add_profile_methods_scan_qr_code = 2131886128;
    public static final int add_profile_scanner_permission_required = 2131886129;
    /**
     * The first run breaks here: 2131886129 is followed by 2131886132, so 2131886130 and
     * 2131886131 belong to no field in this class, and code must look an identifier up by its name
     * rather than derive a neighbour by adding one.
     */
    public static final int app_name = 2131886132;
    public static final int appbar_scrolling_view_behavior = 2131886133;
    public static final int apply = 2131886134;
    /**
     * Skips 2131886135, and bottom_sheet_behavior below skips 2131886138 and 2131886139, so an
     * array indexed by value minus 2131886081 would hold slots that map to no name.
     */
    public static final int auto_connect = 2131886136;
    public static final int auto_connect_summary = 2131886137;
    public static final int bottom_sheet_behavior = 2131886140;
    public static final int browse = 2131886141;
    public static final int bypass_apps = 2131886142;
    public static final int bypass_apps_summary = 2131886143;
    public static final int cancel = 2131886144;
    public static final int character_counter_content_description = 2131886145;
    public static final int character_counter_overflowed_content_description = 2131886146;
    public static final int character_counter_pattern = 2131886147;
    /**
     * Skips 2131886148; because every value in the class is unique, a map built from value to name
     * over these fields never has two keys collide.
     */
    public static final int chip_text = 2131886149;
    public static final int clear_text_end_icon_content_description = 2131886150;
    public static final int cleartext_http_warning = 2131886151;
    public static final int close_connecting = 2131886152;
    /**
     * Skips 2131886153, after which the values run unbroken from 2131886154 to copy at 2131886184,
     * 31 fields with no hole.
     */
    public static final int common_google_play_services_enable_button = 2131886154;
    public static final int common_google_play_services_enable_text = 2131886155;
    public static final int common_google_play_services_enable_title = 2131886156;
    public static final int common_google_play_services_install_button = 2131886157;
    public static final int common_google_play_services_install_text = 2131886158;
    public static final int common_google_play_services_install_title = 2131886159;
    public static final int common_google_play_services_notification_channel_name = 2131886160;
    public static final int common_google_play_services_notification_ticker = 2131886161;
    public static final int common_google_play_services_unknown_issue = 2131886162;
    public static final int common_google_play_services_unsupported_text = 2131886163;
    public static final int common_google_play_services_update_button = 2131886164;
    public static final int common_google_play_services_update_text = 2131886165;
    public static final int common_google_play_services_update_title = 2131886166;
    public static final int common_google_play_services_updating_text = 2131886167;
    public static final int common_google_play_services_wear_update_text = 2131886168;
    public static final int common_open_on_phone = 2131886169;
    public static final int common_signin_button_text = 2131886170;
    public static final int common_signin_button_text_long = 2131886171;
    /**
     * Being constant expressions, fields like this one can serve as case labels in a switch; javac
     * rejects two labels with equal values, which the unique numbering here never triggers.
     */
    public static final int connect = 2131886172;
    public static final int connect_success = 2131886173;
    public static final int connected_rating_title = 2131886174;
    public static final int connecting = 2131886175;
    public static final int connection_test_available = 2131886176;
    public static final int connection_test_error = 2131886177;
    public static final int connection_test_error_status_code = 2131886178;
    public static final int connection_test_fail = 2131886179;
    public static final int connection_test_pending = 2131886180;
    public static final int connection_test_testing = 2131886181;
    public static final int contact_get_server = 2131886182;
    public static final int contact_us = 2131886183;
    public static final int copy = 2131886184;
    /**
     * custom_rules skips 2131886185 and delete skips 2131886187, so across these two lines the
     * value advances by two each time.
     */
    public static final int custom_rules = 2131886186;
    public static final int delete = 2131886188;
    /**
     * Starts another unbroken run that ends at fab_transformation_sheet_behavior, 2131886189 to
     * 2131886200, twelve fields.
     */
    public static final int delete_confirm_prompt = 2131886189;
    public static final int direct_boot_aware = 2131886190;
    public static final int direct_boot_aware_summary = 2131886191;
    public static final int edit = 2131886192;
    public static final int edit_rule = 2131886193;
    public static final int enc_method = 2131886194;
    public static final int enter_here = 2131886195;
    public static final int error_icon_content_description = 2131886196;
    public static final int expand_button_title = 2131886197;
    public static final int exposed_dropdown_menu_content_description = 2131886198;
    public static final int fab_transformation_scrim_behavior = 2131886199;
    public static final int fab_transformation_sheet_behavior = 2131886200;
    /**
     * Jumps from 2131886200 to 2131886204, leaving three values with no field, the widest hole up
     * to this point.
     */
    public static final int faq = 2131886204;
    public static final int faq_url = 2131886205;
    public static final int feature_cat = 2131886206;
    public static final int feedback = 2131886207;
    public static final int file_manager_missing = 2131886208;
    /**
     * Skips 2131886209, and gcm_fallback_notification_channel_label on the next line skips
     * 2131886211.
     */
    public static final int forward_success = 2131886210;
    public static final int gcm_fallback_notification_channel_label = 2131886212;
    public static final int get_server_from_input_text = 2131886213;
    public static final int get_server_from_input_text_desc = 2131886214;
    public static final int get_server_from_qr_code = 2131886215;
    public static final int get_server_offline = 2131886216;
    public static final int go_website_get_server = 2131886217;
    /**
     * Jumps from 2131886217 to 2131886222, so four values, 2131886218 through 2131886221, have no
     * field.
     */
    public static final int hide_ad = 2131886222;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886223;
    public static final int icon_content_description = 2131886224;
    public static final int import_txt = 2131886225;
    /**
     * Skips 2131886226; the five fields from here to metered_summary then run without a hole up to
     * 2131886232.
     */
    public static final int invalid_server = 2131886227;
    public static final int ipv6 = 2131886228;
    public static final int ipv6_summary = 2131886229;
    public static final int load_server = 2131886230;
    public static final int metered = 2131886231;
    public static final int metered_summary = 2131886232;
    /**
     * Skips 2131886233, then runs unbroken to mtrl_picker_toggle_to_year_selection: 2131886234 to
     * 2131886265, 32 fields, the longest contiguous run in the class.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886234;
    public static final int mtrl_chip_close_icon_content_description = 2131886235;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886236;
    public static final int mtrl_picker_a11y_next_month = 2131886237;
    public static final int mtrl_picker_a11y_prev_month = 2131886238;
    public static final int mtrl_picker_announce_current_selection = 2131886239;
    public static final int mtrl_picker_cancel = 2131886240;
    public static final int mtrl_picker_confirm = 2131886241;
    public static final int mtrl_picker_date_format = 2131886242;
    public static final int mtrl_picker_date_format_without_year = 2131886243;
    public static final int mtrl_picker_date_header_selected = 2131886244;
    public static final int mtrl_picker_date_header_title = 2131886245;
    public static final int mtrl_picker_date_header_unselected = 2131886246;
    public static final int mtrl_picker_day_of_week_column_header = 2131886247;
    public static final int mtrl_picker_invalid_format = 2131886248;
    public static final int mtrl_picker_invalid_range = 2131886249;
    public static final int mtrl_picker_navigate_to_year_description = 2131886250;
    public static final int mtrl_picker_out_of_range = 2131886251;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886252;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886253;
    public static final int mtrl_picker_range_header_selected = 2131886254;
    public static final int mtrl_picker_range_header_title = 2131886255;
    public static final int mtrl_picker_range_header_unselected = 2131886256;
    public static final int mtrl_picker_save = 2131886257;
    public static final int mtrl_picker_text_input_date_format = 2131886258;
    public static final int mtrl_picker_text_input_date_hint = 2131886259;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886260;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886261;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886262;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886263;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886264;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886265;
    /**
     * Jumps from 2131886265 to 2131886272, leaving six values, 2131886266 through 2131886271,
     * unassigned; from here to profiles the values run contiguously again, 26 fields ending at
     * 2131886297.
     */
    public static final int no = 2131886272;
    public static final int not_connected = 2131886273;
    public static final int not_set = 2131886274;
    public static final int off = 2131886275;
    public static final int on = 2131886276;
    public static final int password_toggle_content_description = 2131886277;
    public static final int path_password_eye = 2131886278;
    public static final int path_password_eye_mask_strike_through = 2131886279;
    public static final int path_password_eye_mask_visible = 2131886280;
    public static final int path_password_strike_through = 2131886281;
    public static final int plugin = 2131886282;
    public static final int plugin_configure = 2131886283;
    public static final int plugin_disabled = 2131886284;
    public static final int plugin_unknown = 2131886285;
    public static final int plugin_untrusted = 2131886286;
    public static final int port_local_dns = 2131886287;
    public static final int port_proxy = 2131886288;
    public static final int port_transproxy = 2131886289;
    public static final int preference_copied = 2131886290;
    public static final int profile_config = 2131886291;
    public static final int profile_default = 2131886292;
    public static final int profile_empty = 2131886293;
    public static final int profile_invalid_input = 2131886294;
    public static final int profile_name = 2131886295;
    public static final int profile_plugin = 2131886296;
    public static final int profiles = 2131886297;
    /**
     * Skips 2131886298, and remote_dns further on skips 2131886307.
     */
    public static final int proxied_apps = 2131886299;
    public static final int proxied_apps_mode = 2131886300;
    public static final int proxied_apps_summary = 2131886301;
    public static final int proxy = 2131886302;
    public static final int proxy_cat = 2131886303;
    public static final int proxy_empty = 2131886304;
    public static final int quick_toggle = 2131886305;
    public static final int reboot_required = 2131886306;
    public static final int remote_dns = 2131886308;
    public static final int remote_port = 2131886309;
    /**
     * Skips 2131886310; the seven fields from here to route_list then climb by one each, ending at
     * 2131886317.
     */
    public static final int route_entry_all = 2131886311;
    public static final int route_entry_bypass_chn = 2131886312;
    public static final int route_entry_bypass_lan = 2131886313;
    public static final int route_entry_bypass_lan_chn = 2131886314;
    public static final int route_entry_chinalist = 2131886315;
    public static final int route_entry_gfwlist = 2131886316;
    public static final int route_list = 2131886317;
    /**
     * Jumps from 2131886317 to 2131886325, leaving seven values with no field, the widest gap in
     * the class.
     */
    public static final int search_menu_title = 2131886325;
    /**
     * Skips 2131886326, and server_invalid_input on the next line skips both 2131886328 and
     * 2131886329.
     */
    public static final int send_email = 2131886327;
    public static final int server_invalid_input = 2131886330;
    /**
     * Runs unbroken from 2131886331 to settings at 2131886339, nine fields.
     */
    public static final int service_failed = 2131886331;
    public static final int service_mode = 2131886332;
    public static final int service_mode_proxy = 2131886333;
    public static final int service_mode_transproxy = 2131886334;
    public static final int service_mode_vpn = 2131886335;
    public static final int service_proxy = 2131886336;
    public static final int service_transproxy = 2131886337;
    public static final int service_vpn = 2131886338;
    public static final int settings = 2131886339;
    /**
     * Skips 2131886340, then climbs by one per field through tcp_fastopen_summary_unsupported at
     * 2131886358, eighteen fields in all.
     */
    public static final int share = 2131886341;
    public static final int share_over_lan = 2131886342;
    public static final int share_qr_nfc = 2131886343;
    public static final int show_ad = 2131886344;
    public static final int sitekey = 2131886345;
    public static final int speed = 2131886346;
    public static final int start_service = 2131886347;
    public static final int start_service_default = 2131886348;
    public static final int stat_summary = 2131886349;
    public static final int status_bar_notification_info_overflow = 2131886350;
    public static final int stop = 2131886351;
    public static final int stop_service = 2131886352;
    public static final int stopping = 2131886353;
    public static final int summary_collapsed_preference_list = 2131886354;
    public static final int switch_server = 2131886355;
    public static final int tcp_fastopen_failure = 2131886356;
    public static final int tcp_fastopen_summary = 2131886357;
    public static final int tcp_fastopen_summary_unsupported = 2131886358;
    /**
     * Skips 2131886359 and 2131886360 before resuming at 2131886361.
     */
    public static final int toggle_service_state = 2131886361;
    public static final int traffic = 2131886362;
    public static final int udp_dns = 2131886363;
    public static final int udp_dns_summary = 2131886364;
    public static final int udp_fallback = 2131886365;
    public static final int undo = 2131886366;
    public static final int unsaved_changes_prompt = 2131886367;
    public static final int v7_preference_off = 2131886368;
    public static final int v7_preference_on = 2131886369;
    /**
     * Skips 2131886370; the last four fields then run 2131886371 to 2131886374.
     */
    public static final int vpn_connected = 2131886371;
    public static final int vpn_error = 2131886372;
    public static final int vpn_permission_denied = 2131886373;
    /**
     * Last and highest value in the class; a signed int tops out at 2147483647, so 15597273 of
     * headroom remain above 2131886374 for further values numbered the same way.
     */
    public static final int yes = 2131886374;
}
