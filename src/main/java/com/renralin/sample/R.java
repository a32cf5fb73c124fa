package com.renralin.sample;

public final class R {

    public static final class color {
        public static final int Text = 2131034112;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int bkg = 2130837510;
        public static final int bkg_small = 2130837511;
        public static final int circle_selected = 2130837517;
        public static final int circle_unselected = 2130837518;
        public static final int compass = 2130837543;
        public static final int icon = 2130837551;
        public static final int logo = 2130837553;
        public static final int marker = 2130837563;
        public static final int panorama = 2130837565;
        public static final int pin_rac = 2130837567;
        public static final int pin_rac_b = 2130837568;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131165230;
        public static final int frameLayout1 = 2131165199;
        public static final int radarView1 = 2131165200;
        public static final int seekBar1 = 2131165231;
    }

    public static final class layout {
        public static final int radar = 2130903050;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int ra = 2131099650;
        public static final int radar = 2131099649;
    }
}
