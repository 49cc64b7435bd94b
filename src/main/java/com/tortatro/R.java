package com.tortatro;

public final class R {
    public static final class anim {
        /** 连接时动画
         */
        public static final int alphacon=0x7f040000;
        /** 连接时动画
         */
        public static final int alphaex=0x7f040001;
        public static final int audioing=0x7f040002;
        public static final int buttom_in=0x7f040003;
        public static final int buttom_out=0x7f040004;
        public static final int left_in=0x7f040005;
        public static final int left_out=0x7f040006;
        public static final int notmove=0x7f040007;
        public static final int right_in=0x7f040008;
        public static final int right_out=0x7f040009;
        /** 连接时动画
         */
        public static final int rotcon=0x7f04000a;
        /** 连接时动画
         */
        public static final int rotex=0x7f04000b;
        public static final int slipe_in_bottom=0x7f04000c;
        public static final int slipe_out_bottom=0x7f04000d;
        public static final int top_in=0x7f04000e;
        public static final int top_out=0x7f04000f;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f070000;
        public static final int text_num_gray=0x7f070001;
        public static final int dialog_title_blue=0x7f070002;
        public static final int white=0x7f070003;
        public static final int steelBlue=0x7f070004;
        public static final int black=0x7f070005;
    }
    public static final class dimen {
        public static final int dialog_left_margin=0x7f080000;
        public static final int dialog_top_margin=0x7f080001;
        public static final int dialog_right_margin=0x7f080002;
        public static final int dialog_bottom_margin=0x7f080003;
        public static final int dialog_btn_close_right_margin=0x7f080004;
        public static final int dialog_btn_close_top_margin=0x7f080005;
        public static final int dialog_title_logo_left_margin=0x7f080006;
        public static final int dialog_title_height=0x7f080007;
    }
    public static final class drawable {
        public static final int audio=0x7f020000;
        public static final int audio_backgound=0x7f020001;
        public static final int audio_button=0x7f020002;
        public static final int audio_button_down=0x7f020003;
        public static final int back_button=0x7f020004;
        public static final int back_button_normal=0x7f020005;
        public static final int back_down=0x7f020006;
        public static final int back_normal=0x7f020007;
        public static final int bg_btn=0x7f020008;
        public static final int bg_content=0x7f020009;
        public static final int bg_delwords=0x7f02000a;
        public static final int bg_delwords_nor=0x7f02000b;
        public static final int bg_delwords_sel=0x7f02000c;
        public static final int bg_title=0x7f02000d;
        public static final int biaoqing100=0x7f02000e;
        public static final int biaoqing101=0x7f02000f;
        public static final int biaoqing102=0x7f020010;
        public static final int biaoqing103=0x7f020011;
        public static final int biaoqing104=0x7f020012;
        public static final int biaoqing105=0x7f020013;
        public static final int biaoqing106=0x7f020014;
        public static final int biaoqing107=0x7f020015;
        public static final int biaoqing108=0x7f020016;
        public static final int biaoqing109=0x7f020017;
        public static final int biaoqing110=0x7f020018;
        public static final int biaoqing111=0x7f020019;
        public static final int biaoqing112=0x7f02001a;
        public static final int biaoqing113=0x7f02001b;
        public static final int biaoqing114=0x7f02001c;
        public static final int biaoqing115=0x7f02001d;
        public static final int biaoqing116=0x7f02001e;
        public static final int biaoqing117=0x7f02001f;
        public static final int biaoqing118=0x7f020020;
        public static final int biaoqing119=0x7f020021;
        public static final int biaoqing120=0x7f020022;
        public static final int biaoqing121=0x7f020023;
        public static final int biaoqing122=0x7f020024;
        public static final int biaoqing123=0x7f020025;
        public static final int biaoqing124=0x7f020026;
        public static final int biaoqing125=0x7f020027;
        public static final int biaoqing126=0x7f020028;
        public static final int biaoqing127=0x7f020029;
        public static final int biaoqing128=0x7f02002a;
        public static final int biaoqing129=0x7f02002b;
        public static final int biaoqing130=0x7f02002c;
        public static final int biaoqing131=0x7f02002d;
        public static final int biaoqing132=0x7f02002e;
        public static final int biaoqing133=0x7f02002f;
        public static final int biaoqing134=0x7f020030;
        public static final int biaoqing135=0x7f020031;
        public static final int biaoqing136=0x7f020032;
        public static final int biaoqing137=0x7f020033;
        public static final int biaoqing138=0x7f020034;
        public static final int biaoqing139=0x7f020035;
        public static final int biaoqing140=0x7f020036;
        public static final int biaoqing141=0x7f020037;
        public static final int biaoqing142=0x7f020038;
        public static final int biaoqing143=0x7f020039;
        public static final int biaoqing144=0x7f02003a;
        public static final int biaoqing145=0x7f02003b;
        public static final int biaoqing146=0x7f02003c;
        public static final int biaoqing147=0x7f02003d;
        public static final int biaoqing148=0x7f02003e;
        public static final int biaoqing149=0x7f02003f;
        public static final int biaoqing_buttom=0x7f020040;
        public static final int biaoqing_button=0x7f020041;
        public static final int biaoqing_button_down=0x7f020042;
        public static final int bottom_background=0x7f020043;
        public static final int bottom_toolbar_background=0x7f020044;
        public static final int box=0x7f020045;
        public static final int boy=0x7f020046;
        public static final int buttom_change=0x7f020047;
        public static final int button_bg=0x7f020048;
        public static final int button_click=0x7f020049;
        public static final int center_arrow_down=0x7f02004a;
        public static final int center_arrow_normal=0x7f02004b;
        public static final int center_click=0x7f02004c;
        public static final int center_normal=0x7f02004d;
        public static final int close_normal=0x7f02004e;
        public static final int close_press=0x7f02004f;
        public static final int close_selector=0x7f020050;
        public static final int collect=0x7f020051;
        public static final int collect_down=0x7f020052;
        public static final int collect_show_comment=0x7f020053;
        public static final int collect_show_praise=0x7f020054;
        public static final int comment=0x7f020055;
        public static final int comment_down=0x7f020056;
        public static final int comment_expression_button=0x7f020057;
        public static final int comment_funcation_background=0x7f020058;
        public static final int comment_user_head=0x7f020059;
        /** 切换条
         */
        public static final int common_selected_clicked=0x7f02005a;
        /** 切换条
         */
        public static final int common_selected_no=0x7f02005b;
        public static final int common_top_back=0x7f02005c;
        public static final int complete_button=0x7f02005d;
        public static final int complete_button_normal=0x7f02005e;
        public static final int complete_down=0x7f02005f;
        public static final int del_pic=0x7f020060;
        public static final int dialog_bg=0x7f020061;
        public static final int dota=0x7f020062;
        public static final int download=0x7f020063;
        public static final int flip=0x7f020064;
        public static final int girl=0x7f020065;
        public static final int go_do=0x7f020066;
        public static final int gohome=0x7f020067;
        public static final int head=0x7f020068;
        public static final int help01=0x7f020069;
        public static final int help02=0x7f02006a;
        public static final int help03=0x7f02006b;
        public static final int help04=0x7f02006c;
        public static final int help05=0x7f02006d;
        public static final int help_down=0x7f02006e;
        public static final int help_normal=0x7f02006f;
        public static final int helpbutton=0x7f020070;
        public static final int home=0x7f020071;
        public static final int home_paopao=0x7f020072;
        public static final int ic_launcher=0x7f020073;
        public static final int icon=0x7f020074;
        public static final int icon_delwords=0x7f020075;
        public static final int icon_sound=0x7f020076;
        public static final int iconicon=0x7f020077;
        public static final int image_background=0x7f020078;
        public static final int islogin_click=0x7f020079;
        public static final int jianpan_button=0x7f02007a;
        public static final int layout_bg=0x7f02007b;
        public static final int left=0x7f02007c;
        public static final int login_button_down=0x7f02007d;
        public static final int login_button_in_set=0x7f02007e;
        public static final int login_button_normal=0x7f02007f;
        public static final int login_click=0x7f020080;
        public static final int login_register_bottom_bg=0x7f020081;
        public static final int loginbutton_down=0x7f020082;
        public static final int loginbutton_normal=0x7f020083;
        /** 长按钮上
         */
        public static final int long_button_down=0x7f020084;
        /** 长按钮上
         */
        public static final int long_button_normal=0x7f020085;
        /** 长按钮中
         */
        public static final int long_center_arrow_down=0x7f020086;
        /** 长按钮中
         */
        public static final int long_center_arrow_normal=0x7f020087;
        public static final int long_center_down=0x7f020088;
        public static final int long_center_normal=0x7f020089;
        /** 长按钮下
         */
        public static final int long_down_arrow_down=0x7f02008a;
        /** 长按钮下
         */
        public static final int long_down_arrow_normal=0x7f02008b;
        public static final int long_down_down=0x7f02008c;
        public static final int long_down_normal=0x7f02008d;
        /** 长按钮上
         */
        public static final int long_up_arrow_down=0x7f02008e;
        /** 长按钮上
         */
        public static final int long_up_arrow_normal=0x7f02008f;
        public static final int long_up_down=0x7f020090;
        public static final int long_up_normal=0x7f020091;
        public static final int longbutton_click=0x7f020092;
        public static final int mask_1=0x7f020093;
        public static final int mediacontroller_bg=0x7f020094;
        public static final int mediacontroller_pause01=0x7f020095;
        public static final int mediacontroller_pause02=0x7f020096;
        public static final int mediacontroller_pause_button=0x7f020097;
        public static final int mediacontroller_play01=0x7f020098;
        public static final int mediacontroller_play02=0x7f020099;
        public static final int mediacontroller_play_button=0x7f02009a;
        public static final int mediacontroller_seekbar=0x7f02009b;
        public static final int mediacontroller_seekbar01=0x7f02009c;
        public static final int mediacontroller_seekbar02=0x7f02009d;
        public static final int mediacontroller_seekbar_thumb=0x7f02009e;
        public static final int mycollect=0x7f02009f;
        public static final int mypaopao=0x7f0200a0;
        public static final int ok_cencal_button=0x7f0200a1;
        public static final int paopao=0x7f0200a2;
        public static final int paopao_audio=0x7f0200a3;
        public static final int paopao_background_200=0x7f0200a4;
        public static final int paopao_text=0x7f0200a5;
        public static final int personal_information_background1=0x7f0200a6;
        public static final int personal_information_background2=0x7f0200a7;
        public static final int personal_information_background3=0x7f0200a8;
        public static final int photo_button=0x7f0200a9;
        public static final int photo_button_down=0x7f0200aa;
        public static final int photo_frame=0x7f0200ab;
        public static final int pinglun_botton_face=0x7f0200ac;
        public static final int play=0x7f0200ad;
        public static final int praise_button=0x7f0200ae;
        public static final int praise_button_normal=0x7f0200af;
        public static final int praise_down=0x7f0200b0;
        public static final int praise_normal=0x7f0200b1;
        public static final int prompt_01=0x7f0200b2;
        public static final int prompt_02=0x7f0200b3;
        public static final int prompt_03=0x7f0200b4;
        public static final int prompt_04=0x7f0200b5;
        public static final int prompt_know=0x7f0200b6;
        public static final int re=0x7f0200b7;
        public static final int refresh=0x7f0200b8;
        public static final int refresh_down=0x7f0200b9;
        public static final int register_photo_frame=0x7f0200ba;
        public static final int renren_flag=0x7f0200bb;
        public static final int renrenlogin_button_click=0x7f0200bc;
        public static final int renrenlogin_button_normal=0x7f0200bd;
        public static final int report=0x7f0200be;
        public static final int report_down=0x7f0200bf;
        public static final int right=0x7f0200c0;
        public static final int scan_content_image=0x7f0200c1;
        public static final int scan_paopao_bottom_background=0x7f0200c2;
        public static final int scan_paopao_bottom_background1=0x7f0200c3;
        public static final int scan_paopao_collect=0x7f0200c4;
        public static final int scan_paopao_comment=0x7f0200c5;
        public static final int scan_paopao_comment_bottom=0x7f0200c6;
        public static final int scan_paopao_comment_button=0x7f0200c7;
        public static final int scan_paopao_content_image=0x7f0200c8;
        public static final int scan_paopao_image_load=0x7f0200c9;
        public static final int scan_paopao_play=0x7f0200ca;
        public static final int scan_paopao_play_button=0x7f0200cb;
        public static final int scan_paopao_playaudio_background=0x7f0200cc;
        public static final int scan_paopao_playvideo_background=0x7f0200cd;
        public static final int scan_paopao_refresh=0x7f0200ce;
        public static final int scan_paopao_report=0x7f0200cf;
        public static final int scan_paopao_toolbar_background=0x7f0200d0;
        public static final int scan_paopao_vedio_load=0x7f0200d1;
        public static final int scan_paopao_video_funcation_background=0x7f0200d2;
        public static final int scan_paopao_video_image=0x7f0200d3;
        public static final int scan_paopao_video_play=0x7f0200d4;
        public static final int scan_separate=0x7f0200d5;
        public static final int search=0x7f0200d6;
        public static final int search1=0x7f0200d7;
        public static final int search_background=0x7f0200d8;
        public static final int search_delete=0x7f0200d9;
        public static final int search_icon=0x7f0200da;
        public static final int send_blink=0x7f0200db;
        public static final int sending=0x7f0200dc;
        public static final int set_center_click=0x7f0200dd;
        public static final int set_down_click=0x7f0200de;
        public static final int set_one_click=0x7f0200df;
        public static final int set_up_click=0x7f0200e0;
        public static final int setting=0x7f0200e1;
        public static final int shape_bottom_corner_no_top_line=0x7f0200e2;
        public static final int shape_no_corner_without_bottom=0x7f0200e3;
        public static final int shape_top_corner_bottom_corner_line=0x7f0200e4;
        public static final int shape_top_corner_no_bottom_line=0x7f0200e5;
        public static final int sina_flag=0x7f0200e6;
        public static final int sinalogin_button_click=0x7f0200e7;
        public static final int sinalogin_button_normal=0x7f0200e8;
        public static final int split_line=0x7f0200e9;
        public static final int split_line2=0x7f0200ea;
        public static final int start=0x7f0200eb;
        public static final int take_button=0x7f0200ec;
        public static final int take_photo_button=0x7f0200ed;
        public static final int take_vedio=0x7f0200ee;
        public static final int take_vedio_2=0x7f0200ef;
        public static final int takeing_photo=0x7f0200f0;
        public static final int taking_down=0x7f0200f1;
        public static final int taking_normal=0x7f0200f2;
        public static final int tencent_flag=0x7f0200f3;
        public static final int tencentlogin_button_click=0x7f0200f4;
        public static final int tencentlogin_button_normal=0x7f0200f5;
        public static final int third_xiemessage_record_ani1=0x7f0200f6;
        public static final int third_xiemessage_record_ani10=0x7f0200f7;
        public static final int third_xiemessage_record_ani11=0x7f0200f8;
        public static final int third_xiemessage_record_ani12=0x7f0200f9;
        public static final int third_xiemessage_record_ani13=0x7f0200fa;
        public static final int third_xiemessage_record_ani14=0x7f0200fb;
        public static final int third_xiemessage_record_ani15=0x7f0200fc;
        public static final int third_xiemessage_record_ani16=0x7f0200fd;
        public static final int third_xiemessage_record_ani17=0x7f0200fe;
        public static final int third_xiemessage_record_ani18=0x7f0200ff;
        public static final int third_xiemessage_record_ani19=0x7f020100;
        public static final int third_xiemessage_record_ani2=0x7f020101;
        public static final int third_xiemessage_record_ani20=0x7f020102;
        public static final int third_xiemessage_record_ani21=0x7f020103;
        public static final int third_xiemessage_record_ani22=0x7f020104;
        public static final int third_xiemessage_record_ani23=0x7f020105;
        public static final int third_xiemessage_record_ani24=0x7f020106;
        public static final int third_xiemessage_record_ani3=0x7f020107;
        public static final int third_xiemessage_record_ani4=0x7f020108;
        public static final int third_xiemessage_record_ani5=0x7f020109;
        public static final int third_xiemessage_record_ani6=0x7f02010a;
        public static final int third_xiemessage_record_ani7=0x7f02010b;
        public static final int third_xiemessage_record_ani8=0x7f02010c;
        public static final int third_xiemessage_record_ani9=0x7f02010d;
        public static final int title_logo=0x7f02010e;
        public static final int top_toolbar_background=0x7f02010f;
        public static final int vedio_button=0x7f020110;
        public static final int vedio_button_dow=0x7f020111;
        public static final int vedio_button_down=0x7f020112;
        public static final int vedio_button_down_2=0x7f020113;
        public static final int vedio_button_normal=0x7f020114;
        public static final int vedio_button_normal_2=0x7f020115;
        public static final int wheel_bg=0x7f020116;
        public static final int wheel_val=0x7f020117;
        public static final int xie_message_bottom_audio_up=0x7f020118;
        public static final int xie_message_bottom_photo_up=0x7f020119;
        public static final int xie_message_bottom_video_up=0x7f02011a;
        public static final int z_arrow_down=0x7f02011b;
        public static final int z_arrow_up=0x7f02011c;
    }
    public static final class id {
        public static final int OK_cencal=0x7f0a0124;
        public static final int People_sharing=0x7f0a00b8;
        public static final int Phone_sharing=0x7f0a00b9;
        public static final int Sina_sharing=0x7f0a00b6;
        public static final int Tencent_sharing=0x7f0a00b7;
        public static final int TextCount=0x7f0a00b1;
        public static final int TextView=0x7f0a0058;
        public static final int TextView_layout=0x7f0a0057;
        public static final int about=0x7f0a010a;
        public static final int about_Icon=0x7f0a0000;
        public static final int about_Up=0x7f0a0009;
        public static final int about_Version=0x7f0a0001;
        public static final int about_Version_text1=0x7f0a0002;
        public static final int about_Version_text2=0x7f0a0003;
        public static final int abs=0x7f0a0034;
        public static final int album=0x7f0a0013;
        public static final int albumChange=0x7f0a0019;
        public static final int audioLayout=0x7f0a00f4;
        public static final int big_image=0x7f0a00da;
        public static final int bottomView=0x7f0a00ef;
        public static final int btnClose=0x7f0a0114;
        public static final int btnSend=0x7f0a0115;
        public static final int cancel_save_image=0x7f0a00db;
        public static final int cencalAfter=0x7f0a0017;
        public static final int cencalBefor=0x7f0a0014;
        public static final int cencalHead=0x7f0a001a;
        public static final int changeMyHead=0x7f0a0070;
        public static final int collect_head_view=0x7f0a0086;
        public static final int collect_show_comment_praise=0x7f0a0096;
        public static final int collect_user_head=0x7f0a0087;
        public static final int collect_user_head_flag=0x7f0a0088;
        public static final int collect_view=0x7f0a0085;
        public static final int comment=0x7f0a00ae;
        public static final int comment_content=0x7f0a00b0;
        public static final int comment_content_view=0x7f0a00af;
        public static final int comment_expression=0x7f0a00b4;
        public static final int comment_expression_gridView=0x7f0a00b2;
        public static final int comment_expression_layout=0x7f0a00bb;
        public static final int comment_expression_view=0x7f0a00b3;
        public static final int comment_item_view=0x7f0a00bc;
        public static final int comment_progressbar=0x7f0a00d9;
        public static final int comment_publish_time=0x7f0a00c0;
        public static final int comment_report=0x7f0a00ba;
        public static final int comment_userhead=0x7f0a00bd;
        public static final int comment_userhead_flag=0x7f0a00be;
        public static final int comment_username=0x7f0a00bf;
        public static final int contentSearch=0x7f0a00e4;
        public static final int createAccount=0x7f0a002f;
        public static final int dateView=0x7f0a00e7;
        public static final int detele=0x7f0a0016;
        public static final int deteleSendText=0x7f0a00ee;
        public static final int download_progressBar=0x7f0a001c;
        public static final int edit_view_name=0x7f0a001d;
        public static final int etEdit=0x7f0a011d;
        public static final int feedback=0x7f0a0109;
        public static final int flPic=0x7f0a011a;
        public static final int flip=0x7f0a0038;
        public static final int forgotPassword=0x7f0a0030;
        public static final int free=0x7f0a0005;
        /** 头像标识
         */
        public static final int head_flag=0x7f0a00d1;
        public static final int help=0x7f0a0023;
        public static final int helpScrollerView=0x7f0a0021;
        public static final int help_imageView=0x7f0a0022;
        public static final int helpbutton=0x7f0a0024;
        public static final int home=0x7f0a0041;
        public static final int idLogin=0x7f0a010b;
        public static final int image=0x7f0a00a2;
        public static final int imageView1=0x7f0a000a;
        public static final int imageView2=0x7f0a000b;
        public static final int image_biaoqing=0x7f0a0010;
        public static final int ivDelPic=0x7f0a011c;
        public static final int ivImage=0x7f0a011b;
        public static final int leftbutton=0x7f0a000d;
        public static final int llImage=0x7f0a0116;
        public static final int ll_text_limit_unit=0x7f0a0118;
        public static final int lllk=0x7f0a00eb;
        /** 登录按钮
         */
        public static final int loginButton=0x7f0a002b;
        public static final int loginName=0x7f0a0027;
        public static final int loginNameText=0x7f0a0026;
        /** 密码
         */
        public static final int loginPassword=0x7f0a002a;
        /** 密码文字
         */
        public static final int loginPasswordText=0x7f0a0029;
        public static final int loginProgressBar=0x7f0a0031;
        public static final int mainroot=0x7f0a0033;
        public static final int mask_know=0x7f0a0043;
        public static final int mask_menu=0x7f0a0042;
        /** 播放按钮
         */
        public static final int mediacontroller_play_pause=0x7f0a0044;
        /** 进度条
         */
        public static final int mediacontroller_seekbar=0x7f0a0048;
        /** 当前进度时间
         */
        public static final int mediacontroller_time_current=0x7f0a0046;
        /** 总时间
         */
        public static final int mediacontroller_time_total=0x7f0a0047;
        public static final int more_button=0x7f0a00ce;
        public static final int more_sets_About_rights=0x7f0a0006;
        public static final int more_sets_About_tel=0x7f0a0007;
        public static final int more_sets_About_text1=0x7f0a0004;
        public static final int more_sets_About_text2=0x7f0a0008;
        public static final int myAccount=0x7f0a0101;
        public static final int myAccount_View=0x7f0a004a;
        public static final int myAddress=0x7f0a006d;
        public static final int myAddressEdit=0x7f0a006f;
        public static final int myAddressText=0x7f0a006e;
        public static final int myHead=0x7f0a0051;
        public static final int myHeadImg=0x7f0a0053;
        public static final int myHeadImg_flag=0x7f0a0054;
        public static final int myMSN=0x7f0a006a;
        public static final int myMSNEdit=0x7f0a006c;
        public static final int myMSNText=0x7f0a006b;
        public static final int myName=0x7f0a005e;
        public static final int myNameEdit=0x7f0a0060;
        public static final int myNameText=0x7f0a005f;
        public static final int myNickName=0x7f0a005b;
        public static final int myNickNameEdit=0x7f0a005d;
        public static final int myNickNameText=0x7f0a005c;
        public static final int myPaopao_show_comment_praise=0x7f0a009b;
        public static final int myPassword=0x7f0a004f;
        public static final int myPhone=0x7f0a0064;
        public static final int myPhoneEdit=0x7f0a0066;
        public static final int myPhoneText=0x7f0a0065;
        public static final int myQQ=0x7f0a0067;
        public static final int myQQEdit=0x7f0a0069;
        public static final int myQQText=0x7f0a0068;
        public static final int mySex=0x7f0a0061;
        public static final int mySexEdit=0x7f0a0063;
        public static final int mySexText=0x7f0a0062;
        public static final int my_head=0x7f0a008a;
        public static final int my_head_flag=0x7f0a008b;
        public static final int my_head_view=0x7f0a0089;
        public static final int mycollect=0x7f0a003c;
        public static final int myheadText=0x7f0a0052;
        public static final int mypaopao=0x7f0a003e;
        public static final int nameItem=0x7f0a0025;
        public static final int nameSearch=0x7f0a00e5;
        public static final int nickName=0x7f0a004d;
        public static final int no_collect_view=0x7f0a00a0;
        public static final int no_commtent_view=0x7f0a00c1;
        public static final int opinionFeedBook=0x7f0a0049;
        public static final int pageindex=0x7f0a0037;
        public static final int passwordItem=0x7f0a0028;
        public static final int pbar=0x7f0a0036;
        public static final int personalHead=0x7f0a00ff;
        public static final int personalHead_flag=0x7f0a0100;
        public static final int personalInformation=0x7f0a004b;
        public static final int photo_butn=0x7f0a0072;
        public static final int photo_img1=0x7f0a0073;
        public static final int photo_view=0x7f0a0071;
        public static final int progressBar1=0x7f0a0032;
        public static final int prompt=0x7f0a0035;
        public static final int prompt_image=0x7f0a0074;
        public static final int pull_up_footer_loading=0x7f0a00d0;
        public static final int pull_up_footer_text=0x7f0a00cf;
        public static final int re=0x7f0a0039;
        public static final int registered_RelativeLayout1=0x7f0a007f;
        public static final int registered_button_agreedto=0x7f0a007d;
        public static final int registered_button_agreement=0x7f0a007e;
        public static final int registered_changePhoto=0x7f0a0120;
        public static final int registered_img_head=0x7f0a011f;
        public static final int registered_man=0x7f0a0082;
        public static final int registered_name=0x7f0a0076;
        public static final int registered_name_edit=0x7f0a0077;
        public static final int registered_name_password=0x7f0a0075;
        public static final int registered_nickname=0x7f0a0080;
        public static final int registered_nickname_edit=0x7f0a0081;
        public static final int registered_password_edit=0x7f0a0079;
        public static final int registered_passwrd=0x7f0a0078;
        public static final int registered_relativeLayout1=0x7f0a007a;
        public static final int registered_taking_pictures=0x7f0a0121;
        public static final int registered_tiaoGuo=0x7f0a0122;
        public static final int registered_two_password=0x7f0a007b;
        public static final int registered_two_password_edit=0x7f0a007c;
        public static final int registered_woman=0x7f0a0083;
        public static final int renren=0x7f0a0106;
        public static final int renrenBind=0x7f0a0107;
        public static final int renrenLogin=0x7f0a002e;
        public static final int rightbutton=0x7f0a000e;
        public static final int rlTitle=0x7f0a0113;
        public static final int rlTotal=0x7f0a0117;
        public static final int root=0x7f0a000c;
        public static final int rotate=0x7f0a0040;
        public static final int save_image=0x7f0a00dc;
        public static final int scan_collect_comment_count=0x7f0a0099;
        public static final int scan_collect_comment_image=0x7f0a009a;
        public static final int scan_collect_content_background=0x7f0a0091;
        public static final int scan_collect_content_image=0x7f0a0094;
        public static final int scan_collect_content_text=0x7f0a008f;
        public static final int scan_collect_content_view=0x7f0a0090;
        public static final int scan_collect_head=0x7f0a008c;
        public static final int scan_collect_listView=0x7f0a0084;
        public static final int scan_collect_load=0x7f0a0093;
        public static final int scan_collect_play=0x7f0a0095;
        public static final int scan_collect_praise_count=0x7f0a0097;
        public static final int scan_collect_praise_image=0x7f0a0098;
        public static final int scan_collect_publish_time=0x7f0a008e;
        public static final int scan_collect_username=0x7f0a008d;
        public static final int scan_collect_vedioImage_load=0x7f0a0092;
        public static final int scan_content=0x7f0a00c6;
        public static final int scan_content_background=0x7f0a00d4;
        public static final int scan_content_imageView=0x7f0a00d3;
        public static final int scan_content_view=0x7f0a00d2;
        public static final int scan_head=0x7f0a00c2;
        public static final int scan_myPaopao_comment_count=0x7f0a009d;
        public static final int scan_myPaopao_comment_image=0x7f0a009c;
        public static final int scan_myPaopao_praise_count=0x7f0a009f;
        public static final int scan_myPaopao_praise_image=0x7f0a009e;
        public static final int scan_paopao=0x7f0a00a5;
        public static final int scan_paopao_audio_play=0x7f0a00d7;
        public static final int scan_paopao_collect=0x7f0a00a9;
        public static final int scan_paopao_comment=0x7f0a00aa;
        public static final int scan_paopao_comment_content=0x7f0a00ca;
        public static final int scan_paopao_comment_count=0x7f0a00cb;
        public static final int scan_paopao_content_image=0x7f0a00c8;
        public static final int scan_paopao_content_list=0x7f0a00ac;
        public static final int scan_paopao_content_text=0x7f0a00c7;
        public static final int scan_paopao_funcation_menu=0x7f0a00a7;
        public static final int scan_paopao_image_load=0x7f0a00d6;
        public static final int scan_paopao_play=0x7f0a00c9;
        public static final int scan_paopao_praise=0x7f0a00cc;
        public static final int scan_paopao_praise_count=0x7f0a00d8;
        public static final int scan_paopao_prompt=0x7f0a00ad;
        public static final int scan_paopao_publish_time=0x7f0a00c5;
        public static final int scan_paopao_refresh=0x7f0a00a8;
        public static final int scan_paopao_report=0x7f0a00ab;
        public static final int scan_paopao_vedioImage_load=0x7f0a00d5;
        public static final int scan_paopapo_praise_count=0x7f0a00cd;
        public static final int scan_username=0x7f0a00c4;
        public static final int scrollCount=0x7f0a001f;
        public static final int scrollView1=0x7f0a0050;
        public static final int scrollVount=0x7f0a0020;
        public static final int scrollerView1=0x7f0a001e;
        public static final int search=0x7f0a003d;
        public static final int searchDay=0x7f0a00ea;
        public static final int searchDelete=0x7f0a00e3;
        public static final int searchEdit=0x7f0a00e2;
        public static final int searchMonth=0x7f0a00e9;
        public static final int searchTop=0x7f0a00dd;
        public static final int searchYear=0x7f0a00e8;
        public static final int search_Search=0x7f0a00e1;
        public static final int search_leftbutton=0x7f0a00de;
        public static final int search_rightbutton=0x7f0a00df;
        public static final int search_title=0x7f0a00e0;
        public static final int sendAnimation=0x7f0a00f5;
        public static final int sendAnimation_Play=0x7f0a00f8;
        public static final int sendAnimation_Text=0x7f0a00f7;
        public static final int sendAnimation_img=0x7f0a00f6;
        public static final int sendPaopaoAudio=0x7f0a00f3;
        public static final int sendPaopaoExpression=0x7f0a00f0;
        public static final int sendPaopaoPhoto=0x7f0a00f1;
        public static final int sendPaopaoText=0x7f0a00ec;
        public static final int sendPaopaoTextCount=0x7f0a00ed;
        public static final int sendPaopaoVedio=0x7f0a00f2;
        public static final int send_blink=0x7f0a003a;
        public static final int send_paopao_prompt=0x7f0a00fe;
        public static final int sending=0x7f0a003b;
        public static final int setting=0x7f0a003f;
        public static final int shareFrinds=0x7f0a0108;
        public static final int share_bottomView=0x7f0a010d;
        public static final int share_content_text=0x7f0a010c;
        public static final int share_delete=0x7f0a0111;
        public static final int share_renrenBut=0x7f0a0110;
        public static final int share_sianBut=0x7f0a010e;
        public static final int share_tenentBut=0x7f0a010f;
        public static final int share_textNum=0x7f0a0112;
        public static final int sharing_view=0x7f0a00b5;
        public static final int signature=0x7f0a0056;
        public static final int signatureText=0x7f0a005a;
        public static final int sina=0x7f0a0102;
        /** 新浪微博绑定
         */
        public static final int sinaBind=0x7f0a0103;
        public static final int sinaLogin=0x7f0a002c;
        public static final int surface_view=0x7f0a012d;
        public static final int t1=0x7f0a0123;
        public static final int takeHead=0x7f0a0018;
        public static final int takePhoto=0x7f0a0012;
        /** 腾讯微博
         */
        public static final int tencent=0x7f0a0104;
        public static final int tencentBind=0x7f0a0105;
        public static final int tencentLogin=0x7f0a002d;
        public static final int text1=0x7f0a004c;
        public static final int text2=0x7f0a004e;
        public static final int threeButtonView=0x7f0a0011;
        public static final int time=0x7f0a0045;
        public static final int timeSearch=0x7f0a00e6;
        public static final int tishi=0x7f0a00f9;
        public static final int tishi_Text=0x7f0a00fa;
        public static final int tishi_after=0x7f0a00fd;
        public static final int tishi_after_change=0x7f0a00fc;
        public static final int tishi_hao=0x7f0a00fb;
        public static final int title=0x7f0a000f;
        public static final int to_set_image=0x7f0a0055;
        public static final int to_set_signature=0x7f0a0059;
        public static final int top=0x7f0a00a6;
        public static final int tv_text_limit=0x7f0a0119;
        public static final int twoButtonView=0x7f0a0015;
        public static final int user_head=0x7f0a00c3;
        public static final int vedio_img1=0x7f0a012c;
        public static final int solrovex_Cencal=0x7f0a0126;
        public static final int solrovex_OK=0x7f0a0125;
        public static final int solrovex_butn=0x7f0a012b;
        public static final int solrovex_img=0x7f0a0127;
        public static final int solrovex_timer=0x7f0a012a;
        public static final int solrovex_view=0x7f0a0129;
        public static final int vedio_player=0x7f0a0128;
        public static final int version=0x7f0a001b;
        public static final int video=0x7f0a00a1;
        public static final int video_cancel_button=0x7f0a00a3;
        public static final int video_save_button=0x7f0a00a4;
        public static final int welcome=0x7f0a011e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int audio=0x7f030001;
        public static final int base=0x7f030002;
        public static final int biaoqing_dialog=0x7f030003;
        public static final int buttom_change=0x7f030004;
        public static final int change_myhead=0x7f030005;
        public static final int dialog=0x7f030006;
        public static final int edit_view=0x7f030007;
        public static final int expression=0x7f030008;
        public static final int expression_count=0x7f030009;
        public static final int help=0x7f03000a;
        public static final int help_imgview=0x7f03000b;
        public static final int help_text=0x7f03000c;
        public static final int helpitem=0x7f03000d;
        public static final int login=0x7f03000e;
        public static final int lohin=0x7f03000f;
        public static final int main=0x7f030010;
        public static final int mask=0x7f030011;
        public static final int mediacontroller=0x7f030012;
        public static final int more=0x7f030013;
        public static final int myinformation=0x7f030014;
        public static final int photo=0x7f030015;
        public static final int prompt=0x7f030016;
        public static final int registered=0x7f030017;
        public static final int registered_information=0x7f030018;
        public static final int scan_collect=0x7f030019;
        public static final int scan_collect_content_litem=0x7f03001a;
        public static final int scan_content_video=0x7f03001b;
        public static final int scan_paopao=0x7f03001c;
        public static final int scan_paopao_base=0x7f03001d;
        public static final int scan_paopao_comment_content=0x7f03001e;
        public static final int scan_paopao_comment_content_item=0x7f03001f;
        public static final int scan_paopao_content=0x7f030020;
        public static final int scan_paopao_footer=0x7f030021;
        public static final int scan_paopao_header=0x7f030022;
        public static final int scan_paopao_image=0x7f030023;
        public static final int seach=0x7f030024;
        public static final int sendpaopao=0x7f030025;
        public static final int set=0x7f030026;
        public static final int share_content=0x7f030027;
        public static final int share_mblog_view=0x7f030028;
        public static final int start=0x7f030029;
        public static final int team_layout_single_expression_cell=0x7f03002a;
        public static final int upload_head=0x7f03002b;
        public static final int vedio_photopreview=0x7f03002c;
        public static final int vediophoto=0x7f03002d;
        public static final int videoview=0x7f03002e;
    }
    public static final class raw {
        public static final int bob=0x7f050000;
        public static final int libarm=0x7f050001;
        public static final int pub=0x7f050002;
    }
    public static final class string {
        public static final int All_Rights=0x7f06004c;
        public static final int VideoView_error_button=0x7f060058;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060056;
        public static final int VideoView_error_text_unknown=0x7f060057;
        public static final int VideoView_error_title=0x7f060055;
        public static final int about=0x7f060040;
        /** 应用的名字
         */
        public static final int app_name=0x7f060001;
        public static final int attention=0x7f060002;
        public static final int bind=0x7f06003d;
        public static final int cancel=0x7f060005;
        public static final int cencal=0x7f060027;
        public static final int close=0x7f060007;
        public static final int contentSearch=0x7f060025;
        public static final int del_pic=0x7f06000c;
        public static final int delete_all=0x7f060003;
        public static final int describe=0x7f06004b;
        public static final int feedback=0x7f06003e;
        /** helloworld
         */
        public static final int hello=0x7f060000;
        public static final int help=0x7f06003f;
        public static final int init_decoders=0x7f06005a;
        public static final int loginButton=0x7f060020;
        /** 登录账号
         */
        public static final int loginNameText=0x7f06001e;
        /** 登录密码
         */
        public static final int loginPasswordText=0x7f06001f;
        public static final int man=0x7f060032;
        public static final int mediacontroller_play_pause=0x7f060059;
        public static final int more_sets_about_tel=0x7f06004d;
        public static final int more_sets_about_text2=0x7f06004e;
        public static final int myAccount=0x7f060039;
        public static final int myAddress=0x7f060049;
        public static final int myMSN=0x7f060048;
        public static final int myName=0x7f060044;
        public static final int myNickName=0x7f060043;
        public static final int myPhone=0x7f060046;
        public static final int myQQ=0x7f060047;
        public static final int mySex=0x7f060045;
        public static final int nameSearch=0x7f060026;
        public static final int nearby=0x7f060037;
        public static final int ok=0x7f060004;
        public static final int personalInformation=0x7f060038;
        public static final int personal_QQ=0x7f06001b;
        public static final int personal_area=0x7f06001d;
        public static final int personal_gender=0x7f060019;
        public static final int personal_msn=0x7f06001c;
        public static final int personal_nickname=0x7f060016;
        public static final int personal_phoneNumber=0x7f06001a;
        public static final int personal_realname=0x7f060017;
        public static final int personal_sethead=0x7f060015;
        public static final int personal_signiture=0x7f060018;
        public static final int please_login=0x7f060009;
        public static final int registered_Agreedto=0x7f06002e;
        public static final int registered_Name=0x7f060028;
        public static final int registered_Password=0x7f060029;
        public static final int registered_agreement=0x7f06002f;
        public static final int registered_changePhoto=0x7f060034;
        public static final int registered_name_edit=0x7f06002b;
        public static final int registered_nickname_edit=0x7f060031;
        public static final int registered_nickname_text=0x7f060030;
        public static final int registered_password_edit=0x7f06002c;
        public static final int registered_taking_pictures=0x7f060035;
        public static final int registered_tiaoGuo=0x7f060036;
        public static final int registered_two_password=0x7f06002a;
        public static final int registered_two_password_edit=0x7f06002d;
        public static final int renren=0x7f06003c;
        /** 是否选择人人登录
         */
        public static final int renrenLogin=0x7f060023;
        public static final int save=0x7f060012;
        public static final int scan_back=0x7f060011;
        public static final int scan_paopao=0x7f060014;
        public static final int scan_paopao_collect=0x7f06000f;
        public static final int scan_paopao_comment=0x7f06000e;
        public static final int scan_paopao_refresh=0x7f06000d;
        public static final int scan_paopao_report=0x7f060010;
        public static final int scan_share=0x7f060013;
        public static final int search_rightbutton=0x7f06004f;
        public static final int search_title=0x7f060050;
        public static final int send=0x7f060006;
        public static final int send_failed=0x7f06000b;
        public static final int send_sucess=0x7f06000a;
        public static final int setHead=0x7f060041;
        public static final int shareFrinds=0x7f060052;
        public static final int share_dialog_title=0x7f060008;
        public static final int share_in_set=0x7f060053;
        public static final int signature=0x7f060042;
        public static final int sina=0x7f06003a;
        /** 新浪登录
         */
        public static final int sinaLogin=0x7f060021;
        public static final int tencent=0x7f06003b;
        /** 腾讯登录
         */
        public static final int tencentLogin=0x7f060022;
        public static final int timeSearch=0x7f060024;
        public static final int tishi_text=0x7f060051;
        public static final int version=0x7f06004a;
        public static final int vitamio_theme_app_name=0x7f060054;
        public static final int woman=0x7f060033;
    }
    public static final class style {
        public static final int ContentOverlay=0x7f090000;
        public static final int MediaController_SeekBar=0x7f090001;
        public static final int MediaController_Text=0x7f090002;
    }
}
