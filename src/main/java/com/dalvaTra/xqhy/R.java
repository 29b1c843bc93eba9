package com.dalvaTra.xqhy;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int app_banner=0x7f020000;
		public static final int app_icon=0x7f020001;
		public static final int ic_launcher=0x7f020002;
		public static final int img_cansee=0x7f020003;
		public static final int img_fanhui_03=0x7f020004;
		public static final int img_float=0x7f020005;
		public static final int img_float_booking=0x7f020006;
		public static final int img_float_exit=0x7f020007;
		public static final int img_float_left=0x7f020008;
		public static final int img_float_leftb=0x7f020009;
		public static final int img_float_right=0x7f02000a;
		public static final int img_float_rightb=0x7f02000b;
		public static final int img_float_user=0x7f02000c;
		public static final int img_login_check=0x7f02000d;
		public static final int img_login_check_pressed=0x7f02000e;
		public static final int img_login_key=0x7f02000f;
		public static final int img_login_pull_down=0x7f020010;
		public static final int img_login_user=0x7f020011;
		public static final int img_logo=0x7f020012;
		public static final int img_logo_land=0x7f020013;
		public static final int img_logo_pro=0x7f020014;
		public static final int img_reisterphone=0x7f020015;
		public static final int img_wx=0x7f020016;
		public static final int img_zfb=0x7f020017;
	}
	public static final class string {
		public static final int app_name=0x7f030000;
	}
	public static final class style {
		public static final int UnityThemeSelector=0x7f040000;
	}
}
