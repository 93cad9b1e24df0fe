package com.garbetix.dengyin2000.android.duckhunt2;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int solid_blue=0x7f050001;
        public static final int solid_green=0x7f050002;
        public static final int solid_red=0x7f050000;
        public static final int solid_white=0x7f050003;
        public static final int solid_yellow=0x7f050004;
    }
    public static final class drawable {
        public static final int blue=0x7f020005;
        public static final int bronze_medal=0x7f020000;
        public static final int gold_medal=0x7f020001;
        public static final int green=0x7f020006;
        public static final int icon=0x7f020002;
        public static final int red=0x7f020004;
        public static final int screen_background_black=0x7f020009;
        public static final int silver_medal=0x7f020003;
        public static final int translucent_background=0x7f02000a;
        public static final int transparent_background=0x7f02000b;
        public static final int white=0x7f020008;
        public static final int yellow=0x7f020007;
    }
    public static final class id {
        public static final int adLayout=0x7f06000a;
        public static final int firstFlag=0x7f06000c;
        public static final int firstName=0x7f06000d;
        public static final int firstScore=0x7f06000e;
        public static final int firstTime=0x7f06000f;
        public static final int flag=0x7f060005;
        public static final int gameLayout=0x7f060009;
        public static final int label=0x7f060004;
        public static final int message=0x7f060000;
        public static final int name=0x7f060001;
        public static final int noThanksButton=0x7f060003;
        public static final int outter=0x7f060008;
        public static final int score=0x7f060006;
        public static final int scoreListView=0x7f060018;
        public static final int secondFlag=0x7f060010;
        public static final int secondName=0x7f060011;
        public static final int secondScore=0x7f060012;
        public static final int secondTime=0x7f060013;
        public static final int submitScoreButton=0x7f060002;
        public static final int thirdFlag=0x7f060014;
        public static final int thirdName=0x7f060015;
        public static final int thirdScore=0x7f060016;
        public static final int thirdTime=0x7f060017;
        public static final int time=0x7f060007;
        public static final int top=0x7f06000b;
    }
    public static final class layout {
        public static final int cus_dialog=0x7f030000;
        public static final int item=0x7f030001;
        public static final int loading_bar=0x7f030002;
        public static final int main=0x7f030003;
        public static final int scores=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int failed_to_download_new_version=0x7f040002;
        public static final int found_new_version_title=0x7f040003;
        public static final int hello=0x7f040001;
        public static final int loading_hint=0x7f040009;
        public static final int no_thanks=0x7f040005;
        public static final int share_content=0x7f040008;
        public static final int share_title=0x7f040007;
        public static final int update_right_now=0x7f040004;
        public static final int updating_title=0x7f040006;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
