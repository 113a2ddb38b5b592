package com.garlelor.commit_library;

public final class R {
	public static final class attr {
		public static final int backgroundColor = 0x7f01001d;
		public static final int backgroundLeftAction1 = 0x7f010027;
		public static final int backgroundRightAction1 = 0x7f010028;
		public static final int backgroundRightAction2 = 0x7f010029;
		public static final int backgroundTitle = 0x7f010026;
		public static final int normal = 0x7f01001b;
		public static final int selected = 0x7f01001c;
		public static final int textColorLeftAction1 = 0x7f01001f;
		public static final int textColorRightAction1 = 0x7f010020;
		public static final int textColorRightAction2 = 0x7f010021;
		public static final int textColorTitle = 0x7f01001e;
		public static final int textLeftAction1 = 0x7f010023;
		public static final int textRightAction1 = 0x7f010024;
		public static final int textRightAction2 = 0x7f010025;
		public static final int textTitle = 0x7f010022;
	}
	public static final class color {
		public static final int bg_color = 0x7f070049;
		public static final int black = 0x7f07003e;
		public static final int blue = 0x7f070041;
		public static final int color_bgbaihei = 0x7f07003c;
		public static final int color_bgth = 0x7f07003b;
		public static final int color_selector_white_green = 0x7f070062;
		public static final int color_textcolor = 0x7f070051;
		public static final int color_white = 0x7f07003d;
		public static final int dan_gray = 0x7f07002c;
		public static final int dark_blue = 0x7f07004c;
		public static final int dark_gray = 0x7f070042;
		public static final int gray = 0x7f070043;
		public static final int hale_light_gray = 0x7f07004b;
		public static final int half_half_half_transparency = 0x7f070047;
		public static final int half_half_transparency = 0x7f070046;
		public static final int half_transparency = 0x7f070045;
		public static final int light_blue = 0x7f07003f;
		public static final int light_gray = 0x7f07004a;
		public static final int navpage = 0x7f070050;
		public static final int rg_color = 0x7f070048;
		public static final int textcolor_ap = 0x7f070031;
		public static final int textcolor_bg = 0x7f070039;
		public static final int textcolor_d = 0x7f070035;
		public static final int textcolor_f = 0x7f070036;
		public static final int textcolor_g = 0x7f070034;
		public static final int textcolor_p = 0x7f070033;
		public static final int textcolor_qp = 0x7f070032;
		public static final int textcolor_r = 0x7f07003a;
		public static final int textcolor_w = 0x7f070038;
		public static final int textcolor_x = 0x7f070037;
		public static final int textcolor_y = 0x7f07002b;
		public static final int tixing_color = 0x7f07004e;
		public static final int transparency = 0x7f070044;
		public static final int transparent = 0x7f07004d;
		public static final int white = 0x7f070040;
		public static final int zhuce_yanzheng = 0x7f07004f;
	}
	public static final class drawable {
		public static final int bandefault = 0x7f020007;
		public static final int bg_gray_auto = 0x7f020016;
		public static final int bg_gray_disenable = 0x7f020017;
		public static final int bg_gray_efef = 0x7f020018;
		public static final int bg_gray_efef_hover = 0x7f020019;
		public static final int bg_gray_efef_hover_no = 0x7f02001a;
		public static final int bg_gray_hover = 0x7f02001b;
		public static final int btn_bg_green = 0x7f020033;
		public static final int btn_bg_white = 0x7f020034;
		public static final int btn_decrease_bg_auto = 0x7f020035;
		public static final int btn_decrease_bg_hover = 0x7f020036;
		public static final int btn_increase_bg_auto = 0x7f020037;
		public static final int btn_increase_bg_hover = 0x7f020038;
		public static final int btn_selector_decrease = 0x7f02003a;
		public static final int btn_selector_increase = 0x7f02003b;
		public static final int btn_selector_white_green = 0x7f02003c;
		public static final int datepicker_bg = 0x7f02005e;
		public static final int datepicker_item_bg = 0x7f02005f;
		public static final int fl_sl = 0x7f0201a4;
		public static final int fl_xl = 0x7f0201a5;
		public static final int fx_b1 = 0x7f0201a8;
		public static final int fx_b2 = 0x7f0201a9;
		public static final int fx_b3 = 0x7f0201aa;
		public static final int fx_b4 = 0x7f0201ab;
		public static final int fx_b5 = 0x7f0201ac;
		public static final int fx_b6 = 0x7f0201ad;
		public static final int fx_b7 = 0x7f0201ae;
		public static final int fx_duanxin = 0x7f0201af;
		public static final int fx_pengyouquan = 0x7f0201b0;
		public static final int fx_weibo = 0x7f0201b1;
		public static final int fx_weixin = 0x7f0201b2;
		public static final int fx_youjian = 0x7f0201b3;
		public static final int gray_efef_selector = 0x7f0201b5;
		public static final int ic_launcher = 0x7f0201c7;
		public static final int tgk_line_grey = 0x7f020250;
		public static final int tgk_line_yellow = 0x7f020251;
		public static final int tgk_point_grey = 0x7f020252;
		public static final int tgk_point_yellow = 0x7f020253;
		public static final int titlebar_back = 0x7f020254;
		public static final int titlebar_share = 0x7f020255;
		public static final int titlebar_talk = 0x7f020256;
		public static final int wheel_bg = 0x7f020286;
		public static final int wheel_val = 0x7f020287;
	}
	public static final class id {
		public static final int cancel = 0x7f060234;
		public static final int container = 0x7f0601c9;
		public static final int date = 0x7f06021d;
		public static final int datepicker = 0x7f06021a;
		public static final int day = 0x7f060220;
		public static final int decrease = 0x7f060231;
		public static final int edit = 0x7f060230;
		public static final int hour = 0x7f060222;
		public static final int imageView1 = 0x7f060066;
		public static final int imageView2 = 0x7f0600a2;
		public static final int imageView3 = 0x7f0600b4;
		public static final int imageView4 = 0x7f0600b5;
		public static final int imageView5 = 0x7f0600b6;
		public static final int imageView6 = 0x7f060197;
		public static final int increase = 0x7f06022f;
		public static final int lay_share_QQ = 0x7f06041b;
		public static final int lay_share_Qzone = 0x7f06041c;
		public static final int lay_share_friend = 0x7f06041a;
		public static final int lay_share_message = 0x7f06041e;
		public static final int lay_share_weibo = 0x7f06041d;
		public static final int lay_share_weixin = 0x7f060419;
		public static final int left_action1 = 0x7f060442;
		public static final int linearLayout1 = 0x7f06004d;
		public static final int min = 0x7f060223;
		public static final int month = 0x7f06021f;
		public static final int ok = 0x7f060233;
		public static final int operator = 0x7f060232;
		public static final int right_action1 = 0x7f060444;
		public static final int right_action2 = 0x7f060443;
		public static final int student_share_kongbai = 0x7f060211;
		public static final int textView1 = 0x7f06001f;
		public static final int textView2 = 0x7f060035;
		public static final int textView3 = 0x7f060034;
		public static final int textView4 = 0x7f06005b;
		public static final int textView5 = 0x7f060056;
		public static final int textView6 = 0x7f060039;
		public static final int time = 0x7f060221;
		public static final int timePicker = 0x7f06021c;
		public static final int timepicker = 0x7f06021b;
		public static final int title = 0x7f06022e;
		public static final int year = 0x7f06021e;
	}
	public static final class layout {
		public static final int banner_item = 0x7f030063;
		public static final int common_datetime = 0x7f03006f;
		public static final int datepicker = 0x7f030070;
		public static final int dialog_date = 0x7f030073;
		public static final int dialog_date_item = 0x7f030074;
		public static final int dialog_date_time = 0x7f030075;
		public static final int student_share_layout = 0x7f03011c;
		public static final int x_common_titlebar = 0x7f030128;
	}
	public static final class string {
		public static final int app_name = 0x7f09014f;
		public static final int cancel = 0x7f090022;
		public static final int decrease = 0x7f090153;
		public static final int increase = 0x7f090152;
		public static final int ok = 0x7f090021;
		public static final int title_select_date = 0x7f090151;
		public static final int today = 0x7f090150;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0015;
		public static final int AppTheme = 0x7f0a0000;
		public static final int datepicker_decrease = 0x7f0a001a;
		public static final int datepicker_increase = 0x7f0a0019;
		public static final int layerlist_button_10dp = 0x7f0a0016;
		public static final int textStyle_25sp_green_center = 0x7f0a0017;
		public static final int tv_color_small15 = 0x7f0a0018;
	}
	public static final class styleable {
		public static final int[] CommonTitleBar = {
			0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029
		};
		public static final int CommonTitleBar_backgroundColor = 0;
		public static final int CommonTitleBar_backgroundLeftAction1 = 10;
		public static final int CommonTitleBar_backgroundRightAction1 = 11;
		public static final int CommonTitleBar_backgroundRightAction2 = 12;
		public static final int CommonTitleBar_backgroundTitle = 9;
		public static final int CommonTitleBar_textColorLeftAction1 = 2;
		public static final int CommonTitleBar_textColorRightAction1 = 3;
		public static final int CommonTitleBar_textColorRightAction2 = 4;
		public static final int CommonTitleBar_textColorTitle = 1;
		public static final int CommonTitleBar_textLeftAction1 = 6;
		public static final int CommonTitleBar_textRightAction1 = 7;
		public static final int CommonTitleBar_textRightAction2 = 8;
		public static final int CommonTitleBar_textTitle = 5;
		public static final int[] DotSetView = {
			0x7f01001b, 0x7f01001c
		};
		public static final int DotSetView_normal = 0;
		public static final int DotSetView_selected = 1;
	}
}
