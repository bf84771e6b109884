package com.jalsara;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int item_text=0x7f050002;
        public static final int item_text_hint=0x7f050003;
        public static final int menu=0x7f050000;
        public static final int menu_click=0x7f050001;
    }
    public static final class drawable {
        public static final int blue_thumb=0x7f020000;
        public static final int bm=0x7f020001;
        public static final int bn=0x7f020002;
        public static final int bp=0x7f020003;
        public static final int corner_round_click=0x7f020004;
        public static final int cycle_shape=0x7f020005;
        public static final int gm=0x7f020006;
        public static final int gn=0x7f020007;
        public static final int gp=0x7f020008;
        public static final int green_thumb=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int red_thumb=0x7f02000b;
        public static final int rm=0x7f02000c;
        public static final int rn=0x7f02000d;
        public static final int rp=0x7f02000e;
        public static final int selector_blue_minus=0x7f02000f;
        public static final int selector_blue_plus=0x7f020010;
        public static final int selector_green_minus=0x7f020011;
        public static final int selector_green_plus=0x7f020012;
        public static final int selector_menu=0x7f020013;
        public static final int selector_red_minus=0x7f020014;
        public static final int selector_red_plus=0x7f020015;
    }
    public static final class id {
        public static final int admit=0x7f080001;
        public static final int advice=0x7f08001c;
        public static final int aim=0x7f080007;
        public static final int b_m=0x7f080010;
        public static final int b_p=0x7f080011;
        public static final int back=0x7f080004;
        public static final int blue_sb=0x7f080012;
        public static final int bottom=0x7f08001b;
        public static final int camera=0x7f080018;
        public static final int chinese=0x7f080033;
        public static final int clear=0x7f080031;
        public static final int code=0x7f080016;
        public static final int colordetail=0x7f080006;
        public static final int colorlist=0x7f08001d;
        public static final int contact=0x7f080000;
        public static final int content=0x7f080002;
        public static final int copy=0x7f080017;
        public static final int delete=0x7f080032;
        public static final int eight=0x7f080029;
        public static final int eleven=0x7f08002c;
        public static final int english=0x7f080034;
        public static final int fifteen=0x7f080030;
        public static final int five=0x7f080026;
        public static final int four=0x7f080025;
        public static final int fourteen=0x7f08002f;
        public static final int g_m=0x7f08000d;
        public static final int g_p=0x7f08000e;
        public static final int getcolor=0x7f080005;
        public static final int green_sb=0x7f08000f;
        public static final int h=0x7f080013;
        public static final int imageview=0x7f08001f;
        public static final int l=0x7f080015;
        public static final int night=0x7f08002a;
        public static final int one=0x7f080022;
        public static final int pause=0x7f080009;
        public static final int photo=0x7f080019;
        public static final int r_m=0x7f08000a;
        public static final int r_p=0x7f08000b;
        public static final int red_sb=0x7f08000c;
        public static final int reset=0x7f08001e;
        public static final int s=0x7f080014;
        public static final int seven=0x7f080028;
        public static final int sfview=0x7f080003;
        public static final int six=0x7f080027;
        public static final int small=0x7f080020;
        public static final int start=0x7f080008;
        public static final int ten=0x7f08002b;
        public static final int thirteen=0x7f08002e;
        public static final int three=0x7f080024;
        public static final int twelve=0x7f08002d;
        public static final int two=0x7f080023;
        public static final int view=0x7f08001a;
        public static final int zero=0x7f080021;
    }
    public static final class layout {
        public static final int getcolor_activity_advice=0x7f030000;
        public static final int getcolor_activity_camera=0x7f030001;
        public static final int getcolor_activity_main=0x7f030002;
        public static final int getcolor_activity_photo=0x7f030003;
        public static final int getcolor_detail_pop=0x7f030004;
        public static final int getcolor_input_code=0x7f030005;
        public static final int item_color=0x7f030006;
    }
    public static final class raw {
        public static final int c=0x7f040000;
        public static final int r=0x7f040001;
        public static final int s=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
