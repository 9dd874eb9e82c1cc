package com.zalvania.banche;

public final class R {
	public static final class anim {
		public static final int anim_enter = 0x7f040000;
		public static final int anim_exit = 0x7f040001;
		public static final int back_enter = 0x7f040002;
		public static final int back_exit = 0x7f040003;
		public static final int bottom_in = 0x7f040004;
		public static final int bottom_out = 0x7f040005;
		public static final int left_in = 0x7f040006;
		public static final int left_out = 0x7f040007;
	}
	public static final class attr {
		public static final int behindOffset = 0x7f01000b;
		public static final int behindScrollScale = 0x7f01000d;
		public static final int behindWidth = 0x7f01000c;
		public static final int border_inside_color = 0x7f010017;
		public static final int border_outside_color = 0x7f010018;
		public static final int border_thickness = 0x7f010016;
		public static final int fadeDegree = 0x7f010013;
		public static final int fadeEnabled = 0x7f010012;
		public static final int shadowDrawable = 0x7f010010;
		public static final int shadowWidth = 0x7f010011;
		public static final int selectorDrawable = 0x7f010015;
		public static final int selectorEnabled = 0x7f010014;
		public static final int touchModeAbove = 0x7f01000e;
		public static final int touchModeBehind = 0x7f01000f;
		public static final int mode = 0x7f010008;
		public static final int viewAbove = 0x7f010009;
		public static final int viewBehind = 0x7f01000a;
		public static final int image_alpha = 0x7f010005;
		public static final int image_bg = 0x7f010004;
		public static final int image_height = 0x7f010006;
		public static final int image_src = 0x7f010003;
		public static final int image_width = 0x7f010007;
		public static final int text = 0x7f010000;
		public static final int text_color = 0x7f010001;
		public static final int text_size = 0x7f010002;
	}
	public static final class color {
		public static final int bg_black = 0x7f060000;
		public static final int bg_color = 0x7f06000c;
		public static final int bg_one = 0x7f06000a;
		public static final int bg_two = 0x7f06000b;
		public static final int contents_text = 0x7f06000d;
		public static final int encode_view = 0x7f06000e;
		public static final int grgray = 0x7f060025;
		public static final int header = 0x7f060024;
		public static final int help_button_view = 0x7f06000f;
		public static final int help_view = 0x7f060010;
		public static final int possible_result_points = 0x7f060011;
		public static final int result_image_border = 0x7f060012;
		public static final int result_minor_text = 0x7f060013;
		public static final int result_points = 0x7f060014;
		public static final int result_text = 0x7f060015;
		public static final int result_view = 0x7f060016;
		public static final int sbc_header_text = 0x7f060017;
		public static final int sbc_header_view = 0x7f060018;
		public static final int sbc_layout_view = 0x7f06001a;
		public static final int sbc_list_item = 0x7f060019;
		public static final int sbc_page_number_text = 0x7f06001b;
		public static final int sbc_snippet_text = 0x7f06001c;
		public static final int share_text = 0x7f06001d;
		public static final int share_view = 0x7f06001e;
		public static final int status_text = 0x7f060020;
		public static final int status_view = 0x7f06001f;
		public static final int transparent = 0x7f060009;
		public static final int viewfinder_frame = 0x7f060021;
		public static final int viewfinder_laser = 0x7f060022;
		public static final int viewfinder_mask = 0x7f060023;
		public static final int white = 0x7f060001;
		public static final int word_black = 0x7f060008;
		public static final int word_green = 0x7f060007;
		public static final int word_grey = 0x7f060004;
		public static final int word_greyOne = 0x7f060005;
		public static final int word_one = 0x7f060002;
		public static final int word_red = 0x7f060006;
		public static final int word_two = 0x7f060003;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
	}
	public static final class drawable {
		public static final int arrow_right = 0x7f020000;
		public static final int bg = 0x7f020001;
		public static final int bg_chat_me = 0x7f020002;
		public static final int bg_chat_thr = 0x7f020003;
		public static final int bg_chat_you = 0x7f020004;
		public static final int bg_checkbox = 0x7f020005;
		public static final int bg_pop = 0x7f020006;
		public static final int bg_white1 = 0x7f020007;
		public static final int btn_add = 0x7f020008;
		public static final int btn_back = 0x7f020009;
		public static final int btn_loc = 0x7f02000a;
		public static final int btn_location = 0x7f02000b;
		public static final int btn_more = 0x7f02000c;
		public static final int btn_send = 0x7f02000d;
		public static final int button_next = 0x7f02000e;
		public static final int cb_off = 0x7f02000f;
		public static final int cb_on = 0x7f020010;
		public static final int default_head = 0x7f020011;
		public static final int dialog_bg_icon = 0x7f020012;
		public static final int dialog_style_icon = 0x7f020013;
		public static final int guide1 = 0x7f020014;
		public static final int guide2 = 0x7f020015;
		public static final int ic_launcher = 0x7f020016;
		public static final int img_arrow = 0x7f020017;
		public static final int img_arrow_right = 0x7f020018;
		public static final int img_choosed = 0x7f020019;
		public static final int img_driver = 0x7f02001a;
		public static final int img_head1 = 0x7f02001b;
		public static final int img_head2 = 0x7f02001c;
		public static final int img_line = 0x7f02001d;
		public static final int img_no = 0x7f02001e;
		public static final int img_passenger = 0x7f02001f;
		public static final int img_phone = 0x7f020020;
		public static final int img_phone1 = 0x7f020021;
		public static final int img_search = 0x7f020022;
		public static final int img_sweep = 0x7f020023;
		public static final int img_tip = 0x7f020024;
		public static final int img_yes = 0x7f020025;
		public static final int lg_refresh_arrow_down = 0x7f020026;
		public static final int lg_refresh_arrow_up = 0x7f020027;
		public static final int line = 0x7f020028;
		public static final int line_green = 0x7f020029;
		public static final int loading = 0x7f02002a;
		public static final int navbar = 0x7f02002b;
		public static final int rb_four = 0x7f02002c;
		public static final int rb_one = 0x7f02002d;
		public static final int rb_thr = 0x7f02002e;
		public static final int rb_two = 0x7f02002f;
		public static final int select_color_green = 0x7f020030;
		public static final int start_default = 0x7f020031;
		public static final int tab_four = 0x7f020032;
		public static final int tab_four1 = 0x7f020033;
		public static final int tab_one = 0x7f020034;
		public static final int tab_one1 = 0x7f020035;
		public static final int tab_thr = 0x7f020036;
		public static final int tab_thr1 = 0x7f020037;
		public static final int tab_two = 0x7f020038;
		public static final int tab_two1 = 0x7f020039;
		public static final int touminghei75 = 0x7f02003a;
		public static final int welcome = 0x7f02003b;
		public static final int wheel_bg = 0x7f02003c;
		public static final int wheel_val = 0x7f02003d;
	}
	public static final class id {
		public static final int auto_focus = 0x7f080000;
		public static final int btn_cancel = 0x7f080083;
		public static final int btn_cancel_scan = 0x7f080013;
		public static final int btn_forget = 0x7f08006c;
		public static final int btn_login = 0x7f08006a;
		public static final int btn_next = 0x7f08005b;
		public static final int btn_no = 0x7f080046;
		public static final int btn_ok = 0x7f080054;
		public static final int btn_register = 0x7f08006b;
		public static final int btn_save = 0x7f08007f;
		public static final int btn_search = 0x7f080092;
		public static final int btn_send = 0x7f08001a;
		public static final int checkbox = 0x7f080061;
		public static final int day = 0x7f080098;
		public static final int decode = 0x7f080001;
		public static final int decode_failed = 0x7f080002;
		public static final int decode_succeeded = 0x7f080003;
		public static final int encode_failed = 0x7f080004;
		public static final int encode_succeeded = 0x7f080005;
		public static final int et_block = 0x7f08007d;
		public static final int et_company = 0x7f080078;
		public static final int et_companyAddress = 0x7f080079;
		public static final int et_content = 0x7f080019;
		public static final int et_inputPwd = 0x7f080077;
		public static final int et_limit = 0x7f08007b;
		public static final int et_line_name = 0x7f080080;
		public static final int et_nickName = 0x7f080076;
		public static final int et_password = 0x7f080069;
		public static final int et_phoneNum = 0x7f080068;
		public static final int et_pwd_one = 0x7f080052;
		public static final int et_pwd_two = 0x7f080053;
		public static final int et_search = 0x7f080091;
		public static final int et_site_address = 0x7f080065;
		public static final int et_site_name = 0x7f080063;
		public static final int fullscreen = 0x7f08000e;
		public static final int guideImg = 0x7f08004a;
		public static final int head = 0x7f080016;
		public static final int head_arrowImageView = 0x7f08008c;
		public static final int head_img = 0x7f080031;
		public static final int head_img_left = 0x7f080033;
		public static final int head_img_right = 0x7f080034;
		public static final int head_lastUpdatedTextView = 0x7f08008f;
		public static final int head_left = 0x7f08002f;
		public static final int head_progressBar = 0x7f08008d;
		public static final int head_right = 0x7f080032;
		public static final int head_title = 0x7f080030;
		public static final int head_tipsTextView = 0x7f08008e;
		public static final int hour = 0x7f080099;
		public static final int img_back = 0x7f080050;
		public static final int img_cursor = 0x7f080029;
		public static final int img_head = 0x7f080071;
		public static final int img_left = 0x7f080058;
		public static final int img_location = 0x7f080064;
		public static final int img_me_head = 0x7f080040;
		public static final int img_phone = 0x7f080044;
		public static final int img_right = 0x7f08005a;
		public static final int img_you_head = 0x7f08003c;
		public static final int launch_product_query = 0x7f080006;
		public static final int left = 0x7f08000c;
		public static final int list_header_title = 0x7f080093;
		public static final int ll_block = 0x7f08007c;
		public static final int ll_bottom = 0x7f080081;
		public static final int ll_center = 0x7f080056;
		public static final int ll_code = 0x7f080022;
		public static final int ll_content = 0x7f080067;
		public static final int ll_limit = 0x7f08007a;
		public static final int lv_authorize = 0x7f08004c;
		public static final int lv_chat = 0x7f080018;
		public static final int lv_chat_room = 0x7f080055;
		public static final int lv_my_plan = 0x7f08001d;
		public static final int lv_off_work = 0x7f08002e;
		public static final int lv_passenge = 0x7f080087;
		public static final int lv_route = 0x7f080015;
		public static final int lv_site = 0x7f08005c;
		public static final int lv_to_work = 0x7f08002d;
		public static final int margin = 0x7f08000f;
		public static final int min = 0x7f08009a;
		public static final int month = 0x7f080097;
		public static final int txt_message = 0x7f080094;
		public static final int mv_baidu = 0x7f080088;
		public static final int myListViewFootPb = 0x7f08008a;
		public static final int myListViewFootTv = 0x7f08008b;
		public static final int none = 0x7f080010;
		public static final int preview_view = 0x7f080011;
		public static final int quit = 0x7f080007;
		public static final int radio_img = 0x7f08009b;
		public static final int radio_text = 0x7f08009c;
		public static final int rb_driver = 0x7f080057;
		public static final int rb_four = 0x7f080070;
		public static final int rb_off_work = 0x7f080028;
		public static final int rb_one = 0x7f08006d;
		public static final int rb_passenger = 0x7f080059;
		public static final int rb_thr = 0x7f08006f;
		public static final int rb_to_work = 0x7f080027;
		public static final int rb_two = 0x7f08006e;
		public static final int restart_preview = 0x7f080008;
		public static final int return_scan_result = 0x7f080009;
		public static final int right = 0x7f08000d;
		public static final int rimg_head = 0x7f080035;
		public static final int rl_date = 0x7f08005f;
		public static final int rl_line_name = 0x7f08005d;
		public static final int rl_me = 0x7f08003f;
		public static final int rl_name = 0x7f08007e;
		public static final int rl_site = 0x7f08005e;
		public static final int rl_you = 0x7f08003b;
		public static final int search_book_contents_failed = 0x7f08000a;
		public static final int search_book_contents_succeeded = 0x7f08000b;
		public static final int text_address = 0x7f080085;
		public static final int text_date = 0x7f080084;
		public static final int timePicker1 = 0x7f080095;
		public static final int tv_about_us = 0x7f080020;
		public static final int tv_acc = 0x7f080072;
		public static final int tv_authorized_commander = 0x7f08001f;
		public static final int tv_chat_room = 0x7f080043;
		public static final int tv_code = 0x7f080023;
		public static final int tv_commander = 0x7f080024;
		public static final int tv_content = 0x7f08004b;
		public static final int tv_date = 0x7f080045;
		public static final int tv_default_line = 0x7f080025;
		public static final int tv_end_date = 0x7f08004f;
		public static final int tv_exit = 0x7f080075;
		public static final int tv_left = 0x7f08002b;
		public static final int tv_line_name = 0x7f080039;
		public static final int tv_logout = 0x7f080026;
		public static final int tv_me_name = 0x7f080041;
		public static final int tv_me_say = 0x7f080042;
		public static final int tv_mid = 0x7f08002a;
		public static final int tv_my_account = 0x7f08001e;
		public static final int tv_name = 0x7f080036;
		public static final int tv_nick_name = 0x7f080073;
		public static final int tv_no = 0x7f080062;
		public static final int tv_num = 0x7f080049;
		public static final int tv_off_site = 0x7f08001c;
		public static final int tv_on = 0x7f080038;
		public static final int tv_pass = 0x7f08003a;
		public static final int tv_phone = 0x7f080037;
		public static final int tv_ride_date = 0x7f080060;
		public static final int tv_right = 0x7f08002c;
		public static final int tv_site = 0x7f08004d;
		public static final int tv_site_address = 0x7f080086;
		public static final int tv_site_name = 0x7f080048;
		public static final int tv_site_num = 0x7f080082;
		public static final int tv_site_time = 0x7f080066;
		public static final int tv_start_date = 0x7f08004e;
		public static final int tv_suggest = 0x7f080021;
		public static final int tv_sweep = 0x7f080090;
		public static final int tv_time = 0x7f080047;
		public static final int tv_title = 0x7f080051;
		public static final int tv_to_site = 0x7f08001b;
		public static final int tv_update = 0x7f080074;
		public static final int tv_you_name = 0x7f08003d;
		public static final int tv_you_say = 0x7f08003e;
		public static final int view = 0x7f080017;
		public static final int viewPager = 0x7f080089;
		public static final int view_top = 0x7f080014;
		public static final int viewfinder_view = 0x7f080012;
		public static final int year = 0x7f080096;
	}
	public static final class layout {
		public static final int camera = 0x7f030000;
		public static final int fragment_care_line = 0x7f030001;
		public static final int fragment_chat = 0x7f030002;
		public static final int fragment_line_manage = 0x7f030003;
		public static final int fragment_my_plan = 0x7f030004;
		public static final int fragment_setting = 0x7f030005;
		public static final int fragment_stop_status = 0x7f030006;
		public static final int head_main = 0x7f030007;
		public static final int head_my_plan = 0x7f030008;
		public static final int head_register = 0x7f030009;
		public static final int head_site = 0x7f03000a;
		public static final int item_authorize = 0x7f03000b;
		public static final int item_care_line = 0x7f03000c;
		public static final int item_chat = 0x7f03000d;
		public static final int item_chat_room = 0x7f03000e;
		public static final int item_passenge = 0x7f03000f;
		public static final int item_plan = 0x7f030010;
		public static final int item_route_detail = 0x7f030011;
		public static final int item_stop_status = 0x7f030012;
		public static final int item_viewpager_guide = 0x7f030013;
		public static final int layout_about_us = 0x7f030014;
		public static final int layout_authorized_commander = 0x7f030015;
		public static final int layout_batch_set = 0x7f030016;
		public static final int layout_change_pwd = 0x7f030017;
		public static final int layout_choose_chat_room = 0x7f030018;
		public static final int layout_choose_role = 0x7f030019;
		public static final int layout_choose_site = 0x7f03001a;
		public static final int layout_edit_line = 0x7f03001b;
		public static final int layout_edit_site = 0x7f03001c;
		public static final int layout_i_commander = 0x7f03001d;
		public static final int layout_login = 0x7f03001e;
		public static final int layout_main_driver = 0x7f03001f;
		public static final int layout_main_passenger = 0x7f030020;
		public static final int layout_my_info = 0x7f030021;
		public static final int layout_register = 0x7f030022;
		public static final int layout_route = 0x7f030023;
		public static final int layout_site_detail = 0x7f030024;
		public static final int layout_site_loction = 0x7f030025;
		public static final int layout_suggestion = 0x7f030026;
		public static final int layout_welcome = 0x7f030027;
		public static final int my_list_view_foot = 0x7f030028;
		public static final int my_list_view_head = 0x7f030029;
		public static final int my_pop = 0x7f03002a;
		public static final int product_list_header = 0x7f03002b;
		public static final int progress_dialog = 0x7f03002c;
		public static final int timepicker = 0x7f03002d;
		public static final int view_radiobutton = 0x7f03002e;
	}
	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int realm_properties = 0x7f050001;
	}
	public static final class string {
		public static final int I_commander = 0x7f090061;
		public static final int I_driver = 0x7f090004;
		public static final int I_passenger = 0x7f090005;
		public static final int about_us = 0x7f090028;
		public static final int acc = 0x7f09005b;
		public static final int action_settings = 0x7f090002;
		public static final int all_line = 0x7f09004d;
		public static final int app_name = 0x7f090000;
		public static final int arrive_time = 0x7f09002e;
		public static final int authorized_commander = 0x7f090027;
		public static final int batch_set = 0x7f090032;
		public static final int begin_search = 0x7f090007;
		public static final int block = 0x7f090014;
		public static final int cancel_attention = 0x7f090059;
		public static final int cancel_care = 0x7f090043;
		public static final int care_line = 0x7f090034;
		public static final int change_pwd = 0x7f09005e;
		public static final int chat = 0x7f09001f;
		public static final int chat_room_message = 0x7f090045;
		public static final int choose_chat_room = 0x7f090042;
		public static final int choose_line = 0x7f09003a;
		public static final int choose_site = 0x7f09003b;
		public static final int click_choose = 0x7f090053;
		public static final int click_input = 0x7f090052;
		public static final int company = 0x7f090011;
		public static final int company_address = 0x7f090012;
		public static final int confirm = 0x7f090056;
		public static final int date = 0x7f09002b;
		public static final int day_after = 0x7f090024;
		public static final int day_before = 0x7f090023;
		public static final int del_success = 0x7f090051;
		public static final int driver_register = 0x7f090015;
		public static final int edit_plan = 0x7f090039;
		public static final int edit_site = 0x7f090030;
		public static final int end_date = 0x7f09003e;
		public static final int exit = 0x7f09005d;
		public static final int forget_pwd = 0x7f09004c;
		public static final int head_img = 0x7f09005a;
		public static final int hello_world = 0x7f090001;
		public static final int input_id = 0x7f090058;
		public static final int input_line_name = 0x7f09004f;
		public static final int input_nickName = 0x7f090019;
		public static final int input_password = 0x7f090010;
		public static final int input_phoneNum = 0x7f090017;
		public static final int input_realCompanyName = 0x7f09001c;
		public static final int leave_your_suggestion = 0x7f090055;
		public static final int limit = 0x7f090013;
		public static final int line = 0x7f09004e;
		public static final int line_manage = 0x7f09001e;
		public static final int login = 0x7f09004a;
		public static final int logout = 0x7f090037;
		public static final int make_suggestion = 0x7f090029;
		public static final int my_acc = 0x7f090026;
		public static final int my_code = 0x7f090036;
		public static final int my_plan = 0x7f090033;
		public static final int my_role = 0x7f090003;
		public static final int next = 0x7f090006;
		public static final int nick = 0x7f09000b;
		public static final int nickname = 0x7f09000a;
		public static final int no = 0x7f090041;
		public static final int off_work = 0x7f090022;
		public static final int ok = 0x7f09005f;
		public static final int passenger_register = 0x7f090016;
		public static final int password = 0x7f09000c;
		public static final int password_again = 0x7f09000f;
		public static final int password_one = 0x7f09000d;
		public static final int password_two = 0x7f09000e;
		public static final int personal_info = 0x7f090062;
		public static final int phoneNum_wrong = 0x7f090018;
		public static final int phone_num = 0x7f090008;
		public static final int phone_num_one = 0x7f090009;
		public static final int pick_time = 0x7f090054;
		public static final int pwd_different = 0x7f09001a;
		public static final int receive = 0x7f090046;
		public static final int refuse = 0x7f090047;
		public static final int register = 0x7f09004b;
		public static final int ride_date = 0x7f09003c;
		public static final int save = 0x7f090038;
		public static final int save_success = 0x7f090050;
		public static final int search = 0x7f090049;
		public static final int send = 0x7f090025;
		public static final int set_defalt_line = 0x7f090035;
		public static final int set_success = 0x7f090063;
		public static final int setting = 0x7f09001d;
		public static final int site_address = 0x7f09002a;
		public static final int site_detail = 0x7f09002c;
		public static final int site_get_on = 0x7f09002f;
		public static final int site_loction = 0x7f090031;
		public static final int site_name = 0x7f09002d;
		public static final int start_date = 0x7f09003d;
		public static final int stop_num = 0x7f090044;
		public static final int stop_status = 0x7f090020;
		public static final int suggest = 0x7f090057;
		public static final int suggest_realName = 0x7f09001b;
		public static final int sweep = 0x7f090048;
		public static final int tip_one = 0x7f090060;
		public static final int to_work = 0x7f090021;
		public static final int update_pwd = 0x7f09005c;
		public static final int whether_ride = 0x7f09003f;
		public static final int yes = 0x7f090040;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int ThemeActivity = 0x7f0a0002;
		public static final int dialog = 0x7f0a0004;
		public static final int PopupAnimation = 0x7f0a0005;
		public static final int AnimationActivity = 0x7f0a0003;
		public static final int PopAnimationFade = 0x7f0a0006;
	}
	public static final class styleable {
		public static final int[] MyRadioButton = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		/**
		 * <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#image_alpha}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:image_alpha
		 */
		public static final int MyRadioButton_image_alpha = 5;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#image_bg}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:image_bg
		 */
		public static final int MyRadioButton_image_bg = 4;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#image_height}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:image_height
		 */
		public static final int MyRadioButton_image_height = 6;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#image_src}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:image_src
		 */
		public static final int MyRadioButton_image_src = 3;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#image_width}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:image_width
		 */
		public static final int MyRadioButton_image_width = 7;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#text}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:text
		 */
		public static final int MyRadioButton_text = 0;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#text_color}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:text_color
		 */
		public static final int MyRadioButton_text_color = 1;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#text_size}
		  attribute's value can be found in the {@link #MyRadioButton} array.


		  @attr name com.zalvania.banche:text_size
		 */
		public static final int MyRadioButton_text_size = 2;
		public static final int[] SlidingMenu = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#behindOffset}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:behindOffset
		 */
		public static final int SlidingMenu_behindOffset = 3;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#behindScrollScale}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:behindScrollScale
		 */
		public static final int SlidingMenu_behindScrollScale = 5;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#behindWidth}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:behindWidth
		 */
		public static final int SlidingMenu_behindWidth = 4;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#fadeDegree}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:fadeDegree
		 */
		public static final int SlidingMenu_fadeDegree = 11;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#fadeEnabled}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:fadeEnabled
		 */
		public static final int SlidingMenu_fadeEnabled = 10;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#selectorDrawable}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:selectorDrawable
		 */
		public static final int SlidingMenu_selectorDrawable = 13;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#selectorEnabled}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:selectorEnabled
		 */
		public static final int SlidingMenu_selectorEnabled = 12;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#shadowDrawable}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:shadowDrawable
		 */
		public static final int SlidingMenu_shadowDrawable = 8;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#shadowWidth}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:shadowWidth
		 */
		public static final int SlidingMenu_shadowWidth = 9;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#touchModeAbove}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:touchModeAbove
		 */
		public static final int SlidingMenu_touchModeAbove = 6;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#touchModeBehind}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:touchModeBehind
		 */
		public static final int SlidingMenu_touchModeBehind = 7;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#mode}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:mode
		 */
		public static final int SlidingMenu_mode = 0;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#viewAbove}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:viewAbove
		 */
		public static final int SlidingMenu_viewAbove = 1;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#viewBehind}
		  attribute's value can be found in the {@link #SlidingMenu} array.


		  @attr name com.zalvania.banche:viewBehind
		 */
		public static final int SlidingMenu_viewBehind = 2;
		public static final int[] roundedimageview = { 0x7f010016, 0x7f010017, 0x7f010018 };
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#border_inside_color}
		  attribute's value can be found in the {@link #roundedimageview} array.


		  @attr name com.zalvania.banche:border_inside_color
		 */
		public static final int roundedimageview_border_inside_color = 1;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#border_outside_color}
		  attribute's value can be found in the {@link #roundedimageview} array.


		  @attr name com.zalvania.banche:border_outside_color
		 */
		public static final int roundedimageview_border_outside_color = 2;
		/**
		  <p>This symbol is the offset where the {@link com.zalvania.banche.R.attr#border_thickness}
		  attribute's value can be found in the {@link #roundedimageview} array.


		  @attr name com.zalvania.banche:border_thickness
		 */
		public static final int roundedimageview_border_thickness = 0;
	}
}
