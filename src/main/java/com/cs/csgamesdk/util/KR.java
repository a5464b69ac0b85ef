/*
 * Holds Android resource names as string constants, grouped into nested classes named after
 * Android resource types (attr, color, dimen, drawable, anim, id, layout, menu, string, style).
 * Every constant's value is the same text as its field name, so a constant can be matched to its
 * resource by reading either side. Nothing is computed or stored at run time, and the nested
 * classes only act as namespaces. Android APIs take integer ids, so each name must first be
 * resolved by a name lookup, for example Resources.getIdentifier with the nested class name as the
 * type and the package name.
 */
package com.cs.csgamesdk.util;

/**
 * @Description: 仿照 Android 生成文件R 写的类，资源以名称字符串给出，可以用来和普通 Android 代码进行比较
 */
public final class KR {
	/**
	 * Attribute names, resolved with the type "attr". A name that no attribute declaration defines
	 * still compiles, because it is only a string; getIdentifier then returns 0, and a caller that
	 * does not check for 0 passes an invalid id on.
	 */
	public static final class attr {
		/**
		 * Every field in KR is a compile-time constant, so javac copies its value into each class
		 * that reads it. After changing a value, recompile every caller, or it keeps using the old
		 * string.
		 */
		public static final String bgmaxColor = "bgmaxColor";
		public static final String bgprogressColor = "bgprogressColor";
		public static final String bgradius = "bgradius";
		/**
		 * These names mix casing (bgradius beside bgTextColor). Resource name lookups are
		 * case-sensitive, so each value has to keep the exact casing used where the attribute is
		 * declared.
		 */
		public static final String bgTextColor = "bgTextColor";
		public static final String bgText = "bgText";
	}

	/**
	 * Color names, resolved with the type "color". Only the checked and unchecked pair appears
	 * here. A related selector with the same stem sits in drawable; because lookups carry the
	 * type, a color and a drawable could even share one name without a clash.
	 */
	public static final class color {
		public static final String cs_findpwd_rbtn_textcolor_checked = "cs_findpwd_rbtn_textcolor_checked";
		public static final String cs_findpwd_rbtn_textcolor_unchecked = "cs_findpwd_rbtn_textcolor_unchecked";
		
	}

	/**
	 * Dimension names, resolved with the type "dimen". The id found still has to go through
	 * Resources.getDimension or getDimensionPixelSize to become a size.
	 */
	public static final class dimen {
		public static final String activity_vertical_margin = "activity_vertical_margin";
		public static final String activity_horizontal_margin = "activity_horizontal_margin";
	}

