package net.valtafen.yzmm;

// Generated resource class; layout resource identifiers.
public final class R {

    public static final class layout {
        public static final int umeng_example_socialize_actionbar_hash=0x7f030032;

        public static final int umeng_example_socialize_actionbar_hash_item=0x7f030033;

        public static final int umeng_example_socialize_actionbar_viewpager=0x7f030034;

        public static final int umeng_example_socialize_actionbar_viewpager_singel=0x7f030035;

        public static final int umeng_example_socialize_analyticsmod_example=0x7f030036;

        public static final int umeng_example_socialize_commentmod_example=0x7f030037;

        public static final int umeng_example_socialize_customplatform_example=0x7f030038;

        public static final int umeng_example_socialize_home=0x7f030039;

        public static final int umeng_example_socialize_home_activity=0x7f03003a;

        public static final int umeng_example_socialize_othermod_example=0x7f03003b;

        public static final int umeng_example_socialize_sharemod_example=0x7f03003c;

        public static final int umeng_example_socialize_simple=0x7f03003d;

        public static final int umeng_example_socialize_welcome=0x7f03003e;

        public static final int umeng_example_tab_indicator=0x7f03003f;

        public static final int umeng_example_update_main=0x7f030040;

        public static final int umeng_example_xp_banner_activity=0x7f030041;

        public static final int umeng_example_xp_container_activity=0x7f030042;

        public static final int umeng_example_xp_container_and_icon=0x7f030043;

        public static final int umeng_example_xp_container_full=0x7f030044;

        public static final int umeng_example_xp_custom_promoter_wall=0x7f030045;

        public static final int umeng_example_xp_home=0x7f030046;

        public static final int umeng_example_xp_hyperlinktext_activity=0x7f030047;

        public static final int umeng_example_xp_scroll_view_activity=0x7f030048;

        public static final int umeng_example_xp_small_handler_activity=0x7f030049;

        public static final int umeng_example_xp_small_handler_list_activity=0x7f03004a;

        public static final int umeng_example_xp_tab_activity=0x7f03004b;

        public static final int umeng_example_xp_tabfragment=0x7f03004c;

        public static final int umeng_fb_activity_contact=0x7f03004d;

        public static final int umeng_fb_activity_conversation=0x7f03004e;

        public static final int umeng_fb_list_header=0x7f03004f;

        public static final int umeng_fb_list_item=0x7f030050;

        public static final int umeng_fb_new_reply_alert_dialog=0x7f030051;

        public static final int umeng_socialize_actionbar=0x7f030052;

        public static final int umeng_socialize_at_item=0x7f030053;

        public static final int umeng_socialize_at_overlay=0x7f030054;

        public static final int umeng_socialize_at_view=0x7f030055;

        public static final int umeng_socialize_base_alert_dialog=0x7f030056;

        public static final int umeng_socialize_base_alert_dialog_button=0x7f030057;

        public static final int umeng_socialize_bind_select_dialog=0x7f030058;

        public static final int umeng_socialize_comment_content=0x7f030059;

        public static final int umeng_socialize_comment_detail=0x7f03005a;

        public static final int umeng_socialize_comment_detail_nomap=0x7f03005b;

        public static final int umeng_socialize_comment_item=0x7f03005c;

        public static final int umeng_socialize_comment_more=0x7f03005d;

        public static final int umeng_socialize_comment_view=0x7f03005e;

        public static final int umeng_socialize_composer_header=0x7f03005f;

        public static final int umeng_socialize_failed_load_page=0x7f030060;

        public static final int umeng_socialize_full_alert_dialog=0x7f030061;

        public static final int umeng_socialize_full_alert_dialog_item=0x7f030062;

        public static final int umeng_socialize_full_curtain=0x7f030063;

        public static final int umeng_socialize_oauth_dialog=0x7f030064;

        public static final int umeng_socialize_post_comment=0x7f030065;

        public static final int umeng_socialize_post_comment_platform=0x7f030066;

        public static final int umeng_socialize_post_share=0x7f030067;

        public static final int umeng_socialize_pull_to_refresh_header=0x7f030068;

        public static final int umeng_socialize_shareboard_item=0x7f030069;

        public static final int umeng_socialize_simple_spinner_item=0x7f03006a;

        public static final int umeng_socialize_titile_bar=0x7f03006b;

        public static final int umeng_socialize_titile_bar_comment=0x7f03006c;

        public static final int umeng_socialize_ucenter=0x7f03006d;

        public static final int umeng_socialize_ucenter_platform_item=0x7f03006e;

