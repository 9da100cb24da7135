package com.dalvonor.smartpos.sdk;

/**
 * Auto-generated constants. Do not modify.
 */
public final class R
{
    public static final class style
    {
        public static final int bill99_AppTheme = 2131427724;
        public static final int bill99_btn_red_edge_style = 2131427725;
        public static final int bill99_custom_dialog_style = 2131427726;
    }

    public static final class string
    {
        public static final int bill99_activity_scan_amount_unit = 2131297609;
        public static final int bill99_activity_scan_csb_amount = 2131297610;
        public static final int bill99_activity_scan_tips = 2131297611;
        public static final int bill99_common_loading = 2131297612;
        public static final int bill99_cp_countdown_dialog_text = 2131297613;
        public static final int bill99_cp_countdown_query_dialog_text = 2131297614;
        public static final int bill99_cp_loading_dialog_text = 2131297615;
        public static final int bill99_cp_signature_tips = 2131297616;
        public static final int bill99_cp_tap_card = 2131297617;
        public static final int bill99_cp_title = 2131297618;
        public static final int bill99_dialog_cancel = 2131297619;
        public static final int bill99_dialog_cash_comfirm = 2131297620;
        public static final int bill99_dialog_cash_title = 2131297621;
        public static final int bill99_dialog_oqs_msg = 2131297622;
        public static final int bill99_dialog_print_error_msg = 2131297623;
        public static final int bill99_dialog_printing_msg = 2131297624;
        public static final int bill99_dialog_read_card_fail_msg = 2131297625;
        public static final int bill99_dialog_read_card_timeout_msg = 2131297626;
        public static final int bill99_dialog_sure = 2131297627;
        public static final int bill99_dialog_text_loading = 2131297628;
        public static final int bill99_dialog_trans_warning_msg = 2131297629;
        public static final int bill99_print_error = 2131297630;
        public static final int bill99_print_error_busying = 2131297631;
        public static final int bill99_print_error_out_of_paper = 2131297632;
        public static final int bill99_print_error_overheated = 2131297633;
        public static final int bill99_sdk_name = 2131297634;
        public static final int bill99_signature_empty_tips = 2131297635;
        public static final int bill99_signature_erase = 2131297636;
        public static final int bill99_signature_sure = 2131297637;
        public static final int bill99_signature_tips = 2131297638;
        public static final int bill99_signature_title = 2131297639;
        public static final int bill99_signature_wait = 2131297640;
        public static final int bill99_title_scan_csb = 2131297641;
        public static final int spos_sdk_name = 2131297704;
        public static final int version_name = 2131297708;
    }

    public static final class raw
    {
        public static final int scan_click = 2131230721;
    }

    public static final class layout
    {
        public static final int bill99_activity_base = 2130968684;
        public static final int bill99_activity_cp_consume = 2130968685;
        public static final int bill99_activity_scan_csb = 2130968686;
        public static final int bill99_activity_scan_csb_container = 2130968687;
        public static final int bill99_custom_dialog = 2130968688;
        public static final int bill99_fragment_read_card = 2130968689;
        public static final int bill99_fragment_scan_csb = 2130968690;
        public static final int bill99_fragment_scanner = 2130968691;
        public static final int bill99_fragment_signature = 2130968692;
        public static final int bill99_loading_dialog = 2130968693;
        public static final int bill99_timer_dialog = 2130968694;
        public static final int bill99_title_bar = 2130968695;
        public static final int bill99_warning_dialog = 2130968696;
    }