	/**
	 * Drawable names, resolved with the type "drawable". File-based resource names may only use
	 * lowercase letters, digits and underscores, and every value here keeps to that. Each value is
	 * therefore a file name without its extension.
	 */
	public static final class drawable {
		public static final String cs_self = "cs_self";
		public static final String cs_float_more_game = "cs_float_more_game";
		public static final String cs_float_main = "cs_float_main";
		public static final String cs_float_hide = "cs_float_hide";
		public static final String cs_float_game_service = "cs_float_game_service";
		public static final String cs_float_accout_manager = "cs_float_accout_manager";
		public static final String cs_floatmenu_main = "cs_floatmenu_main";
		/**
		 * The findpwd radio-button entries come in sets for left, center and right, each with
		 * checked, unchecked and selector names. When renaming one member of a set, change the
		 * resource and this value together. A mismatch is not caught when compiling and only shows
		 * up as a failed lookup at run time.
		 */
		public static final String cs_findpwd_rbtn_textcolor_selector="cs_findpwd_rbtn_textcolor_selector";
		public static final String cs_findpwd_rbtn_right_unchecked = "cs_findpwd_rbtn_right_unchecked";
		public static final String cs_findpwd_rbtn_right_selector="cs_findpwd_rbtn_right_selector";
		public static final String cs_findpwd_rbtn_right_checked = "cs_findpwd_rbtn_right_checked";
		public static final String cs_findpwd_rbtn_left_unchecked = "cs_findpwd_rbtn_left_unchecked";
		public static final String cs_findpwd_rbtn_left_selector="cs_findpwd_rbtn_left_selector";
		public static final String cs_findpwd_rbtn_left_checked = "cs_findpwd_rbtn_left_checked";
		public static final String cs_findpwd_rbtn_center_unchecked = "cs_findpwd_rbtn_center_unchecked";
		public static final String cs_findpwd_rbtn_center_selector="cs_findpwd_rbtn_center_selector";
		public static final String cs_findpwd_rbtn_center_checked = "cs_findpwd_rbtn_center_checked";
		public static final String cs_accountfind_devider = "cs_accountfind_devider";
		public static final String ic_launcher = "ic_launcher";
		public static final String cs_back = "cs_back";
		public static final String cs_access = "cs_access";
		/**
		 * Values such as cs_register_uncheced and cs_register_checed must match the drawable's
		 * file name letter for letter. Changing the spelling on only one side makes the lookup
		 * return 0.
		 */
		public static final String cs_register_uncheced = "cs_register_uncheced";
		public static final String cs_register_checed = "cs_register_checed";
		public static final String cs_relayout_click_selector = "cs_relayout_click_selector";
		public static final String cs_validatecode_btn_selector = "cs_validatecode_btn_selector";
		public static final String cs_test_btn_selector = "cs_test_btn_selector";
		public static final String cs_textview_selector = "cs_textview_selector";
		public static final String cs_red_btn_selector = "cs_red_btn_selector";
		public static final String cs_progress_drawable = "cs_progress_drawable";
		public static final String cs_progress_background = "cs_progress_background";
		public static final String cs_multiaccount_listselector = "cs_multiaccount_listselector";
		public static final String cs_check_selector = "cs_check_selector";
		public static final String cs_autologin_dot_selector = "cs_autologin_dot_selector";
		public static final String cs_login_username = "cs_login_username";
		public static final String cs_login_qq = "cs_login_qq";
		public static final String cs_login_password = "cs_login_password";
		public static final String cs_login_moreup = "cs_login_moreup";
		public static final String cs_login_moredown = "cs_login_moredown";
		public static final String cs_login_logo = "cs_login_logo";
		public static final String cs_login_input = "cs_login_input";
		public static final String cs_login_head = "cs_login_head";
		public static final String cs_login_dot_unselect = "cs_login_dot_unselect";
		public static final String cs_login_dot_select = "cs_login_dot_select";
		/**
		 * Same rule as above: the value must equal the resource's name exactly as spelled, so
		 * cs_login_dialog_backgroud is kept as it stands.
		 */
		public static final String cs_login_dialog_backgroud = "cs_login_dialog_backgroud";
		public static final String cs_login_close = "cs_login_close";
		public static final String cs_login_cancel_selector = "cs_login_cancel_selector";
		public static final String cs_login_btn_selector = "cs_login_btn_selector";
		public static final String cs_http_progress = "cs_http_progress";
	}
	/**
	 * Animation names, resolved with the type "anim". The resulting ids are what
	 * Activity.overridePendingTransition and AnimationUtils.loadAnimation take. The in/out entries
	 * are listed as separate names, so a caller that needs a matched enter and exit pair has to
	 * pick both.
	 */
	public static final class anim {
		public static final String cs_slide_right_out ="cs_slide_right_out";
		public static final String cs_slide_right_in="cs_slide_right_in";
		public static final String cs_slide_left_out="cs_slide_left_out";
		public static final String cs_slide_left_in="cs_slide_left_in";
		public static final String cs_anim_translate_out="cs_anim_translate_out";
		public static final String cs_anim_translate_in = "cs_anim_translate_in";
		public static final String cs_anim_popup_enter = "cs_anim_popup_enter";
		public static final String cs_activity_anim_exit = "cs_activity_anim_exit";
		public static final String cs_activity_anim_enter = "cs_activity_anim_enter";
		
	}
	/**
	 * View id names, resolved with the type "id". The same id name can appear in several layouts,
	 * so the resolved id only singles out a view within the hierarchy that findViewById is called
	 * on.
	 */
	public static final class id {
		/**
		 * Field order here carries no meaning. Every entry is looked up by its own name, so new
		 * names can go anywhere in the class.
		 */
		public static final String txt_pay_close = "txt_pay_close";
		public static final String jq_yibaopay_webview = "jq_yibaopay_webview";
		public static final String wv_qqlogin = "wv_qqlogin";
		public static final String cs_findpwd_rgroup = "cs_findpwd_rgroup";
		public static final String cs_lv_selectquestion = "cs_lv_selectquestion";
		public static final String txt_selectqueston_question = "txt_selectqueston_question";
		public static final String rgp_autologin_progress = "rgp_autologin_progress";
		public static final String img_login_qqlogin = "img_login_qqlogin";
		public static final String btn_login_login = "btn_login_login";
		public static final String btn_register_register = "btn_register_register";
		public static final String txt_progress_dialog = "txt_progress_dialog";
		public static final String et_questionfindpwd_answer = "et_questionfindpwd_answer";
		public static final String et_questionfindpwd_newpassword = "et_questionfindpwd_newpassword";
		public static final String txt_questionfindpwd_question = "txt_questionfindpwd_question";
		public static final String et_questionfindpwd_username = "et_questionfindpwd_username";
		public static final String img_questionfindpwd_questionoptions = "img_questionfindpwd_questionoptions";
		public static final String btn_questionfindpwd_submit = "btn_questionfindpwd_submit";
		public static final String et_mobilefindpwd_newpwd = "et_mobilefindpwd_newpwd";
		public static final String et_mobilefindpwd_username = "et_mobilefindpwd_username";
		public static final String et_mobilefindpwd_validatacode = "et_mobilefindpwd_validatacode";
		public static final String btn_mobilefindpwd_validatecode = "btn_mobilefindpwd_validatecode";
		public static final String btn_mobilefindpwd_submit = "btn_mobilefindpwd_submit";
		public static final String et_emailfindpwd_username = "et_emailfindpwd_username";
		public static final String et_emailfindpwd_validatacode = "et_emailfindpwd_validatacode";
		public static final String btn_emailfindpwd_submit = "btn_emailfindpwd_submit";
		public static final String cs_lv_miltiaccount = "cs_lv_miltiaccount";
		public static final String txt_multiaccount_gamename = "txt_multiaccount_gamename";
		public static final String img_multiaccount_delete = "img_multiaccount_delete";
		public static final String txt_multiaccount_username = "txt_multiaccount_username";
		public static final String img_multiaccount_appicon = "img_multiaccount_appicon";
		public static final String btn_closefloatmenu_cancel = "btn_closefloatmenu_cancel";
		public static final String btn_closefloatmenu_positive = "btn_closefloatmenu_positive";
		/**
		 * Generic names are scattered through this group: radio2 and radio3 here, radio1 and
		 * radio0 further down, textView and relativeLayout numbers elsewhere. Search the whole
		 * class before adding one. Java rejects a second field with the same name in one class,
		 * but it accepts a second field with a different name and the same value.
		 */
		public static final String radio2 = "radio2";
		public static final String radio3 = "radio3";
		public static final String cs_vpager = "cs_vpager";
		public static final String txt_floatmenu_QQgamegroup = "txt_floatmenu_QQgamegroup";
		public static final String txt_floatmenu_fb = "txt_floatmenu_fb";
		public static final String txt_floatmenu_phone = "txt_floatmenu_phone";
		public static final String txt_floatmenu_service = "txt_floatmenu_service";
		public static final String txt_floatmenu_account = "txt_floatmenu_account";
		public static final String txt_floatmenu_game = "txt_floatmenu_game";
		public static final String txt_floatmenu_hide = "txt_floatmenu_hide";
		public static final String cs_floatmenu_game_service = "cs_floatmenu_game_service";
		/**
		 * From here on some fields are written with no spaces around =. This only affects layout;
		 * each value is still its field name.
		 */
		public static final String cs_floatmenu_account_manager="cs_floatmenu_account_manager";
		public static final String cs_floatmenu_more_game="cs_floatmenu_more_game";
		public static final String txt_floatmenu_title="txt_floatmenu_title";
		public static final String img_floatmenu_back="img_floatmenu_back";
		public static final String txt_floatmenu_username="txt_floatmenu_username";
		public static final String img_floatmenu_photo="img_floatmenu_photo";
		public static final String gameservice_close="gameservice_close";
		public static final String gameservice_webview="gameservice_webview";
		public static final String txt_moregame_type="txt_moregame_type";
		public static final String btn_moregame_download="btn_moregame_download";
		public static final String txt_moregame_name="txt_moregame_name";
		public static final String img_moregame_icon="img_moregame_icon";
		public static final String img_login_more="img_login_more";
		public static final String img_login_fblogin="img_login_fblogin";
		public static final String lv_accountfind_account="lv_accountfind_account";
		public static final String txt_login_forget_password="txt_login_forget_password";
		public static final String txt_login_register="txt_login_register";
		public static final String btn_accountmanager_loginout="btn_accountmanager_loginout";
		public static final String cs_floatbtn_vpager="cs_floatbtn_vpager";
		public static final String rlayout_gameservice_online="rlayout_gameservice_online";
		public static final String rlayout_gameservice_contactus="rlayout_gameservice_contactus";
		public static final String rlayout_accountmanager_bindemail = "rlayout_accountmanager_bindemail";
		public static final String rlayout_accountmanager_bindphone = "rlayout_accountmanager_bindphone";
		public static final String rlayout_accountmanager_modifypassword = "rlayout_accountmanager_modifypassword";
		public static final String relativeLayout4 = "relativeLayout4";
		public static final String textView4 = "textView4";
		/**
		 * The _jq_ names here are kept verbatim. As with every entry, only the exact string
		 * matters to the lookup, not how the name reads.
		 */
		public static final String cbx_register_jq_procotol = "cbx_register_jq_procotol";
		public static final String imageView2 = "imageView2";
		public static final String txt_register_jq_protocol = "txt_register_jq_protocol";
		public static final String img_bindemail_back = "img_bindemail_back";
		public static final String btn_bindemail_bind = "btn_bindemail_bind";
		public static final String et_bind_email = "et_bind_email";
		public static final String txt_bindemail_username = "txt_bindemail_username";
		public static final String img_bindphone_back = "img_bindphone_back";
		public static final String btn_bindphone_bind = "btn_bindphone_bind";
		public static final String et_bindphone_phonenumber = "et_bindphone_phonenumber";
		public static final String et_bindphone_validate = "et_bindphone_validate";
		public static final String btn_bindphone_validatecode = "btn_bindphone_validatecode";
		public static final String txt_bindphone_username = "txt_bindphone_username";
		public static final String img_findpwd_back = "img_findpwd_back";
		public static final String cs_findpwd_questionfindpwd = "cs_findpwd_questionfindpwd";
		public static final String cs_findpwd_mobilefindpwd = "cs_findpwd_mobilefindpwd";
		public static final String cs_findpwd_accountfindpwd = "cs_findpwd_accountfindpwd";
		public static final String img_contactus_back = "img_contactus_back";
		public static final String txt_contactus_email = "txt_contactus_email";
		public static final String txt_contactus_phone = "txt_contactus_phone";
		public static final String radio1 = "radio1";
		public static final String txt_autologin_title = "txt_autologin_title";
		public static final String txt_autologin_username = "txt_autologin_username";
		public static final String btn_autologin_cancel = "btn_autologin_cancel";
		public static final String txt_accountfind_username = "txt_accountfind_username";
		/**
		 * This constant and the next both exist, with different values, so they resolve to
		 * different ids. Which lookup succeeds depends on which name a layout actually declares;
		 * the other returns 0.
		 */
		public static final String txt_accountfind_logintime = "txt_accountfind_logintime";
		public static final String txt_accountfind_logStringime = "txt_accountfind_logStringime";
		public static final String img_modifypwd_back = "img_modifypwd_back";
		public static final String btn_modifypwd_modify = "btn_modifypwd_modify";
		public static final String et_modifypwd_repeatpassword = "et_modifypwd_repeatpassword";
		public static final String et_modifypwd_newpassword = "et_modifypwd_newpassword";
		public static final String txt_modifypwd_username = "txt_modifypwd_username";
		public static final String relativeLayout2 = "relativeLayout2";
		public static final String txt_register_back_login = "txt_register_back_login";
		public static final String txt_register_agree_jq_protocol = "txt_register_agree_jq_protocol";
		public static final String cbx_autoLogin = "cbx_autoLogin";
		public static final String et_register_password = "et_register_password";
		public static final String et_register_username = "et_register_username";
		public static final String txt_email = "txt_email";
		public static final String login_img_password = "login_img_password";
		public static final String et_login_password = "et_login_password";
		public static final String et_login_username = "et_login_username";
		public static final String login_img_username = "login_img_username";
		public static final String login_rlayout_password = "login_rlayout_password";
		public static final String login_rlayout_username = "login_rlayout_username";
		public static final String textView1 = "textView1";
		public static final String textView2 = "textView2";
		public static final String textView7 = "textView7";
		public static final String textView3 = "textView3";
		public static final String relativeLayout5 = "relativeLayout5";
		public static final String imageView1 = "imageView1";
		public static final String button1 = "button1";
		public static final String cs_floatmenu_rgroup = "cs_floatmenu_rgroup";
		/**
		 * The same name also appears in the string group. This does not clash, because nested
		 * classes are separate Java namespaces and resource lookups are qualified by type, so
		 * id/action_settings and string/action_settings are distinct.
		 */
		public static final String action_settings = "action_settings";
		public static final String radio0 = "radio0";
		public static final String relativeLayout1 = "relativeLayout1";
		public static final String lv_moregame = "lv_moregame";
		public static final String lv_facebook = "lv_facebook";
		public static final String progressBar1 = "progressBar1";
		public static final String button2 = "button2";
		public static final String relativeLayout3 = "relativeLayout3";
		
	}