        public static final int umeng_test_ucenter=0x7f03006f;

        public static final int umeng_update_dialog=0x7f030070;

        public static final int umeng_ut_loadpic=0x7f030071;

        public static final int umeng_xp_banner=0x7f030072;

        public static final int umeng_xp_clould_dialog=0x7f030073;

        public static final int umeng_xp_component_back_bottom=0x7f030074;

        public static final int umeng_xp_component_back_top=0x7f030075;

        public static final int umeng_xp_component_flipper_content=0x7f030076;

        public static final int umeng_xp_component_focus_banner=0x7f030077;

        public static final int umeng_xp_component_foucused_app=0x7f030078;

        public static final int umeng_xp_container_banner=0x7f030079;

        public static final int umeng_xp_container_banner_more=0x7f03007a;

        public static final int umeng_xp_download_dialog=0x7f03007b;

        public static final int umeng_xp_download_dialog_landscape=0x7f03007c;

        public static final int umeng_xp_fimageview_landscape=0x7f03007d;

        public static final int umeng_xp_fimageview_portrait=0x7f03007e;

        public static final int umeng_xp_floatdialog_content=0x7f03007f;

        public static final int umeng_xp_full_screen_focus=0x7f030080;

        public static final int umeng_xp_full_screen_list=0x7f030081;

        public static final int umeng_xp_full_screen_list_layout=0x7f030082;

        public static final int umeng_xp_handler_gallery=0x7f030083;

        public static final int umeng_xp_handler_grid_item=0x7f030084;

        public static final int umeng_xp_handler_template=0x7f030085;

        public static final int umeng_xp_highlight_banner=0x7f030086;

        public static final int umeng_xp_highlight_banner_more=0x7f030087;

        public static final int umeng_xp_large_gallery=0x7f030088;

        public static final int umeng_xp_large_gallery_item=0x7f030089;

        public static final int umeng_xp_normal_banner=0x7f03008a;

        public static final int umeng_xp_partners_banner=0x7f03008b;

        public static final int umeng_xp_partners_banner_grid_item=0x7f03008c;

        public static final int umeng_xp_recom_header=0x7f03008d;

        public static final int umeng_xp_scroll_view_list=0x7f03008e;

        public static final int umeng_xp_webview_landing_page=0x7f03008f;

        public static final int video_activity=0x7f030090;

        public static final int video_progressbar=0x7f030091;

        public static final int weibo_list_item_2=0x7f030092;

        public static final int weibo_list_item_3=0x7f030093;

        public static final int yzmm_activity_about=0x7f030094;

        public static final int yzmm_activity_acc_userinfo=0x7f030095;

        public static final int yzmm_activity_account_select=0x7f030096;

        public static final int yzmm_activity_act_detail=0x7f030097;

        public static final int yzmm_activity_acts=0x7f030098;

        public static final int yzmm_activity_add_baby_info=0x7f030099;

        public static final int yzmm_activity_add_baby_new=0x7f03009a;

        public static final int yzmm_activity_add_baby_parent_info=0x7f03009b;

        public static final int yzmm_activity_add_teacher=0x7f03009c;

        public static final int yzmm_activity_agree_list=0x7f03009d;

        public static final int yzmm_activity_analysis_useinfo=0x7f03009e;

        public static final int yzmm_activity_article_detail=0x7f03009f;

        public static final int yzmm_activity_article_reply=0x7f0300a0;

        public static final int yzmm_activity_article_share=0x7f0300a1;

        public static final int yzmm_activity_baby_prompt=0x7f0300a2;

        public static final int yzmm_activity_card_swipe=0x7f0300a3;

        public static final int yzmm_activity_child_life_main=0x7f0300a4;

        public static final int yzmm_activity_childlife_group_main=0x7f0300a5;

        public static final int yzmm_activity_childlife_height_chart=0x7f0300a6;

        public static final int yzmm_activity_childlife_height_input=0x7f0300a7;

        public static final int yzmm_activity_childlife_main=0x7f0300a8;

        public static final int yzmm_activity_childlife_pics=0x7f0300a9;

        public static final int yzmm_activity_childlife_text=0x7f0300aa;

        public static final int yzmm_activity_childlife_weight_chart=0x7f0300ab;

        public static final int yzmm_activity_childlife_weight_input=0x7f0300ac;

        public static final int yzmm_activity_circle=0x7f0300ad;

        public static final int yzmm_activity_class_edit=0x7f0300ae;

        public static final int yzmm_activity_class_manager=0x7f0300af;

        public static final int yzmm_activity_collects=0x7f0300b0;

