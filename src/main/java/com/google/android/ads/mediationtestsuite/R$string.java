/*
 * Maps string-resource names to the int IDs that Android's Resources.getString resolves into text
 * for the current locale and configuration. Each field is a static final int with a constant
 * initializer, so javac copies its value into any class that refers to it. Changing a value here
 * without recompiling those classes leaves them holding the old number. Because they are constant
 * expressions, these fields can also serve as switch case labels. Nothing is computed at run time
 * and there is no mutable state.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * The class only carries constants; being final with a private constructor, it can be neither
 * subclassed nor instantiated, so every member is reached statically as R$string.name.
 */
public final class R$string {
    /**
     * IDs from here through abc_toolbar_collapse_description rise by exactly one per line, from
     * 2131820544 to 2131820570, following the alphabetical order of the names.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The sequence is not contiguous: the previous ID is 2131820570 and this one is 2131820590, a
     * gap of 20. Code must look each ID up by its name and never derive one ID by adding an offset
     * to another.
     */
    public static final int appbar_scrolling_view_behavior = 2131820590;
    /**
     * Another jump: 2131821543 minus 2131820590 is 953. The constants therefore occupy scattered
     * points of one range, not a dense block.
     */
    public static final int common_google_play_services_unknown_issue = 2131821543;
    /**
     * The gmts_ names form the longest run in the class, from 2131821646 here to 2131821749 at
     * gmts_yield_partner_not_tested_message, mostly in steps of one.
     */
    public static final int gmts_ad_format_load_success_title = 2131821646;
    public static final int gmts_ad_load = 2131821647;
    public static final int gmts_ad_load_in_progress_title = 2131821648;
    public static final int gmts_ad_manager_test_suite_title = 2131821649;
    public static final int gmts_ad_source_custom_event_title_format = 2131821650;
    public static final int gmts_ad_unit_details_title = 2131821651;
    public static final int gmts_ad_unit_format_label_format = 2131821652;
    public static final int gmts_ad_unit_id = 2131821653;
    public static final int gmts_ad_units = 2131821654;
    public static final int gmts_adapter = 2131821655;
    public static final int gmts_adapter_initialization_status = 2131821656;
    public static final int gmts_admob_test_suite_title = 2131821657;
    public static final int gmts_button_agree = 2131821658;
    public static final int gmts_button_cancel = 2131821659;
    public static final int gmts_button_load_ad = 2131821660;
    public static final int gmts_button_load_ads = 2131821661;
    public static final int gmts_button_ok = 2131821662;
    public static final int gmts_button_show_ad = 2131821663;
    public static final int gmts_button_try_again = 2131821664;
    public static final int gmts_compatible_with_format_ads = 2131821665;
    public static final int gmts_custom_event = 2131821666;
    public static final int gmts_disclaimer_confirmation = 2131821667;
    public static final int gmts_disclaimer_link_text = 2131821668;
    public static final int gmts_disclaimer_text = 2131821669;
    public static final int gmts_disclaimer_title = 2131821670;
    public static final int gmts_error_internal_error = 2131821671;
    public static final int gmts_error_invalid_request = 2131821672;
    public static final int gmts_error_missing_components_message = 2131821673;
    public static final int gmts_error_missing_components_title = 2131821674;
    public static final int gmts_error_network_error = 2131821675;
    public static final int gmts_error_no_fill_message = 2131821676;
    public static final int gmts_error_no_fill_title = 2131821677;
    public static final int gmts_error_unsupported_ad_load_format = 2131821678;
    public static final int gmts_error_yield_partner_no_fill_message = 2131821679;
    public static final int gmts_error_yield_partner_no_fill_title = 2131821680;
    public static final int gmts_failing_ad_units = 2131821681;
    public static final int gmts_format = 2131821682;
    public static final int gmts_format_banner = 2131821683;
    public static final int gmts_format_banner_interstitial = 2131821684;
    public static final int gmts_format_interstitial = 2131821685;
    public static final int gmts_format_native = 2131821686;
    public static final int gmts_format_rewarded = 2131821687;
    public static final int gmts_found = 2131821688;
    public static final int gmts_link_text_learn_more = 2131821689;
    public static final int gmts_loading_ads_message = 2131821690;
    public static final int gmts_loading_ads_title = 2131821691;
    public static final int gmts_log_text_app_id_missing = 2131821692;
    public static final int gmts_log_text_device_not_registered = 2131821693;
    public static final int gmts_manifest = 2131821694;
    public static final int gmts_mapped_ad_unit_details_title = 2131821695;
    public static final int gmts_mapped_ad_units = 2131821696;
    public static final int gmts_native_advertiser = 2131821697;
    public static final int gmts_native_body = 2131821698;
    public static final int gmts_native_contains_video_false = 2131821699;
    public static final int gmts_native_contains_video_true = 2131821700;
    public static final int gmts_native_cta = 2131821701;
    public static final int gmts_native_headline = 2131821702;
    public static final int gmts_native_icon = 2131821703;
    public static final int gmts_native_image = 2131821704;
    public static final int gmts_native_price = 2131821705;
    public static final int gmts_native_star_rating = 2131821706;
    public static final int gmts_native_store = 2131821707;
    public static final int gmts_no_ad_units_found = 2131821708;
    public static final int gmts_no_yield_groups_found = 2131821709;
    public static final int gmts_not_found = 2131821710;
    public static final int gmts_not_tested_label = 2131821711;
    public static final int gmts_not_tested_message = 2131821712;
    public static final int gmts_not_tested_title = 2131821713;
    public static final int gmts_num_ads_selected = 2131821714;
    public static final int gmts_open_bidding_load_error_inititialization_format = 2131821715;
    public static final int gmts_open_bidding_load_error_test_device_format = 2131821716;
    public static final int gmts_parameter_label = 2131821717;
    public static final int gmts_placeholder_search_ad_source = 2131821718;
    public static final int gmts_placeholder_search_ad_units = 2131821719;
    public static final int gmts_placeholder_search_yield_groups = 2131821720;
    public static final int gmts_placeholder_search_yield_partner = 2131821721;
    public static final int gmts_retrieved_assets = 2131821722;
    public static final int gmts_sdk = 2131821723;
    public static final int gmts_search_title = 2131821724;
    public static final int gmts_section_ad_load = 2131821725;
    public static final int gmts_section_ad_source_configuration = 2131821726;
    public static final int gmts_section_ad_unit_info = 2131821727;
    public static final int gmts_section_configuration_errors = 2131821728;
    public static final int gmts_section_implementation = 2131821729;
    public static final int gmts_section_mapped_ad_unit_info = 2131821730;
    public static final int gmts_section_missing_components = 2131821731;
    public static final int gmts_section_open_bidding_ad_sources = 2131821732;
    public static final int gmts_section_open_bidding_yield_partners = 2131821733;
    public static final int gmts_section_waterfall_ad_sources = 2131821734;
    public static final int gmts_section_waterfall_ad_yield_partners = 2131821735;
    public static final int gmts_section_working = 2131821736;
    public static final int gmts_section_yield_group_info = 2131821737;
    public static final int gmts_section_yield_partner_configuration = 2131821738;
    public static final int gmts_status_not_ready = 2131821739;
    public static final int gmts_status_ready = 2131821740;
    public static final int gmts_subtitle_open_bidding_ad_source = 2131821741;
    public static final int gmts_subtitle_waterfall_ad_source = 2131821742;
    public static final int gmts_version_string_format = 2131821743;
    public static final int gmts_working_ad_units = 2131821744;
    /**
     * The step-by-one run breaks here: gmts_working_ad_units is 2131821744 and this is 2131821746.
     * The missing 2131821745 belongs to gmts_yield_groupID, which is written further down.
     */
    public static final int gmts_yield_group_details_title = 2131821746;
    public static final int gmts_yield_group_format_label_format = 2131821747;
    public static final int gmts_yield_groups = 2131821748;
    /**
     * The listing order differs from the numeric order. The value 2131821745 sits between
     * 2131821744 and 2131821746, consistent with 'I' sorting before '_' in character order.
     * References by name are unaffected by where the line appears.
     */
    public static final int gmts_yield_groupID = 2131821745;
    public static final int gmts_yield_partner_not_tested_message = 2131821749;
    /**
     * The two mtrl_ IDs, 2131821820 and 2131821823, are three apart and not adjacent.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821820;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821823;
    /**
     * s1 through s7 take the consecutive values 2131821891 to 2131821897.
     */
    public static final int s1 = 2131821891;
    public static final int s2 = 2131821892;
    public static final int s3 = 2131821893;
    public static final int s4 = 2131821894;
    public static final int s5 = 2131821895;
    public static final int s6 = 2131821896;
    public static final int s7 = 2131821897;
    /**
     * 2131821899 skips 2131821898, and status_bar_notification_info_overflow below skips
     * 2131821900, so the tail of the class is also sparse.
     */
    public static final int search_menu_title = 2131821899;
    public static final int status_bar_notification_info_overflow = 2131821901;

    /**
     * Declaring the constructor private suppresses the default public one. As a result, even code
     * in this package cannot create an R$string object.
     */
    private R$string() {
    }
}
