package com.um.telcel360;

public final class R {

    public static final class anim {
        public static final int fade_transition = 2130968576;
        public static final int in_fade_transition = 2130968577;
        public static final int lr = 2130968578;
    }

    public static final class attr {
        public static final int cameraBearing = 2130771969;
        public static final int cameraTargetLat = 2130771970;
        public static final int cameraTargetLng = 2130771971;
        public static final int cameraTilt = 2130771972;
        public static final int cameraZoom = 2130771973;
        public static final int mapType = 2130771968;
        public static final int uiCompass = 2130771974;
        public static final int uiRotateGestures = 2130771975;
        public static final int uiScrollGestures = 2130771976;
        public static final int uiTiltGestures = 2130771977;
        public static final int uiZoomControls = 2130771978;
        public static final int uiZoomGestures = 2130771979;
        public static final int useViewLifecycle = 2130771980;
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class color {
        public static final int Text = 2131034112;
        public static final int azul = 2131034124;
        public static final int blanco = 2131034125;
        public static final int common_action_bar_splitter = 2131034122;
        public static final int common_signin_btn_dark_text_default = 2131034113;
        public static final int common_signin_btn_dark_text_disabled = 2131034115;
        public static final int common_signin_btn_dark_text_focused = 2131034116;
        public static final int common_signin_btn_dark_text_pressed = 2131034114;
        public static final int common_signin_btn_default_background = 2131034121;
        public static final int common_signin_btn_light_text_default = 2131034117;
        public static final int common_signin_btn_light_text_disabled = 2131034119;
        public static final int common_signin_btn_light_text_focused = 2131034120;
        public static final int common_signin_btn_light_text_pressed = 2131034118;
        public static final int common_signin_btn_text_dark = 2131034126;
        public static final int common_signin_btn_text_light = 2131034127;
        public static final int negro = 2131034123;
    }

    public static final class dimen {
        public static final int padding_large = 2131230722;
        public static final int padding_medium = 2131230721;
        public static final int padding_small = 2131230720;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int background_dialog = 2130837505;
        public static final int background_dialog_button = 2130837506;
        public static final int background_ra = 2130837507;
        public static final int bg_texture_drawable = 2130837508;
        public static final int big_logo = 2130837509;
        public static final int bkg = 2130837510;
        public static final int bkg_small = 2130837511;
        public static final int bton_info_mapa = 2130837512;
        public static final int button_teal = 2130837513;
        public static final int button_teal_a = 2130837514;
        public static final int button_teal_b = 2130837515;
        public static final int calibrar_jorgem = 2130837516;
        public static final int circle_selected = 2130837517;
        public static final int circle_unselected = 2130837518;
        public static final int common_signin_btn_icon_dark = 2130837519;
        public static final int common_signin_btn_icon_disabled_dark = 2130837520;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837521;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837522;
        public static final int common_signin_btn_icon_disabled_light = 2130837523;
        public static final int common_signin_btn_icon_focus_dark = 2130837524;
        public static final int common_signin_btn_icon_focus_light = 2130837525;
        public static final int common_signin_btn_icon_light = 2130837526;
        public static final int common_signin_btn_icon_normal_dark = 2130837527;
        public static final int common_signin_btn_icon_normal_light = 2130837528;
        public static final int common_signin_btn_icon_pressed_dark = 2130837529;
        public static final int common_signin_btn_icon_pressed_light = 2130837530;
        public static final int common_signin_btn_text_dark = 2130837531;
        public static final int common_signin_btn_text_disabled_dark = 2130837532;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837533;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837534;
        public static final int common_signin_btn_text_disabled_light = 2130837535;
        public static final int common_signin_btn_text_focus_dark = 2130837536;
        public static final int common_signin_btn_text_focus_light = 2130837537;
        public static final int common_signin_btn_text_light = 2130837538;
        public static final int common_signin_btn_text_normal_dark = 2130837539;
        public static final int common_signin_btn_text_normal_light = 2130837540;
        public static final int common_signin_btn_text_pressed_dark = 2130837541;
        public static final int common_signin_btn_text_pressed_light = 2130837542;
        public static final int compass = 2130837543;
        public static final int custom_info_bubble = 2130837544;
        public static final int estado_banet = 2130837545;
        public static final int fondo_azul = 2130837546;
        public static final int fondo_barra_azul = 2130837547;
        public static final int globo = 2130837548;
        public static final int ic_action_search = 2130837549;
        public static final int ic_launcher = 2130837550;
        public static final int icon = 2130837551;
        public static final int img_close_dialog = 2130837552;
        public static final int logo = 2130837553;
        public static final int logo_telcel_info = 2130837554;
        public static final int mapa_boto_buscar = 2130837555;
        public static final int mapa_boton_360 = 2130837556;
        public static final int mapa_boton_brujula = 2130837557;
        public static final int mapa_boton_flecha = 2130837558;
        public static final int mapa_boton_info = 2130837559;
        public static final int mapa_boton_ruta = 2130837560;
        public static final int mapa_pin = 2130837561;
        public static final int mapa_pin_b = 2130837562;
        public static final int marker = 2130837563;
        public static final int municio_banet = 2130837564;
        public static final int panorama = 2130837565;
        public static final int pin_ra_single = 2130837566;
        public static final int pin_rac = 2130837567;
        public static final int pin_rac_b = 2130837568;
        public static final int radar = 2130837569;
        public static final int route_icon = 2130837570;
        public static final int ruta = 2130837571;
        public static final int sc_bg_texture = 2130837572;
        public static final int unam_mobile = 2130837573;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131165230;
        public static final int Menu = 2131165215;
        public static final int ar_info_view = 2131165201;
        public static final int augmentedView1 = 2131165198;
        public static final int badge = 2131165209;
        public static final int btnEnableRotate = 2131165217;
        public static final int btnGoToMyPos = 2131165218;
        public static final int btnGoToRAView = 2131165216;
        public static final int btnInfo = 2131165220;
        public static final int btnShowInstructions = 2131165219;
        public static final int buttonComollegar = 2131165207;
        public static final int buttonShare = 2131165208;
        public static final int cameraFrame = 2131165197;
        public static final int closeBtn = 2131165204;
        public static final int containerArNAvigation = 2131165202;
        public static final int descripcion_marcador = 2131165222;
        public static final int frameLayout1 = 2131165199;
        public static final int hybrid = 2131165188;
        public static final int imageView1 = 2131165191;
        public static final int imageView2 = 2131165190;
        public static final int imageView3 = 2131165192;
        public static final int layout = 2131165234;
        public static final int ll = 2131165196;
        public static final int main = 2131165223;
        public static final int mapaFragment = 2131165213;
        public static final int mapa_menu_layer = 2131165214;
        public static final int mpr_estado_button = 2131165225;
        public static final int mpr_estado_inputtext = 2131165226;
        public static final int mpr_list = 2131165229;
        public static final int mpr_municipio_button = 2131165227;
        public static final int mpr_municipio_inputtext = 2131165228;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int progressBar1 = 2131165233;
        public static final int radarView1 = 2131165200;
        public static final int relativeLayout1 = 2131165212;
        public static final int root = 2131165189;
        public static final int satellite = 2131165186;
        public static final int seekBar1 = 2131165231;
        public static final int snippet = 2131165211;
        public static final int terrain = 2131165187;
        public static final int textContainer = 2131165193;
        public static final int textView1 = 2131165194;
        public static final int textView2 = 2131165232;
        public static final int title = 2131165210;
        public static final int titleLayout = 2131165203;
        public static final int titulo_marcador = 2131165221;
        public static final int txtCacDescription = 2131165206;
        public static final int txtCacTitle = 2131165205;
        public static final int webView = 2131165195;
        public static final int wrapper = 2131165224;
        public static final int wvitem = 2131165235;
    }