        public static final int yzmm_activity_count_contacts=0x7f0300b1;

        public static final int yzmm_activity_count_contacts_head=0x7f0300b2;

        public static final int yzmm_activity_count_schoolattendance=0x7f0300b3;

        public static final int yzmm_activity_count_schoolattendance_head=0x7f0300b4;

        public static final int yzmm_activity_count_schoolchildlife=0x7f0300b5;

        public static final int yzmm_activity_count_schoolchildlife_head=0x7f0300b6;

        public static final int yzmm_activity_count_schoolhomecontact=0x7f0300b7;

        public static final int yzmm_activity_count_schoolhomecontact_head=0x7f0300b8;

        public static final int yzmm_activity_count_schoolhomework=0x7f0300b9;

        public static final int yzmm_activity_count_schoolhomework_head=0x7f0300ba;

        public static final int yzmm_activity_credit_list=0x7f0300bb;

        public static final int yzmm_activity_edit_acc_userinfo=0x7f0300bc;

        public static final int yzmm_activity_edit_baby_detail=0x7f0300bd;

        public static final int yzmm_activity_edit_userinfo=0x7f0300be;

        public static final int yzmm_activity_get_msg=0x7f0300bf;

        public static final int yzmm_activity_get_voice=0x7f0300c0;

        public static final int yzmm_activity_guest_home=0x7f0300c1;

        public static final int yzmm_activity_guest_story_list=0x7f0300c2;

        public static final int yzmm_activity_jf_add_project=0x7f0300c3;

        public static final int yzmm_activity_jf_class_record_list=0x7f0300c4;

        public static final int yzmm_activity_jf_input_feeitem=0x7f0300c5;

        public static final int yzmm_activity_jf_project_detail=0x7f0300c6;

        public static final int yzmm_activity_jf_record_detail=0x7f0300c7;

        public static final int yzmm_activity_jf_record_list=0x7f0300c8;

        public static final int yzmm_activity_learn=0x7f0300c9;

        public static final int yzmm_activity_lifetrace_list=0x7f0300ca;

        public static final int yzmm_activity_login=0x7f0300cb;

        public static final int yzmm_activity_main=0x7f0300cc;

        public static final int yzmm_activity_map_about_ring=0x7f0300cd;

        public static final int yzmm_activity_map_baby_location=0x7f0300ce;

        public static final int yzmm_activity_map_bind_ring=0x7f0300cf;

        public static final int yzmm_activity_msg_list=0x7f0300d0;

        public static final int yzmm_activity_myinfo_dynamic=0x7f0300d1;

        public static final int yzmm_activity_mytopics=0x7f0300d2;

        public static final int yzmm_activity_notify_msg=0x7f0300d3;

        public static final int yzmm_activity_parent_pay_item_detail=0x7f0300d4;

        public static final int yzmm_activity_pay_add_record=0x7f0300d5;

        public static final int yzmm_activity_pay_notify_detail=0x7f0300d6;

        public static final int yzmm_activity_pay_order=0x7f0300d7;

        public static final int yzmm_activity_pay_order_paymode_item=0x7f0300d8;

        public static final int yzmm_activity_pay_p_head=0x7f0300d9;

        public static final int yzmm_activity_pay_p_main=0x7f0300da;

        public static final int yzmm_activity_pay_parent_list=0x7f0300db;

        public static final int yzmm_activity_pay_parentpayinfo=0x7f0300dc;

        public static final int yzmm_activity_pay_record_detail=0x7f0300dd;

        public static final int yzmm_activity_pay_y_childhome=0x7f0300de;

        public static final int yzmm_activity_pay_y_class_list=0x7f0300df;

        public static final int yzmm_activity_pay_y_head=0x7f0300e0;

        public static final int yzmm_activity_pay_y_main=0x7f0300e1;

        public static final int yzmm_activity_pay_y_pendlist=0x7f0300e2;

        public static final int yzmm_activity_pay_y_record_list=0x7f0300e3;

        public static final int yzmm_activity_quan_detail=0x7f0300e4;

        public static final int yzmm_activity_quan_detail_head=0x7f0300e5;

        public static final int yzmm_activity_quan_detail_head_top_topic=0x7f0300e6;

        public static final int yzmm_activity_quan_list=0x7f0300e7;

        public static final int yzmm_activity_query_cardrecord=0x7f0300e8;

        public static final int yzmm_activity_reg_or_login=0x7f0300e9;

        public static final int yzmm_activity_reg_or_login_by_sms=0x7f0300ea;

        public static final int yzmm_activity_reset_password=0x7f0300eb;

