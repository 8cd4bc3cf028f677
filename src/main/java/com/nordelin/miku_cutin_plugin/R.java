package com.nordelin.miku_cutin_plugin;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int __cutin_card_notice_background=0x7f040002;
        public static final int __cutin_hightlight=0x7f040000;
        public static final int __cutin_screen_background=0x7f040001;
    }
    public static final class dimen {
        public static final int __cutin_bottombar_height=0x7f050000;
        /** Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f050001;
        public static final int activity_vertical_margin=0x7f050002;
        /** outside miku_half.png size
         */
        public static final int outside_miku=0x7f050006;
        /** slide cutin's character's image size
         */
        public static final int slidecut_height=0x7f050005;
        public static final int slidecut_width=0x7f050004;
        /** step up cutin's character's image size
         */
        public static final int stepup_width=0x7f050003;
    }
    public static final class drawable {
        public static final int allstar_back01=0x7f020000;
        public static final int allstar_back02=0x7f020001;
        public static final int allstar_back03=0x7f020002;
        public static final int allstar_kaito=0x7f020003;
        public static final int allstar_kaito_shadow01=0x7f020004;
        public static final int allstar_kaito_shadow02=0x7f020005;
        public static final int allstar_luka=0x7f020006;
        public static final int allstar_luka_shadow01=0x7f020007;
        public static final int allstar_luka_shadow02=0x7f020008;
        public static final int allstar_miku=0x7f020009;
        public static final int allstar_miku_shadow01=0x7f02000a;
        public static final int allstar_miku_shadow02=0x7f02000b;
        public static final int allstar_rinren=0x7f02000c;
        public static final int allstar_rinren_shadow01=0x7f02000d;
        public static final int allstar_rinren_shadow02=0x7f02000e;
        public static final int cutin_basic_hightlight=0x7f02000f;
        public static final int cutin_card_background=0x7f020010;
        public static final int cutin_ic_manager=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int kaito_slide_back01=0x7f020013;
        public static final int kaito_slide_back02=0x7f020014;
        public static final int kaito_slide_back03=0x7f020015;
        public static final int kaito_slide_chara=0x7f020016;
        public static final int kaito_slide_logo=0x7f020017;
        public static final int kaito_slide_shadow=0x7f020018;
        public static final int luka_gold=0x7f020019;
        public static final int luka_sakura=0x7f02001a;
        public static final int luka_silver=0x7f02001b;
        public static final int luka_slide_back01=0x7f02001c;
        public static final int luka_slide_back02=0x7f02001d;
        public static final int luka_slide_back03=0x7f02001e;
        public static final int luka_slide_chara=0x7f02001f;
        public static final int luka_slide_logo=0x7f020020;
        public static final int luka_slide_shadow=0x7f020021;
        public static final int miku_cutin_icon=0x7f020022;
        public static final int miku_sd=0x7f020023;
        public static final int miku_sd_revers=0x7f020024;
        public static final int miku_sing_gold=0x7f020025;
        public static final int miku_sing_sakura=0x7f020026;
        public static final int miku_sing_silver=0x7f020027;
        public static final int miku_slide_back01=0x7f020028;
        public static final int miku_slide_back02=0x7f020029;
        public static final int miku_slide_back03=0x7f02002a;
        public static final int miku_slide_chara=0x7f02002b;
        public static final int miku_slide_logo=0x7f02002c;
        public static final int miku_slide_shadow=0x7f02002d;
        public static final int rin_len_gold=0x7f02002e;
        public static final int rin_len_sakura=0x7f02002f;
        public static final int rin_len_silver=0x7f020030;
        public static final int rinren_slide_back01=0x7f020031;
        public static final int rinren_slide_back02=0x7f020032;
        public static final int rinren_slide_back03=0x7f020033;
        public static final int rinren_slide_logo=0x7f020034;
        public static final int rinren_slide_ren=0x7f020035;
        public static final int rinren_slide_ren_shadow=0x7f020036;
        public static final int rinren_slide_rin=0x7f020037;
        public static final int rinren_slide_rin_shadow=0x7f020038;
        public static final int sidein_kaito=0x7f020039;
        public static final int sidein_kaito_shadow=0x7f02003a;
        public static final int sidein_len=0x7f02003b;
        public static final int sidein_len_shadow=0x7f02003c;
        public static final int sidein_luka=0x7f02003d;
        public static final int sidein_luka_shadow=0x7f02003e;
        public static final int sidein_miku=0x7f02003f;
        public static final int sidein_miku_shadow=0x7f020040;
        public static final int sidein_miku_sing=0x7f020041;
        public static final int sidein_miku_sing_shadow=0x7f020042;
        public static final int sidein_rin=0x7f020043;
        public static final int sidein_rin_shadow=0x7f020044;
    }
    public static final class id {
        public static final int __cutin_cancelButton=0x7f090002;
        public static final int __cutin_okButton=0x7f090003;
        public static final int __cutin_simple_ListView=0x7f090004;
        public static final int __cutin_simple_PickerFrame=0x7f090005;
        public static final int frame=0x7f090023;
        public static final int frameLayout=0x7f090019;
        public static final int framelayout=0x7f090007;
        public static final int imageView1=0x7f090000;
        public static final int imageView2=0x7f090001;
        public static final int imageViewBack=0x7f090025;
        public static final int imageViewBack1=0x7f090008;
        public static final int imageViewBack2=0x7f090009;
        public static final int imageViewBack2_copy=0x7f09000b;
        public static final int imageViewBack3=0x7f09000a;
        public static final int imageViewBack3_copy=0x7f09000c;
        public static final int imageViewChara=0x7f09001f;
        public static final int imageViewChara1=0x7f09001b;
        public static final int imageViewChara2=0x7f09001d;
        public static final int imageViewFront=0x7f090024;
        public static final int imageViewKaito=0x7f09000f;
        public static final int imageViewKaitoShadow01=0x7f09000d;
        public static final int imageViewKaitoShadow02=0x7f09000e;
        public static final int imageViewLogo=0x7f090020;
        public static final int imageViewLuka=0x7f090012;
        public static final int imageViewLukaShadow01=0x7f090010;
        public static final int imageViewLukaShadow02=0x7f090011;
        public static final int imageViewMiku=0x7f090018;
        public static final int imageViewMikuShadow01=0x7f090016;
        public static final int imageViewMikuShadow02=0x7f090017;
        public static final int imageViewRinRen=0x7f090015;
        public static final int imageViewRinRenShadow01=0x7f090013;
        public static final int imageViewRinRenShadow02=0x7f090014;
        public static final int imageViewShadow=0x7f09001e;
        public static final int imageViewShadow1=0x7f09001a;
        public static final int imageViewShadow2=0x7f09001c;
        public static final int layout=0x7f090006;
        public static final int outSideImage=0x7f090022;
        public static final int outSideView=0x7f090021;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int cutin_bottom_frame=0x7f030001;
        public static final int cutin_get_manager=0x7f030002;
        public static final int cutin_list_item_1=0x7f030003;
        public static final int cutin_list_item_single_choice=0x7f030004;
        public static final int cutin_simple_screen=0x7f030005;
        public static final int frame_allstar=0x7f030006;
        public static final int frame_sidein2chara=0x7f030007;
        public static final int frame_slide=0x7f030008;
        public static final int frame_slide2chara=0x7f030009;
        public static final int from_outside=0x7f03000a;
        public static final int rotateview=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int __cutin_get_manager=0x7f060000;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060001;
        public static final int cutin_allstar=0x7f060009;
        public static final int cutin_from_outside_sdmiku=0x7f06000a;
        public static final int cutin_sidein_kaito=0x7f06000e;
        public static final int cutin_sidein_luka=0x7f06000f;
        public static final int cutin_sidein_miku=0x7f06000b;
        public static final int cutin_sidein_miku_sing=0x7f06000c;
        public static final int cutin_sidein_random=0x7f060010;
        public static final int cutin_sidein_rinlen=0x7f06000d;
        public static final int cutin_slide_kaito=0x7f060005;
        public static final int cutin_slide_luka=0x7f060006;
        public static final int cutin_slide_miku=0x7f060003;
        public static final int cutin_slide_random=0x7f060007;
        public static final int cutin_slide_rinlen=0x7f060004;
        public static final int cutin_step=0x7f060008;
    }
    public static final class style {
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
     
        Theme customizations available in newer API levels can go in
        res/values-vXX/styles.xml, while customizations related to
        backward-compatibility can go here.
    
        Base application theme for API 11+. This theme completely replaces
        AppBaseTheme from res/values/styles.xml on API 11+ devices.
    
    API 11 theme customizations can go here.

        Base application theme for API 14+. This theme completely replaces
        AppBaseTheme from BOTH res/values/styles.xml and
        res/values-v11/styles.xml on API 14+ devices.
    
    API 14 theme customizations can go here.
    
         */
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f070001;
    }
}
