package io.fenteno;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int ply_slide_from_bottom = 2130772018;
        public static final int ply_slide_from_left = 2130772019;
        public static final int ply_slide_from_right = 2130772020;
        public static final int ply_slide_out_bottom = 2130772021;
        public static final int ply_slide_out_to_left = 2130772022;
        public static final int ply_slide_out_to_right = 2130772023;

        private anim() {
        }
    }

    public static final class bool {
        public static final int ply_isTablet = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int ply_blue = 2131100579;
        public static final int ply_darkBlueGrey = 2131100580;
        public static final int ply_deactivated = 2131100581;
        public static final int ply_grey = 2131100582;
        public static final int ply_option_selected = 2131100583;
        public static final int ply_presentation_loading_color = 2131100584;
        public static final int ply_subscriptions_container = 2131100585;
        public static final int ply_subscriptions_primary = 2131100586;
        public static final int ply_subscriptions_secondary = 2131100587;
        public static final int ply_subscriptions_surface = 2131100588;
        public static final int ply_white_25 = 2131100589;
        public static final int ply_white_75 = 2131100590;
        public static final int ply_white_tv = 2131100591;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ply_background_white_radius_4 = 2131231554;
        public static final int ply_background_white_selectable = 2131231555;
        public static final int ply_background_white_selectable_tv = 2131231556;
        public static final int ply_disabled_dot = 2131231557;
        public static final int ply_enabled_dot = 2131231558;
        public static final int ply_gradient_background = 2131231559;
        public static final int ply_ic_arrow_back_black = 2131231560;
        public static final int ply_ic_check_blue = 2131231561;
        public static final int ply_ic_check_grey = 2131231562;
        public static final int ply_ic_chevron_right_24 = 2131231563;
        public static final int ply_ic_close_24 = 2131231564;
        public static final int ply_ic_close_24_white = 2131231565;

        private drawable() {
        }
    }

    public static final class id {
        public static final int buttonCancelContent = 2131361971;
        public static final int buttonCancelSubscription = 2131361972;
        public static final int buttonCancelTitle = 2131361973;
        public static final int buttonOk = 2131361974;
        public static final int buttonRestore = 2131361976;
        public static final int button_container = 2131361977;
        public static final int button_icon = 2131361978;
        public static final int button_text = 2131361980;
        public static final int cancellationFragment = 2131361992;
        public static final int childFragment = 2131362014;
        public static final int content = 2131362049;
        public static final int contentLoadingProgress = 2131362050;
        public static final int detailFragment = 2131362105;
        public static final int emptyLabel = 2131362150;
        public static final int explainBlock = 2131362178;
        public static final int fragmentContainer = 2131362206;
        public static final int image = 2131362277;
        public static final int imageSubscription = 2131362278;
        public static final int labelOptions = 2131362307;
        public static final int layoutContent = 2131362312;
        public static final int layoutOptionDetail = 2131362313;
        public static final int layoutOptions = 2131362314;
        public static final int optionCheck = 2131362484;
        public static final int optionPrice = 2131362485;
        public static final int optionTitle = 2131362486;
        public static final int plyFragment = 2131362517;
        public static final int poweredByFenteno = 2131362526;
        public static final int progressBar = 2131362532;
        public static final int qrCode = 2131362536;
        public static final int reason1 = 2131362540;
        public static final int reason2 = 2131362541;
        public static final int reason3 = 2131362542;
        public static final int reason4 = 2131362543;
        public static final int reason5 = 2131362544;
        public static final int reason6 = 2131362545;
        public static final int reason7 = 2131362546;
        public static final int recyclerView = 2131362549;
        public static final int scrollContent = 2131362585;
        public static final int subscriptionArrow = 2131362683;
        public static final int subscriptionDescription = 2131362684;
        public static final int subscriptionImage = 2131362685;
        public static final int subscriptionRenewDate = 2131362686;
        public static final int subscriptionTitle = 2131362687;
        public static final int title = 2131362733;
        public static final int toolbar = 2131362751;
        public static final int url = 2131362777;
        public static final int verticalGridView = 2131362780;
        public static final int webView = 2131362796;

        private id() {
        }
    }

    public static final class layout {
        public static final int ply_activity = 2131558600;
        public static final int ply_activity_subscriptions = 2131558601;
        public static final int ply_activity_tv_link = 2131558602;
        public static final int ply_activity_webview = 2131558603;
        public static final int ply_fragment_subscription_cancellation = 2131558604;
        public static final int ply_fragment_subscription_cancellation_tv = 2131558605;
        public static final int ply_fragment_subscription_detail = 2131558606;
        public static final int ply_fragment_subscriptions = 2131558607;
        public static final int ply_fragment_template = 2131558608;
        public static final int ply_fragment_tv_subscription_detail = 2131558609;
        public static final int ply_fragment_tv_subscriptions = 2131558610;
        public static final int ply_fragment_tv_template = 2131558611;
        public static final int ply_item_subscription_button_cancel_tv = 2131558612;
        public static final int ply_item_subscription_cancel_reason = 2131558613;
        public static final int ply_item_subscription_list = 2131558614;
        public static final int ply_item_subscription_list_header = 2131558615;
        public static final int ply_item_subscription_list_header_tv = 2131558616;
        public static final int ply_item_subscription_list_tv = 2131558617;
        public static final int ply_item_subscription_option = 2131558618;
        public static final int ply_item_subscription_option_tv = 2131558619;
        public static final int ply_template_tv_view = 2131558620;
        public static final int ply_template_view = 2131558621;

        private layout() {
        }
    }

    public static final class string {
        public static final int ply_cancel_survey_message = 2131951970;
        public static final int ply_cancel_survey_reason_1 = 2131951971;
        public static final int ply_cancel_survey_reason_2 = 2131951972;
        public static final int ply_cancel_survey_reason_3 = 2131951973;
        public static final int ply_cancel_survey_reason_4 = 2131951974;
        public static final int ply_cancel_survey_reason_5 = 2131951975;
        public static final int ply_cancel_survey_reason_6 = 2131951976;
        public static final int ply_cancel_survey_reason_7 = 2131951977;
        public static final int ply_cancel_survey_title = 2131951978;
        public static final int ply_configuration_error = 2131951979;
        public static final int ply_google_billing_not_available = 2131951980;
        public static final int ply_google_default_error = 2131951981;
        public static final int ply_google_developer_error = 2131951982;
        public static final int ply_in_app_absent_receipt = 2131951983;
        public static final int ply_in_app_already_being_purchased_error = 2131951984;
        public static final int ply_in_app_already_being_restored_error = 2131951985;
        public static final int ply_in_app_already_subscribed_error = 2131951986;
        public static final int ply_in_app_client_invalid_error = 2131951987;
        public static final int ply_in_app_cloud_permission_error = 2131951988;
        public static final int ply_in_app_cloud_service_revoked_error = 2131951989;
        public static final int ply_in_app_error_pending = 2131951990;
        public static final int ply_in_app_login_button = 2131951991;
        public static final int ply_in_app_network_error = 2131951992;
        public static final int ply_in_app_no_product_found_error = 2131951993;
        public static final int ply_in_app_offer_ineligible_error = 2131951994;
        public static final int ply_in_app_offer_invalid_error = 2131951995;
        public static final int ply_in_app_parsing_error = 2131951996;
        public static final int ply_in_app_partial_restore_partial_with_errors = 2131951997;
        public static final int ply_in_app_payment_cancelled_error = 2131951998;
        public static final int ply_in_app_payment_invalid_error = 2131951999;
        public static final int ply_in_app_payment_not_allowed_error = 2131952000;
        public static final int ply_in_app_period_day_duration_plural_rule_many = 2131952001;
        public static final int ply_in_app_period_day_duration_plural_rule_one = 2131952002;
        public static final int ply_in_app_period_day_plural_rule_many = 2131952003;
        public static final int ply_in_app_period_day_plural_rule_none = 2131952004;
        public static final int ply_in_app_period_day_plural_rule_one = 2131952005;
        public static final int ply_in_app_period_month_duration_plural_rule_many = 2131952006;
        public static final int ply_in_app_period_month_duration_plural_rule_one = 2131952007;
        public static final int ply_in_app_period_month_duration_plural_rule_six = 2131952008;
        public static final int ply_in_app_period_month_duration_plural_rule_three = 2131952009;
        public static final int ply_in_app_period_month_plural_rule_many = 2131952010;
        public static final int ply_in_app_period_month_plural_rule_none = 2131952011;
        public static final int ply_in_app_period_month_plural_rule_one = 2131952012;
        public static final int ply_in_app_period_month_plural_rule_six = 2131952013;
        public static final int ply_in_app_period_month_plural_rule_three = 2131952014;
        public static final int ply_in_app_period_week_duration_plural_rule_many = 2131952015;
        public static final int ply_in_app_period_week_duration_plural_rule_one = 2131952016;
        public static final int ply_in_app_period_week_plural_rule_many = 2131952017;
        public static final int ply_in_app_period_week_plural_rule_none = 2131952018;
        public static final int ply_in_app_period_week_plural_rule_one = 2131952019;
        public static final int ply_in_app_period_year_duration_plural_rule_many = 2131952020;
        public static final int ply_in_app_period_year_duration_plural_rule_one = 2131952021;
        public static final int ply_in_app_period_year_plural_rule_many = 2131952022;
        public static final int ply_in_app_period_year_plural_rule_none = 2131952023;
        public static final int ply_in_app_period_year_plural_rule_one = 2131952024;
        public static final int ply_in_app_product_not_available_error = 2131952025;
        public static final int ply_in_app_psd2_required = 2131952026;
        public static final int ply_in_app_purchase_not_allowed_error = 2131952027;
        public static final int ply_in_app_restore_button = 2131952028;
        public static final int ply_in_app_restore_status_errors = 2131952029;
        public static final int ply_in_app_restore_status_nothing = 2131952030;
        public static final int ply_in_app_unknown_error = 2131952031;
        public static final int ply_in_app_validation_failed = 2131952032;
        public static final int ply_in_app_validation_timed_out = 2131952033;
        public static final int ply_modal_alert_default_error_button = 2131952034;
        public static final int ply_modal_alert_default_error_title = 2131952035;
        public static final int ply_modal_alert_in_app_deferred_button = 2131952036;
        public static final int ply_modal_alert_in_app_deferred_content = 2131952037;
        public static final int ply_modal_alert_in_app_deferred_title = 2131952038;
        public static final int ply_modal_alert_in_app_error_button = 2131952039;
        public static final int ply_modal_alert_in_app_error_title = 2131952040;
        public static final int ply_modal_alert_in_app_restoration_error_title = 2131952041;
        public static final int ply_modal_alert_in_app_restore_status_success_content = 2131952042;
        public static final int ply_modal_alert_in_app_success_button = 2131952043;
        public static final int ply_modal_alert_in_app_success_content = 2131952044;
        public static final int ply_modal_alert_in_app_success_title = 2131952045;
        public static final int ply_modal_alert_in_app_success_unauthentified_content = 2131952046;
        public static final int ply_modal_alert_in_app_successfull_restore_message_title = 2131952047;
        public static final int ply_modal_change_plan_different_store_cancel_button = 2131952048;
        public static final int ply_modal_change_plan_different_store_content = 2131952049;
        public static final int ply_modal_change_plan_different_store_continue_button = 2131952050;
        public static final int ply_modal_change_plan_different_store_title = 2131952051;
        public static final int ply_modal_downgrade_button = 2131952052;
        public static final int ply_modal_downgrade_description = 2131952053;
        public static final int ply_modal_downgrade_title = 2131952054;
        public static final int ply_modal_huawei_not_logged_button = 2131952055;
        public static final int ply_modal_huawei_not_logged_description = 2131952056;
        public static final int ply_modal_huawei_not_logged_title = 2131952057;
        public static final int ply_powered_by_fenteno = 2131952058;
        public static final int ply_price_free = 2131952059;
        public static final int ply_promo_code_button = 2131952060;
        public static final int ply_subscription_cancel_pattern = 2131952061;
        public static final int ply_subscription_detail_group_title = 2131952062;
        public static final int ply_subscription_plans_group_title = 2131952063;
        public static final int ply_subscription_renew_pattern = 2131952064;
        public static final int ply_subscription_title = 2131952065;
        public static final int ply_subscription_unsubscribe_button = 2131952066;
        public static final int ply_subscription_unsubscribe_change_plan_not_available_google = 2131952067;
        public static final int ply_subscriptions_active_group_title = 2131952068;
        public static final int ply_subscriptions_empty_message = 2131952069;
        public static final int ply_subscriptions_title = 2131952070;
        public static final int ply_unsubscribe_amazon_button = 2131952071;
        public static final int ply_unsubscribe_amazon_content = 2131952072;
        public static final int ply_unsubscribe_amazon_title = 2131952073;
        public static final int ply_unsubscribe_apple_button = 2131952074;
        public static final int ply_unsubscribe_apple_content = 2131952075;
        public static final int ply_unsubscribe_apple_title = 2131952076;
        public static final int ply_unsubscribe_google_button = 2131952077;
        public static final int ply_unsubscribe_google_content = 2131952078;
        public static final int ply_unsubscribe_google_title = 2131952079;
        public static final int ply_untracked_event = 2131952080;
        public static final int ply_webview_qr_or_url = 2131952081;
        public static final int ply_webview_url = 2131952082;

        private string() {
        }
    }

    public static final class style {
        public static final int Fenteno_Internal_Theme_Transparent = 2132017515;

        private style() {
        }
    }
}