        public static final int yzmm_activity_school_setting=0x7f0300ec;

        public static final int yzmm_activity_set_password=0x7f0300ed;

        public static final int yzmm_activity_show_img=0x7f0300ee;

        public static final int yzmm_activity_special_detail=0x7f0300ef;

        public static final int yzmm_activity_special_detail_head=0x7f0300f0;

        public static final int yzmm_activity_start=0x7f0300f1;

        public static final int yzmm_activity_story_detail=0x7f0300f2;

        public static final int yzmm_activity_story_group_list=0x7f0300f3;

        public static final int yzmm_activity_story_list=0x7f0300f4;

        public static final int yzmm_activity_talking_contacts=0x7f0300f5;

        public static final int yzmm_activity_talking_mutil_select=0x7f0300f6;

        public static final int yzmm_activity_talking_mutil_sender=0x7f0300f7;

        public static final int yzmm_activity_test_calendar=0x7f0300f8;

        public static final int yzmm_activity_test_final_bitmap=0x7f0300f9;

        public static final int yzmm_activity_test_list=0x7f0300fa;

        public static final int yzmm_activity_test_main=0x7f0300fb;

        public static final int yzmm_activity_test_record=0x7f0300fc;

        public static final int yzmm_activity_test_service=0x7f0300fd;

        public static final int yzmm_activity_test_video_record=0x7f0300fe;

        public static final int yzmm_activity_topic_detail=0x7f0300ff;

        public static final int yzmm_activity_topic_detail_head=0x7f030100;

        public static final int yzmm_activity_topic_list=0x7f030101;

        public static final int yzmm_activity_topic_reply_detail=0x7f030102;

        public static final int yzmm_activity_topic_reply_detail_head=0x7f030103;

        public static final int yzmm_activity_type_select=0x7f030104;

        public static final int yzmm_activity_unread_list=0x7f030105;

        public static final int yzmm_activity_user_topic_list=0x7f030106;

        public static final int yzmm_activity_video_list=0x7f030107;

        public static final int yzmm_activity_view_users=0x7f030108;

        public static final int yzmm_activity_web=0x7f030109;

        public static final int yzmm_activity_wx_qrcode=0x7f03010a;

        public static final int yzmm_activity_yz_add_cookbook=0x7f03010b;

        public static final int yzmm_activity_yz_add_dynamic=0x7f03010c;

        public static final int yzmm_activity_yz_analysis=0x7f03010d;

        public static final int yzmm_activity_yz_att_child=0x7f03010e;

        public static final int yzmm_activity_yz_att_class=0x7f03010f;

        public static final int yzmm_activity_yz_att_school=0x7f030110;

        public static final int yzmm_activity_yz_att_school_by_day=0x7f030111;

        public static final int yzmm_activity_yz_babyinfo_detail=0x7f030112;

        public static final int yzmm_activity_yz_bb=0x7f030113;

        public static final int yzmm_activity_yz_childlife=0x7f030114;

        public static final int yzmm_activity_yz_childlife_detail=0x7f030115;

        public static final int yzmm_activity_yz_children_select=0x7f030116;

        public static final int yzmm_activity_yz_classes=0x7f030117;

        public static final int yzmm_activity_yz_classes_select=0x7f030118;

        public static final int yzmm_activity_yz_classes_select_for_study=0x7f030119;

        public static final int yzmm_activity_yz_classes_sort=0x7f03011a;

        public static final int yzmm_activity_yz_contact_detail=0x7f03011b;

        public static final int yzmm_activity_yz_contact_detail_list=0x7f03011c;

        public static final int yzmm_activity_yz_contact_term_add=0x7f03011d;

        public static final int yzmm_activity_yz_contact_term_list=0x7f03011e;

        public static final int yzmm_activity_yz_cookbook=0x7f03011f;

        public static final int yzmm_activity_yz_dynamic=0x7f030120;

        public static final int yzmm_activity_yz_dynamic_detail=0x7f030121;

        public static final int yzmm_activity_yz_edit_cookbook=0x7f030122;

        public static final int yzmm_activity_yz_health=0x7f030123;

        public static final int yzmm_activity_yz_health_parent=0x7f030124;

        public static final int yzmm_activity_yz_help=0x7f030125;

        public static final int yzmm_activity_yz_home=0x7f030126;

        public static final int yzmm_activity_yz_home_2=0x7f030127;

        public static final int yzmm_activity_yz_home_gridview=0x7f030128;

        public static final int yzmm_activity_yz_homeworking=0x7f030129;

        public static final int yzmm_activity_yz_homeworking_detail=0x7f03012a;

