package com.example;

public final class R {
    public static final class attr {
        public static int backgroundColor=0x7f010000;
        public static int keywords=0x7f010003;
        public static int primaryTextColor=0x7f010001;
        public static int refreshInterval=0x7f010004;
        public static int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static int solid_blue=0x7f050001;
        public static int solid_green=0x7f050002;
        public static int solid_red=0x7f050000;
        public static int solid_white=0x7f050003;
        public static int solid_yellow=0x7f050004;
    }
    public static final class drawable {
        public static int blue=0x7f020005;
        public static int bronze_medal=0x7f020000;
        public static int gold_medal=0x7f020001;
        public static int green=0x7f020006;
        public static int icon=0x7f020002;
        public static int red=0x7f020004;
        public static int screen_background_black=0x7f020009;
        public static int silver_medal=0x7f020003;
        public static int translucent_background=0x7f02000a;
        public static int transparent_background=0x7f02000b;
        public static int white=0x7f020008;
        public static int yellow=0x7f020007;
    }
    public static final class id {
        public static int adLayout=0x7f06000a;
        public static int firstFlag=0x7f06000c;
        public static int firstName=0x7f06000d;
        public static int firstScore=0x7f06000e;
        public static int firstTime=0x7f06000f;
        public static int flag=0x7f060005;
        public static int gameLayout=0x7f060009;
        public static int label=0x7f060004;
        public static int message=0x7f060000;
        public static int name=0x7f060001;
        public static int noThanksButton=0x7f060003;
        public static int outter=0x7f060008;
        public static int score=0x7f060006;
        public static int scoreListView=0x7f060018;
        public static int secondFlag=0x7f060010;
        public static int secondName=0x7f060011;
        public static int secondScore=0x7f060012;
        public static int secondTime=0x7f060013;
        public static int submitScoreButton=0x7f060002;
        public static int thirdFlag=0x7f060014;
        public static int thirdName=0x7f060015;
        public static int thirdScore=0x7f060016;
        public static int thirdTime=0x7f060017;
        public static int time=0x7f060007;
        public static int top=0x7f06000b;
    }
    public static final class layout {
        public static int cus_dialog=0x7f030000;
        public static int item=0x7f030001;
        public static int loading_bar=0x7f030002;
        public static int main=0x7f030003;
        public static int scores=0x7f030004;
    }
    public static final class string {
        public static int app_name=0x7f040000;
        public static int failed_to_download_new_version=0x7f040002;
        public static int found_new_version_title=0x7f040003;
        public static int hello=0x7f040001;
        public static int loading_hint=0x7f040009;
        public static int no_thanks=0x7f040005;
        public static int share_content=0x7f040008;
        public static int share_title=0x7f040007;
        public static int update_right_now=0x7f040004;
        public static int updating_title=0x7f040006;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static int com_admob_android_ads_AdView_backgroundColor=0;
        public static int com_admob_android_ads_AdView_keywords=3;
        public static int com_admob_android_ads_AdView_primaryTextColor=1;
        public static int com_admob_android_ads_AdView_refreshInterval=4;
        public static int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
