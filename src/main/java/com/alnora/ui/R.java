package com.alnora.ui;

public final class R {
    public static final class array {
        public static final int translationtype=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int refreshInterval=0x7f010003;
        public static final int testing=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int button=0x7f020001;
        public static final int button_fouces=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int result=0x7f020004;
    }
    public static final class id {
        public static final int ll1=0x7f060002;
        public static final int ll2=0x7f060005;
        public static final int timewait=0x7f060006;
        public static final int translationbutton=0x7f060004;
        public static final int translationcontent=0x7f060001;
        public static final int translationresult=0x7f060007;
        public static final int translationtype=0x7f060003;
        public static final int tv1=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class styleable {
        public static final int[] com_wooboo_adlib_android_WoobooAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int com_wooboo_adlib_android_WoobooAdView_backgroundColor=0;
        public static final int com_wooboo_adlib_android_WoobooAdView_refreshInterval=3;
        public static final int com_wooboo_adlib_android_WoobooAdView_testing=2;
        public static final int com_wooboo_adlib_android_WoobooAdView_textColor=1;
    }
}