	/**
	 * Layout names, resolved with the type "layout". The id found is what LayoutInflater.inflate
	 * and Activity.setContentView take.
	 */
	public static final class layout {
		public static final String activity_main = "activity_main";
		public static final String cs_yibaopay_dialog = "cs_yibaopay_dialog";
		public static final String cs_fragment_questionfind = "cs_fragment_questionfind";
		public static final String cs_adapter_selectquesion = "cs_adapter_selectquesion";
		public static final String cs_popup_selectquestion = "cs_popup_selectquestion";
		// findpwd
		public static final String cs_activity_findpwd = "cs_activity_findpwd";
		/**
		 * Names mix several word orders (cs_fragment_mobilefindpwd beside cs_fragment_emailpwd).
		 * The prefix alone does not predict the rest, so copy the value from the resource rather
		 * than composing it from a pattern.
		 */
		public static final String cs_fragment_mobilefindpwd = "cs_fragment_mobilefindpwd";
		public static final String cs_fragment_emailpwd = "cs_fragment_emailpwd";
		public static final String cs_dialog_mobilefind = "cs_dialog_mobilefind";
		public static final String cs_popup_miltiaccount = "cs_popup_miltiaccount";
		public static final String cs_adapter_miltiaccount = "cs_adapter_miltiaccount";
		public static final String cs_dialog_close_floatbutton = "cs_dialog_close_floatbutton";
		public static final String cs_floatmenu_left_item = "cs_floatmenu_left_item";
		public static final String cs_adapter_more_game = "cs_adapter_more_game";
		public static final String cs_fragment_gameservice = "cs_fragment_gameservice";
		public static final String cs_fragment_more_game = "cs_fragment_more_game";
		public static final String cs_dialog_login = "cs_dialog_login";
		public static final String cs_fragment_account_manager = "cs_fragment_account_manager";
		public static final String cs_activity_floatbutton_options = "cs_activity_floatbutton_options";
		public static final String cs_floatmenu_right_item = "cs_floatmenu_right_item";
		public static final String cs_dialog_modifypwd = "cs_dialog_modifypwd";
		public static final String cs_dialog_bind_mobile = "cs_dialog_bind_mobile";
		public static final String cs_dialog_register = "cs_dialog_register";
		public static final String cs_dialog_bind_email = "cs_dialog_bind_email";
		public static final String cs_dialog_qqlogin = "cs_dialog_qqlogin";
		public static final String cs_adapter_accountfind = "cs_adapter_accountfind";
		public static final String cs_fragment_accountfind = "cs_fragment_accountfind";
		public static final String cs_dialog_login_autologin = "cs_dialog_login_autologin";
		public static final String cs_dialog_contactus = "cs_dialog_contactus";
		public static final String cs_dialog_progress = "cs_dialog_progress";
	}