    public static final class id
    {
        public static final int auto_focus = 2131755013;
        public static final int back_btn = 2131755724;
        public static final int base_container = 2131755699;
        public static final int bill99_amount = 2131755701;
        public static final int bill99_card_view = 2131755702;
        public static final int bill99_countdown_progress = 2131755722;
        public static final int bill99_dialog_cancel = 2131755709;
        public static final int bill99_dialog_content = 2131755707;
        public static final int bill99_dialog_msg = 2131755708;
        public static final int bill99_dialog_sure = 2131755710;
        public static final int bill99_dialog_title = 2131755706;
        public static final int bill99_loading_progress = 2131755720;
        public static final int bill99_loading_text = 2131755721;
        public static final int bill99_qr_code = 2131755704;
        public static final int bill99_qr_code_type = 2131755703;
        public static final int bill99_timer_text = 2131755723;
        public static final int bill99_warning_text = 2131755725;
        public static final int cp_container = 2131755700;
        public static final int decode = 2131755019;
        public static final int decode_failed = 2131755020;
        public static final int decode_succeeded = 2131755021;
        public static final int erase_btn = 2131755718;
        public static final int fl_back = 2131755711;
        public static final int fragment_container = 2131755698;
        public static final int ll_front = 2131755715;
        public static final int ll_switch_back = 2131755716;
        public static final int ll_switch_front = 2131755713;
        public static final int quit = 2131755039;
        public static final int restart_preview = 2131755040;
        public static final int scan_csb_container = 2131755705;
        public static final int scanviewback = 2131755714;
        public static final int signature_view = 2131755717;
        public static final int sure_btn = 2131755719;
        public static final int surfaceView = 2131755712;
        public static final int title = 2131755054;
    }

    public static final class drawable
    {
        public static final int bill99_chip_card_tips = 2130837605;
        public static final int bill99_common_dialog_bg = 2130837606;
        public static final int bill99_csb_alipay_logo = 2130837607;
        public static final int bill99_csb_kuaiqian_logo = 2130837608;
        public static final int bill99_csb_wechat_logo = 2130837609;
        public static final int bill99_csb_yinlian_logo = 2130837610;
        public static final int bill99_ic_arrow_left = 2130837611;
        public static final int bill99_magnetic_card_tips = 2130837612;
        public static final int bill99_pos_qianzhi = 2130837613;
        public static final int bill99_saoma_houzhi = 2130837614;
        public static final int bill99_saoma_qianzhi = 2130837615;
        public static final int bill99_scan_switch_bg = 2130837616;
        public static final int bill99_selector_red_edge = 2130837617;
        public static final int bill99_sign_view_grid = 2130837618;
        public static final int bill99_swipe_card_img = 2130837619;
        public static final int bill99_tap_insert_card_img = 2130837620;
        public static final int bill99_title_back_btn_normal = 2130837621;
        public static final int bill99_title_back_btn_pressed = 2130837622;
        public static final int bill99_title_back_btn_selector = 2130837623;
        public static final int bill99_toast_bg = 2130837624;
        public static final int bill99_warning_icon = 2130837625;
    }

    public static final class dimen
    {
        public static final int bill99_activity_scan_csb_amount_margintop = 2131364003;
        public static final int bill99_activity_scan_csb_amount_size = 2131364004;
        public static final int bill99_activity_scan_csb_amount_text_size = 2131364005;
        public static final int bill99_activity_scan_csb_margintop = 2131364006;
        public static final int bill99_button_scan = 2131364007;
        public static final int bill99_qrcode_layout_size_height = 2131364008;
        public static final int bill99_qrcode_layout_size_width = 2131364009;
        public static final int bill99_qrcode_size_height = 2131364010;
        public static final int bill99_qrcode_size_width = 2131364011;
        public static final int bill99_title_height = 2131364012;
        public static final int bill99_title_text_size = 2131364013;
    }

    public static final class color
    {
        public static final int bill99_activity_scan_csb_amount = 2131624036;
        public static final int bill99_black = 2131624037;
        public static final int bill99_btn_red_txt_color = 2131624176;
        public static final int bill99_common_bg = 2131624038;
        public static final int bill99_dialog_text_color = 2131624039;
        public static final int bill99_nl_btn_red_click_normal = 2131624040;
        public static final int bill99_nl_btn_red_click_true = 2131624041;
        public static final int bill99_nl_disable_btn_bg = 2131624042;
        public static final int bill99_read_card_bg_color = 2131624043;
        public static final int bill99_red = 2131624044;
        public static final int bill99_scan_csb_bg_color = 2131624045;
        public static final int bill99_scan_csb_qr_code_bg = 2131624046;
        public static final int bill99_scan_csb_qr_code_tips = 2131624047;
        public static final int bill99_white = 2131624048;
        public static final int scanner_font_background = 2131624135;
        public static final int scanner_light_red = 2131624136;
        public static final int scanner_text = 2131624137;
    }

    public static final class array
    {
        public static final int free_pw_b_table = 2131689472;
    }
}