    public static final class layout {
        public static final int acercade = 2130903040;
        public static final int activity_directions = 2130903041;
        public static final int ar_beta_view = 2130903042;
        public static final int ar_component_noswitch = 2130903043;
        public static final int custom_dialog = 2130903044;
        public static final int custom_info_window = 2130903045;
        public static final int dialog_low_accuracy = 2130903046;
        public static final int mapa = 2130903047;
        public static final int marker_info = 2130903048;
        public static final int mpr_layout = 2130903049;
        public static final int radar = 2130903050;
        public static final int scrlayout = 2130903051;
        public static final int vw_layout = 2130903052;
    }

    public static final class string {
        public static final int acercade = 2131099675;
        public static final int app_name = 2131099648;
        public static final int auth_client_availability_notification_title = 2131099666;
        public static final int auth_client_play_services_err_notification_msg = 2131099667;
        public static final int auth_client_requested_by_msg = 2131099668;
        public static final int btn_como_llegar = 2131099678;
        public static final int btn_share = 2131099679;
        public static final int common_google_play_services_enable_button = 2131099657;
        public static final int common_google_play_services_enable_text = 2131099656;
        public static final int common_google_play_services_enable_title = 2131099655;
        public static final int common_google_play_services_install_button = 2131099654;
        public static final int common_google_play_services_install_text_phone = 2131099652;
        public static final int common_google_play_services_install_text_tablet = 2131099653;
        public static final int common_google_play_services_install_title = 2131099651;
        public static final int common_google_play_services_unknown_issue = 2131099660;
        public static final int common_google_play_services_unsupported_text = 2131099662;
        public static final int common_google_play_services_unsupported_title = 2131099661;
        public static final int common_google_play_services_update_button = 2131099663;
        public static final int common_google_play_services_update_text = 2131099659;
        public static final int common_google_play_services_update_title = 2131099658;
        public static final int common_signin_button_text = 2131099664;
        public static final int common_signin_button_text_long = 2131099665;
        public static final int espera = 2131099676;
        public static final int hello_world = 2131099672;
        public static final int location_client_ulr_inactive_age_under_13 = 2131099669;
        public static final int location_client_ulr_inactive_age_unknown = 2131099670;
        public static final int location_client_ulr_inactive_unknown_restriction = 2131099671;
        public static final int menu_settings = 2131099673;
        public static final int ra = 2131099650;
        public static final int radar = 2131099649;
        public static final int title_activity_scr = 2131099674;
        public static final int urlInfo = 2131099677;
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
    }

    public static final class styleable {
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
    }
}
