package com.evdetra.audio;

public final class R {
    public static final class drawable {
        /**  
         * 背景 
         * <br>Type: int
         */
        public static final int _bg=0x7f020000;
        /**  
         * 加好友 
         * <br>Type: int
         */
        public static final int add_friend=0x7f020001;
        public static final int add_list_top=0x7f020002;
        public static final int auth_follow_cb_chd=0x7f020003;
        public static final int auth_follow_cb_unc=0x7f020004;
        public static final int auth_title_back=0x7f020005;
        public static final int avatar=0x7f020006;
        /**  
         * 返回键默认 
         * <br>Type: int
         */
        public static final int back=0x7f020007;
        /**  
         * 返回键黑色 
         * <br>Type: int
         */
        public static final int back_black=0x7f020008;
        /**  
         * 返回键红色 
         * <br>Type: int
         */
        public static final int back_red=0x7f020009;
        /**  
         * 背景 
         * <br>Type: int
         */
        public static final int background=0x7f02000a;
        public static final int banner=0x7f02000b;
        public static final int banner_chosen=0x7f02000c;
        public static final int banner_chosenxx=0x7f02000d;
        public static final int bannerxx=0x7f02000e;
        public static final int bg=0x7f02000f;
        public static final int bg_=0x7f020010;
        /**  
         * 热门背景图片
         * <br>Type: int
         */
        public static final int bg_hot=0x7f020011;
        /**  
         * 加载图片
         * <br>Type: int
         */
        public static final int bg_load=0x7f020012;
        public static final int bg_n=0x7f020013;
        /**  
         * 新品背景图片
         * <br>Type: int
         */
        public static final int bg_new=0x7f020014;
        public static final int bg_oral=0x7f020015;
        public static final int bg_piece=0x7f020016;
        /**  
         * 背景
         * <br>Type: int
         */
        public static final int bg_popupwindow=0x7f020017;
        public static final int bgs=0x7f020018;
        public static final int bgs_n=0x7f020019;
        public static final int bgss=0x7f02001a;
        public static final int big_point=0x7f02001b;
        /**  
         * 偏灰蓝色小点
         * <br>Type: int
         */
        public static final int blue_point=0x7f02001c;
        /**  
         * 返回键背景图片
         * <br>Type: int
         */
        public static final int btn_back_nor=0x7f02001d;
        /**  
         * 删除按钮图片
         * <br>Type: int
         */
        public static final int btn_delete=0x7f02001e;
        public static final int btn_download_pause=0x7f02001f;
        public static final int btn_download_start=0x7f020020;
        public static final int btn_grey=0x7f020021;
        public static final int btn_red=0x7f020022;
        public static final int btn_select=0x7f020023;
        public static final int button=0x7f020024;
        public static final int button_kk=0x7f020025;
        public static final int button_red_accept=0x7f020026;
        public static final int button_red_refuse=0x7f020027;
        public static final int button_reg=0x7f020028;
        public static final int button_small=0x7f020029;
        public static final int button_t=0x7f02002a;
        /**  
         * 取消图标
         * <br>Type: int
         */
        public static final int cancel=0x7f02002b;
        /**  
         * 勾选中
         * <br>Type: int
         */
        public static final int check=0x7f02002c;
        public static final int chosen=0x7f02002d;
        /**  
         * 平台选择圆角背景 
         * <br>Type: int
         */
        public static final int classic_platform_corners_bg=0x7f02002e;
        public static final int clock=0x7f02002f;
        public static final int close=0x7f020030;
        public static final int code=0x7f020031;
        public static final int confi=0x7f020032;
        /**  
         * 设置图标 
         * <br>Type: int
         */
        public static final int config=0x7f020033;
        public static final int connet_pic=0x7f020034;
        public static final int del_upgrade=0x7f020035;
        /**  
         * 删除图标
         * <br>Type: int
         */
        public static final int delet=0x7f020036;
        /**  
         * 删除图标正常
         * <br>Type: int
         */
        public static final int delete_icon_normal=0x7f020037;
        /**  
         * 删除按钮图片
         * <br>Type: int
         */
        public static final int delete_icon_press=0x7f020038;
        /**  
         * 详情按钮图标
         * <br>Type: int
         */
        public static final int detail=0x7f020039;
        /**  
         * 设备按钮图片
         * <br>Type: int
         */
        public static final int devicebtn_select=0x7f02003a;
        public static final int dialog_style=0x7f02003b;
        public static final int dot=0x7f02003c;
        public static final int dot_border=0x7f02003d;
        /**  
         * 下载图标
         * <br>Type: int
         */
        public static final int down_load=0x7f02003e;
        public static final int download_pause_normal=0x7f02003f;
        public static final int download_pause_press=0x7f020040;
        public static final int download_start_normal=0x7f020041;
        public static final int download_start_press=0x7f020042;
        /**  
         * 下载等待图标
         * <br>Type: int
         */
        public static final int download_wait=0x7f020043;
        public static final int downmuisc_checkbox_selector=0x7f020044;
        public static final int edit=0x7f020045;
        /**  
         * 编辑文本框边框 
         * <br>Type: int
         */
        public static final int edit_broder_style=0x7f020046;
        /**  
         * 编辑图标选中
         * <br>Type: int
         */
        public static final int edit_select=0x7f020047;
        /**  
         * edit控件背景 
         * <br>Type: int
         */
        public static final int edittext_back=0x7f020048;
        public static final int emotionstore_progresscancelbtn=0x7f020049;
        /**  
         * 失败图标
         * <br>Type: int
         */
        public static final int faild=0x7f02004a;
        public static final int failed=0x7f02004b;
        public static final int first=0x7f02004c;
        public static final int friend=0x7f02004d;
        public static final int get=0x7f02004e;
        /**  
         * 引导页图片
         * <br>Type: int
         */
        public static final int guide1=0x7f02004f;
        public static final int guide2=0x7f020050;
        public static final int guide3=0x7f020051;
        /**  
         * 引导页点击按钮
         * <br>Type: int
         */
        public static final int guide_btn=0x7f020052;
        public static final int guide_m=0x7f020053;
        public static final int head=0x7f020054;
        public static final int head_3=0x7f020055;
        public static final int history=0x7f020056;
        public static final int history_red=0x7f020057;
        /**  
         * 主菜单选择框
         * <br>Type: int
         */
        public static final int home_tab_background_selector=0x7f020058;
        /**  
         * 首页
         * <br>Type: int
         */
        public static final int home_tab_main_selector=0x7f020059;
        /**  
         * 我的
         * <br>Type: int
         */
        public static final int home_tab_mine_selector=0x7f02005a;
        /**  
         * 音乐
         * <br>Type: int
         */
        public static final int home_tab_music_selector=0x7f02005b;
        public static final int home_tab_search_selector=0x7f02005c;
        /**  
         * 设置
         * <br>Type: int
         */
        public static final int home_tab_set_selector=0x7f02005d;
        public static final int hot_ioc=0x7f02005e;
        /**  
         * 软件图标
         * <br>Type: int
         */
        public static final int hxsz_icon=0x7f02005f;
        public static final int ic_launcher=0x7f020060;
        public static final int ic_mark_bg=0x7f020061;
        public static final int ic_pulltorefresh_arrow=0x7f020062;
        public static final int ic_pulltorefresh_arrow_up=0x7f020063;
        public static final int icon_hot=0x7f020064;
        public static final int icon_load=0x7f020065;
        public static final int icon_new=0x7f020066;
        public static final int icon_oral=0x7f020067;
        public static final int img_border=0x7f020068;
        public static final int img_borderss=0x7f020069;
        /**  
         * 舍弃图标
         * <br>Type: int
         */
        public static final int img_cancel=0x7f02006a;
        public static final int index=0x7f02006b;
        public static final int index_chose=0x7f02006c;
        public static final int label_1=0x7f02006d;
        public static final int label_2=0x7f02006e;
        public static final int label_3=0x7f02006f;
        public static final int label_down_1=0x7f020070;
        public static final int label_down_2=0x7f020071;
        public static final int light_blue_point=0x7f020072;
        public static final int link=0x7f020073;
        public static final int load_doag=0x7f020074;
        public static final int loading_bg=0x7f020075;
        public static final int loading_large_01=0x7f020076;
        public static final int lock=0x7f020077;
        public static final int lock_=0x7f020078;
        public static final int logo=0x7f020079;
        public static final int logo_big=0x7f02007a;
        public static final int logo_bluetooth=0x7f02007b;
        public static final int logo_douban=0x7f02007c;
        public static final int logo_dropbox=0x7f02007d;
        public static final int logo_email=0x7f02007e;
        public static final int logo_evernote=0x7f02007f;
        public static final int logo_facebook=0x7f020080;
        public static final int logo_facebookmessenger=0x7f020081;
        public static final int logo_flickr=0x7f020082;
        public static final int logo_foursquare=0x7f020083;
        public static final int logo_googleplus=0x7f020084;
        public static final int logo_instagram=0x7f020085;
        public static final int logo_instapaper=0x7f020086;
        public static final int logo_kaixin=0x7f020087;
        public static final int logo_kakaostory=0x7f020088;
        public static final int logo_kakaotalk=0x7f020089;
        public static final int logo_line=0x7f02008a;
        public static final int logo_linkedin=0x7f02008b;
        public static final int logo_mingdao=0x7f02008c;
        public static final int logo_pinterest=0x7f02008d;
        public static final int logo_pocket=0x7f02008e;
        public static final int logo_qq=0x7f02008f;
        public static final int logo_qzone=0x7f020090;
        public static final int logo_renren=0x7f020091;
        public static final int logo_shortmessage=0x7f020092;
        public static final int logo_sinaweibo=0x7f020093;
        public static final int logo_sohusuishenkan=0x7f020094;
        public static final int logo_tencentweibo=0x7f020095;
        public static final int logo_tumblr=0x7f020096;
        public static final int logo_twitter=0x7f020097;
        public static final int logo_vkontakte=0x7f020098;
        public static final int logo_wechat=0x7f020099;
        public static final int logo_wechatfavorite=0x7f02009a;
        public static final int logo_wechatmoments=0x7f02009b;
        public static final int logo_whatsapp=0x7f02009c;
        public static final int logo_yixin=0x7f02009d;
        public static final int logo_yixinmoments=0x7f02009e;
        public static final int logo_youdao=0x7f02009f;
        public static final int logout_bg=0x7f0200a0;
        public static final int lunfan=0x7f0200a1;
        public static final int menu=0x7f0200a2;
        public static final int menu_background=0x7f0200a3;
        public static final int mess=0x7f0200a4;
        public static final int message=0x7f0200a5;
        public static final int message_=0x7f0200a6;
        /**  
         * 消息
         * <br>Type: int
         */
        public static final int message_checkbox_selector=0x7f0200a7;
        public static final int message_menu=0x7f0200a8;
        public static final int mine=0x7f0200a9;
        public static final int mine_chose=0x7f0200aa;
        public static final int moment=0x7f0200ab;
        public static final int more_=0x7f0200ac;
        public static final int more_menu=0x7f0200ad;
        public static final int music=0x7f0200ae;
        public static final int music1=0x7f0200af;
        public static final int music2=0x7f0200b0;
        public static final int music_chose=0x7f0200b1;
        /**  
         * 新品图标
         * <br>Type: int
         */
        public static final int music_new=0x7f0200b2;
        public static final int musiclunfan=0x7f0200b3;
        /**  
         * 我的
         * <br>Type: int
         */
        public static final int my_bg=0x7f0200b4;
        public static final int my_cl=0x7f0200b5;
        public static final int my_cl_in=0x7f0200b6;
        public static final int my_friend=0x7f0200b7;
        /**  
         * 我的
         * <br>Type: int
         */
        public static final int my_top_bg=0x7f0200b8;
        /**  
         * 未选中时点的边线
         * <br>Type: int
         */
        public static final int n_dot_border=0x7f0200b9;
        /**  
         * 底栏背景 
         * <br>Type: int
         */
        public static final int nav_background=0x7f0200ba;
        public static final int nav_chosen_background=0x7f0200bb;
        public static final int neckname=0x7f0200bc;
        public static final int new_top_layout_selector=0x7f0200bd;
        public static final int no_check=0x7f0200be;
        public static final int not_background=0x7f0200bf;
        public static final int off=0x7f0200c0;
        public static final int on=0x7f0200c1;
        public static final int operate=0x7f0200c2;
        /**  
         * 选中时的点
         * <br>Type: int
         */
        public static final int page_indicator_focused=0x7f0200c3;
        /**  
         * 不位选中时的点
         * <br>Type: int
         */
        public static final int page_indicator_unfocused=0x7f0200c4;
        public static final int pause=0x7f0200c5;
        public static final int pic=0x7f0200c6;
        public static final int picsss=0x7f0200c7;
        public static final int pin=0x7f0200c8;
        /**  
         * 播放按钮图标
         * <br>Type: int
         */
        public static final int play=0x7f0200c9;
        public static final int play_list=0x7f0200ca;
        public static final int play_list_color=0x7f0200cb;
        public static final int player=0x7f0200cc;
        public static final int player_black=0x7f0200cd;
        public static final int player_cover=0x7f0200ce;
        public static final int player_download=0x7f0200cf;
        public static final int player_last=0x7f0200d0;
        public static final int player_list=0x7f0200d1;
        public static final int player_llist=0x7f0200d2;
        public static final int player_loop=0x7f0200d3;
        public static final int player_loop1=0x7f0200d4;
        public static final int player_loop_one=0x7f0200d5;
        public static final int player_next=0x7f0200d6;
        public static final int player_off=0x7f0200d7;
        public static final int player_on=0x7f0200d8;
        public static final int player_play=0x7f0200d9;
        public static final int player_play_=0x7f0200da;
        public static final int player_pot=0x7f0200db;
        public static final int player_pot2=0x7f0200dc;
        public static final int player_random=0x7f0200dd;
        public static final int player_selector=0x7f0200de;
        public static final int player_state_selector=0x7f0200df;
        public static final int po_seekbar=0x7f0200e0;
        public static final int point=0x7f0200e1;
        public static final int point_off=0x7f0200e2;
        public static final int point_on=0x7f0200e3;
        public static final int point_style=0x7f0200e4;
        public static final int pop_enter=0x7f0200e5;
        public static final int pop_grey=0x7f0200e6;
        public static final int pop_red=0x7f0200e7;
        public static final int progress_style=0x7f0200e8;
        public static final int progress_style_red=0x7f0200e9;
        public static final int progress_style_voice=0x7f0200ea;
        public static final int qq=0x7f0200eb;
        public static final int qqtp=0x7f0200ec;
        public static final int random=0x7f0200ed;
        public static final int save=0x7f0200ee;
        public static final int save_red=0x7f0200ef;
        /**  
         * 搜索图标
         * <br>Type: int
         */
        public static final int search=0x7f0200f0;
        public static final int search_=0x7f0200f1;
        public static final int search_bar_edit_normal=0x7f0200f2;
        public static final int search_bar_edit_pressed=0x7f0200f3;
        public static final int search_bar_edit_selector=0x7f0200f4;
        public static final int search_bg_short=0x7f0200f5;
        public static final int search_chose=0x7f0200f6;
        public static final int second=0x7f0200f7;
        public static final int seekbar=0x7f0200f8;
        public static final int seekbar1=0x7f0200f9;
        public static final int seekbar2=0x7f0200fa;
        public static final int seekbar_thumb=0x7f0200fb;
        public static final int selector_tab_background=0x7f0200fc;
        public static final int serc_rig=0x7f0200fd;
        public static final int set=0x7f0200fe;
        public static final int set_chose=0x7f0200ff;
        public static final int shadow=0x7f020100;
        public static final int shadowright=0x7f020101;
        public static final int share=0x7f020102;
        public static final int share_write=0x7f020103;
        public static final int shopping=0x7f020104;
        public static final int show_head_toast_bg=0x7f020105;
        public static final int sidebar_background=0x7f020106;
        public static final int skyblue_actionbar_back_btn=0x7f020107;
        public static final int skyblue_actionbar_ok_btn=0x7f020108;
        public static final int skyblue_editpage_bg=0x7f020109;
        public static final int skyblue_editpage_close=0x7f02010a;
        public static final int skyblue_editpage_divider=0x7f02010b;
        public static final int skyblue_editpage_image_bg=0x7f02010c;
        public static final int skyblue_editpage_image_remove=0x7f02010d;
        public static final int skyblue_logo_bluetooth=0x7f02010e;
        public static final int skyblue_logo_bluetooth_checked=0x7f02010f;
        public static final int skyblue_logo_douban=0x7f020110;
        public static final int skyblue_logo_douban_checked=0x7f020111;
        public static final int skyblue_logo_dropbox=0x7f020112;
        public static final int skyblue_logo_dropbox_checked=0x7f020113;
        public static final int skyblue_logo_email=0x7f020114;
        public static final int skyblue_logo_email_checked=0x7f020115;
        public static final int skyblue_logo_evernote=0x7f020116;
        public static final int skyblue_logo_evernote_checked=0x7f020117;
        public static final int skyblue_logo_facebook=0x7f020118;
        public static final int skyblue_logo_facebook_checked=0x7f020119;
        public static final int skyblue_logo_facebookmessenger=0x7f02011a;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f02011b;
        public static final int skyblue_logo_flickr=0x7f02011c;
        public static final int skyblue_logo_flickr_checked=0x7f02011d;
        public static final int skyblue_logo_foursquare=0x7f02011e;
        public static final int skyblue_logo_foursquare_checked=0x7f02011f;
        public static final int skyblue_logo_googleplus=0x7f020120;
        public static final int skyblue_logo_googleplus_checked=0x7f020121;
        public static final int skyblue_logo_instagram=0x7f020122;
        public static final int skyblue_logo_instagram_checked=0x7f020123;
        public static final int skyblue_logo_instapaper=0x7f020124;
        public static final int skyblue_logo_instapaper_checked=0x7f020125;
        public static final int skyblue_logo_kaixin=0x7f020126;
        public static final int skyblue_logo_kaixin_checked=0x7f020127;
        public static final int skyblue_logo_kakaostory=0x7f020128;
        public static final int skyblue_logo_kakaostory_checked=0x7f020129;
        public static final int skyblue_logo_kakaotalk=0x7f02012a;
        public static final int skyblue_logo_kakaotalk_checked=0x7f02012b;
        public static final int skyblue_logo_line=0x7f02012c;
        public static final int skyblue_logo_line_checked=0x7f02012d;
        public static final int skyblue_logo_linkedin=0x7f02012e;
        public static final int skyblue_logo_linkedin_checked=0x7f02012f;
        public static final int skyblue_logo_mingdao=0x7f020130;
        public static final int skyblue_logo_mingdao_checked=0x7f020131;
        public static final int skyblue_logo_neteasemicroblog=0x7f020132;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f020133;
        public static final int skyblue_logo_pinterest=0x7f020134;
        public static final int skyblue_logo_pinterest_checked=0x7f020135;
        public static final int skyblue_logo_pocket=0x7f020136;
        public static final int skyblue_logo_pocket_checked=0x7f020137;
        public static final int skyblue_logo_qq=0x7f020138;
        public static final int skyblue_logo_qq_checked=0x7f020139;
        public static final int skyblue_logo_qzone=0x7f02013a;
        public static final int skyblue_logo_qzone_checked=0x7f02013b;
        public static final int skyblue_logo_renren=0x7f02013c;
        public static final int skyblue_logo_renren_checked=0x7f02013d;
        public static final int skyblue_logo_shortmessage=0x7f02013e;
        public static final int skyblue_logo_shortmessage_checked=0x7f02013f;
        public static final int skyblue_logo_sinaweibo=0x7f020140;
        public static final int skyblue_logo_sinaweibo_checked=0x7f020141;
        public static final int skyblue_logo_sohumicroblog=0x7f020142;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f020143;
        public static final int skyblue_logo_sohusuishenkan=0x7f020144;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f020145;
        public static final int skyblue_logo_tencentweibo=0x7f020146;
        public static final int skyblue_logo_tencentweibo_checked=0x7f020147;
        public static final int skyblue_logo_tumblr=0x7f020148;
        public static final int skyblue_logo_tumblr_checked=0x7f020149;
        public static final int skyblue_logo_twitter=0x7f02014a;
        public static final int skyblue_logo_twitter_checked=0x7f02014b;
        public static final int skyblue_logo_vkontakte=0x7f02014c;
        public static final int skyblue_logo_vkontakte_checked=0x7f02014d;
        public static final int skyblue_logo_wechat=0x7f02014e;
        public static final int skyblue_logo_wechat_checked=0x7f02014f;
        public static final int skyblue_logo_wechatfavorite=0x7f020150;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f020151;
        public static final int skyblue_logo_wechatmoments=0x7f020152;
        public static final int skyblue_logo_wechatmoments_checked=0x7f020153;
        public static final int skyblue_logo_whatsapp=0x7f020154;
        public static final int skyblue_logo_whatsapp_checked=0x7f020155;
        public static final int skyblue_logo_yixin=0x7f020156;
        public static final int skyblue_logo_yixin_checked=0x7f020157;
        public static final int skyblue_logo_yixinmoments=0x7f020158;
        public static final int skyblue_logo_yixinmoments_checked=0x7f020159;
        public static final int skyblue_logo_youdao=0x7f02015a;
        public static final int skyblue_logo_youdao_checked=0x7f02015b;
        /**  
         * 平台选择框
         * <br>Type: int
         */
        public static final int skyblue_platform_checked=0x7f02015c;
        /**  
         * 平台选择框禁用状态
         * <br>Type: int
         */
        public static final int skyblue_platform_checked_disabled=0x7f02015d;
        public static final int skyblue_platform_list_item=0x7f02015e;
        public static final int skyblue_platform_list_item_selected=0x7f02015f;
        public static final int skyblue_platform_list_selector=0x7f020160;
        /**  
         * 滑动块 
         * <br>Type: int
         */
        public static final int slider_arrow_1=0x7f020161;
        public static final int slider_arrow_2=0x7f020162;
        public static final int slider_arrow_3=0x7f020163;
        public static final int sliding_select=0x7f020164;
        public static final int smart_broder_style=0x7f020165;
        public static final int smart_t=0x7f020166;
        public static final int song_select=0x7f020167;
        /**  
         * 歌曲按钮图片
         * <br>Type: int
         */
        public static final int songbtn_select=0x7f020168;
        public static final int ssdk_auth_title_back=0x7f020169;
        public static final int ssdk_back_arr=0x7f02016a;
        public static final int ssdk_logo=0x7f02016b;
        public static final int ssdk_oks_ptr_ptr=0x7f02016c;
        public static final int ssdk_oks_shake_to_share_back=0x7f02016d;
        public static final int ssdk_oks_yaoyiyao=0x7f02016e;
        public static final int ssdk_title_div=0x7f02016f;
        /**  
         * 启动页图片
         * <br>Type: int
         */
        public static final int start_page=0x7f020170;
        public static final int state_btn_style=0x7f020171;
        public static final int state_tv_style=0x7f020172;
        public static final int stepcounter_input_cutline_grey=0x7f020173;
        public static final int stepcounter_input_cutline_pink=0x7f020174;
        public static final int stepcounter_input_cutline_por=0x7f020175;
        public static final int stepcounter_popup_bg=0x7f020176;
        public static final int stop=0x7f020177;
        public static final int success=0x7f020178;
        public static final int switch_btn_bg_green=0x7f020179;
        public static final int switch_btn_bg_white=0x7f02017a;
        public static final int switch_btn_normal=0x7f02017b;
        public static final int switch_btn_pressed=0x7f02017c;
        public static final int switchs=0x7f02017d;
        public static final int tab=0x7f02017e;
        public static final int tab_home=0x7f02017f;
        public static final int tab_home_mine=0x7f020180;
        public static final int tab_home_music=0x7f020181;
        public static final int tab_home_search=0x7f020182;
        /**  
         * 设置界面
         * <br>Type: int
         */
        public static final int tab_home_set=0x7f020183;
        public static final int tab_select_color=0x7f020184;
        /**  
         * 点击
         * <br>Type: int
         */
        public static final int tap=0x7f020185;
        public static final int tap1=0x7f020186;
        public static final int tap_pause=0x7f020187;
        public static final int tap_play=0x7f020188;
        public static final int te=0x7f020189;
        public static final int third=0x7f02018a;
        public static final int ting=0x7f02018b;
        public static final int title_back=0x7f02018c;
        public static final int title_shadow=0x7f02018d;
        public static final int top_background=0x7f02018e;
        public static final int ttttt=0x7f02018f;
        public static final int un_link=0x7f020190;
        public static final int unget=0x7f020191;
        public static final int upgrade=0x7f020192;
        public static final int upgrade_down=0x7f020193;
        public static final int upgrade_file=0x7f020194;
        public static final int upgrade_puase=0x7f020195;
        public static final int vod=0x7f020196;
        public static final int voice=0x7f020197;
        public static final int voice_broadcast_bg1=0x7f020198;
        public static final int voice_broadcast_bg2=0x7f020199;
        public static final int voice_broadcast_button=0x7f02019a;
        public static final int voice_broadcast_circl=0x7f02019b;
        public static final int voice_broadcast_delete=0x7f02019c;
        public static final int voice_broadcast_play=0x7f02019d;
        public static final int voice_broadcast_playing=0x7f02019e;
        public static final int voice_input=0x7f02019f;
        public static final int volume_loud=0x7f0201a0;
        public static final int volume_off=0x7f0201a1;
        public static final int waiting_up=0x7f0201a2;
        public static final int warn=0x7f0201a3;
        public static final int warning=0x7f0201a4;
        public static final int webo=0x7f0201a5;
        public static final int webo_=0x7f0201a6;
        public static final int wechat=0x7f0201a7;
        public static final int wechats=0x7f0201a8;
        public static final int weibo=0x7f0201a9;
        public static final int wheel_bg=0x7f0201aa;
        public static final int wheel_val=0x7f0201ab;
        public static final int wifi=0x7f0201ac;
        public static final int x=0x7f0201ad;
        public static final int xi_income=0x7f0201ae;
        public static final int xi_more=0x7f0201af;
        public static final int xia=0x7f0201b0;
        public static final int xima_p=0x7f0201b1;
        public static final int xima_select=0x7f0201b2;
        public static final int xlistview_arrow=0x7f0201b3;
        public static final int yes=0x7f0201b4;
    }
    public static final class integer {
        public static final int num_cols=0x7f0a0000;
    }
}