	/**
	 * A single menu name, resolved with the type "menu". The id is what MenuInflater.inflate takes
	 * when filling an options menu.
	 */
	public static final class menu {
		public static final String main = "main";
	}

	/**
	 * String names, resolved with the type "string". Context.getString with the resolved id
	 * returns the text. An id of 0 from a missing name makes that call throw
	 * Resources.NotFoundException.
	 */
	public static final class string {
		public static final String app_name = "app_name";
		public static final String hello_world = "hello_world";
		public static final String action_settings = "action_settings";
	}

	/**
	 * Style names, resolved with the type "style". The resolved id is what Dialog's theme
	 * constructor, Context.setTheme and PopupWindow.setAnimationStyle accept. Unlike drawable or
	 * layout names, these come from declarations inside values files, so camelCase names like
	 * myDialogAnim are allowed.
	 */
	public static final class style {
		public static final String activityAnimation="activityAnimation";
		public static final String myDialogAnim="myDialogAnim";           
		public static final String AppBaseTheme = "AppBaseTheme";
		public static final String AppTheme = "AppTheme";
		public static final String MyDialogStyle="MyDialogStyle";
		public static final String NotAnimationDialogStyle = "NotAnimationDialogStyle";
		public static final String popwindow_anim_style="popwindow_anim_style";

	}
}
