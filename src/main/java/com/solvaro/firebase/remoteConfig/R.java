package com.solvaro.firebase.remoteConfig;

public final class R
{
	private R()
	{
	}

	public static final class attr
	{
		public static final int buttonSize = 2130771977;
		public static final int circleCrop = 2130771978;
		public static final int colorScheme = 2130771979;
		public static final int imageAspectRatio = 2130772001;
		public static final int imageAspectRatioAdjust = 2130772002;
		public static final int scopeUris = 2130772019;

		private attr()
		{
		}
	}

	public static final class color
	{
		public static final int common_google_signin_btn_text_dark = 2130903045;
		public static final int common_google_signin_btn_text_dark_default = 2130903046;
		public static final int common_google_signin_btn_text_dark_disabled = 2130903047;
		public static final int common_google_signin_btn_text_dark_focused = 2130903048;
		public static final int common_google_signin_btn_text_dark_pressed = 2130903049;
		public static final int common_google_signin_btn_text_light = 2130903050;
		public static final int common_google_signin_btn_text_light_default = 2130903051;
		public static final int common_google_signin_btn_text_light_disabled = 2130903052;
		public static final int common_google_signin_btn_text_light_focused = 2130903053;
		public static final int common_google_signin_btn_text_light_pressed = 2130903054;

		private color()
		{
		}
	}

	public static final class drawable
	{
		public static final int common_full_open_on_phone = 2131034113;
		public static final int common_google_signin_btn_icon_dark = 2131034114;
		public static final int common_google_signin_btn_icon_dark_focused = 2131034115;
		public static final int common_google_signin_btn_icon_dark_normal = 2131034116;
		public static final int common_google_signin_btn_icon_light = 2131034119;
		public static final int common_google_signin_btn_icon_light_focused = 2131034120;
		public static final int common_google_signin_btn_icon_light_normal = 2131034121;
		public static final int common_google_signin_btn_text_dark = 2131034123;
		public static final int common_google_signin_btn_text_dark_focused = 2131034124;
		public static final int common_google_signin_btn_text_dark_normal = 2131034125;
		public static final int common_google_signin_btn_text_light = 2131034128;
		public static final int common_google_signin_btn_text_light_focused = 2131034129;
		public static final int common_google_signin_btn_text_light_normal = 2131034130;

		private drawable()
		{
		}
	}

	public static final class id
	{
		public static final int adjust_height = 2131099654;
		public static final int adjust_width = 2131099655;
		public static final int auto = 2131099659;
		public static final int dark = 2131099669;
		public static final int icon_only = 2131099702;
		public static final int light = 2131099707;
		public static final int none = 2131099713;
		public static final int standard = 2131099723;
		public static final int wide = 2131099737;

		private id()
		{
		}
	}

	public static final class integer
	{
		public static final int google_play_services_version = 2131165185;

		private integer()
		{
		}
	}

	public static final class string
	{
		public static final int common_google_play_services_enable_button = 2131361794;
		public static final int common_google_play_services_enable_text = 2131361795;
		public static final int common_google_play_services_enable_title = 2131361796;
		public static final int common_google_play_services_install_button = 2131361797;
		public static final int common_google_play_services_install_text = 2131361798;
		public static final int common_google_play_services_install_title = 2131361799;
		public static final int common_google_play_services_notification_ticker = 2131361801;
		public static final int common_google_play_services_unknown_issue = 2131361802;
		public static final int common_google_play_services_unsupported_text = 2131361803;
		public static final int common_google_play_services_update_button = 2131361804;
		public static final int common_google_play_services_update_text = 2131361805;
		public static final int common_google_play_services_update_title = 2131361806;
		public static final int common_google_play_services_updating_text = 2131361807;
		public static final int common_google_play_services_wear_update_text = 2131361808;
		public static final int common_open_on_phone = 2131361809;
		public static final int common_signin_button_text = 2131361810;
		public static final int common_signin_button_text_long = 2131361811;

		private string()
		{
		}
	}

	public static final class styleable
	{
		public static final int[] LoadingImageView;
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] SignInButton;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;

		static
		{
			LoadingImageView = new int[]{2130771978, 2130772001, 2130772002};
			SignInButton = new int[]{2130771977, 2130771979, 2130772019};
		}

		private styleable()
		{
		}
	}
}
