package com.tortatix.wmsj.uc;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int wmsj_icon = 2130837504;
    }

    public static final class id {
        public static final int skipbutton = 2131034112;
    }

    public static final class layout {
        public static final int video = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int gameApp_app_name = 2130968577;
        public static final int video_skip = 2130968578;
    }
}