        public static final int yzmm_activity_yz_k_main=0x7f03012b;

        public static final int yzmm_activity_yz_more=0x7f03012c;

        public static final int yzmm_activity_yz_set_study_target=0x7f03012d;

        public static final int yzmm_activity_yz_setting=0x7f03012e;

        public static final int yzmm_activity_yz_ztyz=0x7f03012f;

        public static final int yzmm_activity_yz_ztyz_msg_list=0x7f030130;

        public static final int yzmm_activity_yz_ztyz_send_msg=0x7f030131;

        public static final int yzmm_dialog_confirm=0x7f030132;

        public static final int yzmm_dialog_dropdown_select_item=0x7f030133;

        public static final int yzmm_dialog_input=0x7f030134;

        public static final int yzmm_dialog_select=0x7f030135;

        public static final int yzmm_dialog_select_date=0x7f030136;

        public static final int yzmm_dialog_select_date_item=0x7f030137;

        public static final int yzmm_dialog_select_item=0x7f030138;

        public static final int yzmm_dialog_select_month=0x7f030139;

        public static final int yzmm_dialog_type_select=0x7f03013a;

        public static final int yzmm_item_account_select=0x7f03013b;

        public static final int yzmm_item_act=0x7f03013c;

        public static final int yzmm_item_add_topic_vote=0x7f03013d;

        public static final int yzmm_item_advinfo=0x7f03013e;

        public static final int yzmm_item_article_reply=0x7f03013f;

        public static final int yzmm_item_att_child_item=0x7f030140;

        public static final int yzmm_item_att_class_item=0x7f030141;

        public static final int yzmm_item_att_school_item=0x7f030142;

        public static final int yzmm_item_card_info=0x7f030143;

        public static final int yzmm_item_cardrecord_item=0x7f030144;

        public static final int yzmm_item_chart_select_point=0x7f030145;

        public static final int yzmm_item_child_select=0x7f030146;

        public static final int yzmm_item_childlife=0x7f030147;

        public static final int yzmm_item_childlife_by_time=0x7f030148;

        public static final int yzmm_item_childlife_pic=0x7f030149;

        public static final int yzmm_item_childlife_pic_group=0x7f03014a;

        public static final int yzmm_item_childlife_pic_item=0x7f03014b;

        public static final int yzmm_item_circle_topic=0x7f03014c;

        public static final int yzmm_item_class_select=0x7f03014d;

        public static final int yzmm_item_class_sort=0x7f03014e;

        public static final int yzmm_item_contact_detail=0x7f03014f;

        public static final int yzmm_item_contact_term=0x7f030150;

        public static final int yzmm_item_contact_term_and_detail=0x7f030151;

        public static final int yzmm_item_cookbook=0x7f030152;

        public static final int yzmm_item_cookbook_list_item=0x7f030153;

        public static final int yzmm_item_count_contacts=0x7f030154;

        public static final int yzmm_item_count_schoolattendance=0x7f030155;

        public static final int yzmm_item_count_schoolchildlife=0x7f030156;

        public static final int yzmm_item_count_schoolhomecontact=0x7f030157;

        public static final int yzmm_item_count_schoolhomework=0x7f030158;

        public static final int yzmm_item_credit=0x7f030159;

        public static final int yzmm_item_dynamic=0x7f03015a;

        public static final int yzmm_item_dynamic_detail_head=0x7f03015b;

        public static final int yzmm_item_health=0x7f03015c;

        public static final int yzmm_item_help=0x7f03015d;

        public static final int yzmm_item_help_group=0x7f03015e;

        public static final int yzmm_item_home_view_gridview=0x7f03015f;

        public static final int yzmm_item_home_view_left=0x7f030160;

        public static final int yzmm_item_home_view_right=0x7f030161;

        public static final int yzmm_item_homeworking=0x7f030162;

        public static final int yzmm_item_homeworking2=0x7f030163;

        public static final int yzmm_item_homeworking_head=0x7f030164;

        public static final int yzmm_item_homeworking_head_2=0x7f030165;

        public static final int yzmm_item_hot_reply=0x7f030166;

        public static final int yzmm_item_jf_class_record_list=0x7f030167;

        public static final int yzmm_item_jf_class_total=0x7f030168;

        public static final int yzmm_item_jf_feeitem=0x7f030169;

        public static final int yzmm_item_jf_feeitem_for_edit=0x7f03016a;

        public static final int yzmm_item_jf_feeitem_for_parent=0x7f03016b;

        public static final int yzmm_item_jf_feeitem_for_select=0x7f03016c;

    }
}
