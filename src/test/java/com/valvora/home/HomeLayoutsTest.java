/*
 * Runs under Robolectric with a plain Application and checks layouts against the views their code
 * looks up. The first test parses TABLE line by line, appends TITLE to starred lines, and maps
 * type codes through TYPES. It inflates each layout, then checks each id for presence and for a
 * matching class name via isA. Missing views and wrong types are gathered into one list and
 * reported together, while a layout or id name absent from R throws at once through reflection.
 * The second test inflates the conversation-list layout into a FragmentActivity and checks which
 * fragment sits in its container.
 */
package com.valvora.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.valvora.R;
import com.yuntongxun.kitsdk.fragment.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Each layout inflates and holds every id its code looks up, of the type it casts to. A line:
 * layout, then id[:type], type TextView if none; "*": also BaseInitActivity's title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeLayoutsTest {

    /**
     * Appended to every starred line. The leading space keeps the line's last id apart from
     * headTitleTv. For example, "*activity_h5 webView:WebView" checks webView and six more:
     * headTitleTv and rightTitleTv as TextView, backView as LinearLayout, backViewImageView and
     * app_head_line as ImageView, and completeBtn as Button.
     */
    private static final String TITLE = " headTitleTv backView:L backViewImageView:I completeBtn:B rightTitleTv"
            + " app_head_line:I";
    /**
     * Maps each one-letter code to a simple class name. The parser finds a code as the text code=
     * and takes the word after it up to the next space. A type not written as code= here, such as
     * ListView or SideBar, is used as the class name exactly as written. A new code needs a letter
     * that does not already sit before an = in this string.
     */
    private static final String TYPES = "V=View E=EditText I=ImageView L=LinearLayout R=RelativeLayout "
            + "F=FrameLayout B=Button ";

    /**
     * A text block with its lines at column 0, so no indentation is stripped. Each line must split
     * on single spaces: a double space inside a line yields an empty id, which becomes
     * ":TextView", splits to an empty id name, and makes getField("") throw. A line with only a
     * layout name, such as base or guide_one, checks only that the layout inflates. The closing
     * quotes sit on the last line, so the block does not end in a newline.
     */
    private static final String TABLE = """
*activity_add_address delivery_edt:E detail_addr_edt:E location_tv phone_num_edt:E postcode_edt:E
*activity_apply_refund address_detail_info_tv agree_refundLl:L amount_payable_tv collectionTv denomination_tv good_details:L hongbao_layout:L merc_originPriTv merc_salePriTv merc_title_tv merch_icon_iv:I order_amount_tv1 order_id_tv refund_apply_time_tv refund_id_tv refund_reason_tv refund_time_tv refund_type_tv seller_icon_iv:I seller_name_tv siliao statusIv:I
*activity_assert_detail_activity good_home_net_null:R list_view:ListView onloading
*activity_assert_detail_info amount_tv counter_fee_tv first_amount_tv fund_code_tv remark_tv time_tv
*activity_express_service express_service_lv:ListView
activity_fahuo back_layout:L kddh_right_iv:I kddh_tv qrfh_bt:B wlgs_layout:R wlgs_tv
activity_feed_back back_layout:L feedback_et:E qrtj_bt:B
*activity_follow_and_fans good_home_net_null:R list_view:UpDownRefreshListView onloading
*activity_forgetpassword doneLl:L getVerifyCodeBtn inputNewPasswordEdt:E inputTelephoneEdt:E inputVerifyCodeEdt:E
*activity_friend_share fragment_container:V my_participate_iv:I my_participate_tv my_share_iv:I my_share_tv
*activity_goods_info friends_tv goods_deleteTv goods_editTv goods_undercarriageTv goods_upcarriageTv qq_tv sina_tv weixin_tv
*activity_gotosend express_id_edt:E express_no_tv
*activity_h5 webView:WebView
activity_help_feed_back back_layout:L webview:WebView yjfk_layout:R zxkf_iv:I
*activity_integral good_home_net_null:R integralListView:UpDownRefreshListView integral_rule_tv integral_shop_tv integral_tv intgral_no_info:L onloading
*activity_integral_detail bottom_back_tv exchange_code_ll:L exchange_code_tv exchange_copy_tv exchange_expiry_date_tv integralTv integral_status_tv integral_status_value_tv integral_time_tv integral_time_value_tv integral_type_tv
*activity_integral_gift integral_activity_rule_tv integral_exchange_remark_tv integral_go_to_exchange_tv integral_introduction_tv integral_name_item integral_shop_item:I integral_tv
*activity_integral_shop autoPointsLL:L autoSvp:AutoScrollViewPager integral_shop_gridview:GridView
*activity_logis_info express_name express_no listview:ListView status_tv
*activity_manager_address addr_list_view:ListView no_addr_tv
*activity_my_profile head_icon_iv:I head_icon_ll:L nickname_edt:E nickname_ll:L
*activity_my_wallet assert_detail_ll:L is_verify_tv my_balance_tv pay_password_ll:L user_verify_ll:L walletNoticeTv withdraw_ll:L
activity_myquan back_layout:L content_layout:L sysm_layout:L wsy_layout:R wsy_line:V wsy_tv ygq_layout:R ygq_line:V ygq_tv ysy_layout:R ysy_line:V ysy_tv
activity_myquan_fragment loadmore:LoadMoreListViewContainer mPtrFrameLayout:PtrFrameLayout mlistview:ListView nodata_layout:R
activity_myquan_listview_wsy_item item_keyong_tv item_price_tv item_right_iv:I item_type_tv item_youxiangqi_tv
activity_myquan_listview_ygq_item item_keyong_tv item_price_tv item_type_tv item_youxiangqi_tv
activity_myquan_listview_ysy_item item_keyong_tv item_price_tv item_type_tv item_youxiangqi_tv
*activity_notice_setting jiaoyi_kaiguan:I new_kaiguan:I
*activity_order_detail_info address_detail_info1_tv address_detail_info2_tv amount_payable_hint_tv amount_payable_tv bottomFl:F comfirmGetGoodsTv deal_mind_ll:L deal_second_notice_tv delayGetGoodsTv denomination_tv express_fee_tv hongbao_change_hint_tv hongbao_layout:L immePayFl:F imme_pay_tv logis_time logis_tv merc_originPriTv merc_salePriTv merc_title_tv merch_icon_iv:I orderHeadTv order_amount_tv order_buyer_remark_tv order_create_time_tv order_deal_time_tv order_done_deal_time_tv order_id_tv order_logis_line:I order_logis_ll:L order_logis_tv order_pay_time_tv order_send_time_tv pay_num_tv productLL:L refundLL:L remindDelivery_tv remindSendLL:L seller_icon_iv:I seller_name_tv shipmentsL:L shipments_tv siliao
*activity_order_send address_detail_info_tv expressCompanyTv expressIdTv express_fee_tv merc_title_tv merch_icon_iv:I order_deal_time_tv order_id_tv order_pure_in_tv order_sell_price_tv ordre_remark_tv originPriTv salePriTv seller_icon_iv:I seller_name_tv
*activity_pay_password_manager reset_pay_pwd_ll:L revise_pay_pwd_ll:L
*activity_refund order_id_tv order_refund_reason_edt:E order_refund_total_tv order_total_tv to_seller_apply_refund_tv
*activity_register confirmVerifyLl:L getVerifyCodeBtn inputPasswordEdt:E inputTelephoneEdt:E inputVerifyCodeEdt:E recommendedEdt:E
*activity_release_sale buyingIv:I buyingTv fragment_container:V releasingIv:I releasingTv sellingIv:I sellingTv
*activity_revise_login_password comfirmPwdEdt:E newPwdEdt:E originPwdEdt:E
*activity_revise_order address_detail_info1_tv address_detail_info2_tv express_fee_tv express_l:L express_type_tv merc_originPriTv merc_salePriTv merc_title_tv merch_icon_iv:I old_price order_buyer_remark_tv order_create_time_tv order_id_tv order_pure_in_tv productLL:L reviseOriginPriceTv save_price sellPriceEdt:E seller_icon_iv:I seller_name_tv siliao
*activity_set_login_password confirmPassEdt:E doneLl:L setPasswordEdt
*activity_set_nickname inputNickNameEdt:E nextStepLl:L
*activity_set_pay_pwd confirm_new_pay_pwd_edt:E doneLl:L doneTv getVerifyCodeBtn:B getVerifyCodeLl:L mid_line_view:V new_pay_pwd_edt:E setPayPwdLl:L tel_num_tv verify_code_edt:E
*activity_settings aboutFl:F address_fl:F bindSettingsFl:F clearCacheFl:F loginPwdFl:F notificationFl:F quitLoginFl:F recommendToFriendFl:F toScoreFl:F
*activity_ta_profile app_head:L iv_bottom_line:I share_linear:L shareimage:I ta_profile_back_iv:I ta_profile_fan_tv ta_profile_follow_iv:I ta_profile_follow_tv ta_profile_home_iv:I ta_profile_icon_iv:RoundedImageView ta_profile_like_tv ta_profile_nickname_tv ta_profile_private_chat_iv:I tab_firshare tab_newrelease vPager:ViewPager
*activity_tuijianyoujiang data_layout:ScrollView laod_iv:I ljyq_bt:B nodata_mid_layout:L nodate_layout:R tjgz_tv
activity_usequan back_layout:L mPtrFrameLayout:PtrFrameLayout mlistview:ListView nodata_layout:R sysm_layout:L
activity_usequan_listview_head item_right_iv:I
activity_usequan_listview_item item_keyong_tv item_price_tv item_right_iv:I item_type_tv item_youxiangqi_tv
*activity_user_verify commit_success_ll:L confirm_tv go_to_verify_ll:L go_to_verify_tv ic_name_tv ic_no_tv id_negative_iv:I id_position_iv:I input_ID_edt:E input_name_edt:E next_step_tv realname_notice_tv verify_success_ll:L verifying_ll:L withdraw_noticeTv write_info_ll:L
*activity_withdraw alipay_name_edt:E alipay_num_edt:E commitLl:L my_balance_tv tip withdraw_amount_edt:E withdraw_noticeTv
apply_pic_item a_publishdynamic_item_addpicture:I a_publishdynamic_item_check:I a_publishdynamic_item_picture:I
base
bbs_albums_griditem picImage:I
buying_item buyingIconIv:I check_logisTv delete_tv express_priceTv salePriTv sellerTv slmj_tv statusBottomTv statusTv titleTv
common_bottom navigation_home_btn:V navigation_user_btn:V
common_frame body_stub:ViewStub bottom_stub:ViewStub title_stub:ViewStub
common_title common_title_layout:V common_title_tv common_title_viewstub:ViewStub title_back_icon:I title_back_layout:V title_menu_arrow:I title_menu_content title_menu_icon:I title_menu_layout:V title_right_content title_right_icon:I title_right_layout:V
confirm_pay_pwd_dialog messageTv okEdt:E
custom_dialog cancelTv okTv titleTv
custom_ptr_header loading_image:I
custom_toast1 toast_layout_root1:ViewGroup
dialog_fahuo cancel_btn:B confirm_btn:B
dialog_sure_cancel cancel_btn:B confirm_btn:B
dialogview searchC:E
entered_subject_activity backImage:I baoming listview:ListView mer_image:I mer_title oldPrice relative_l:L salePrice
entered_subject_head ljtj_bt:B nodata_tv
express_service_item express_logo_iv:I item_express_call item_express_service
follow_item head_icon_iv:I member_attention_iv:I member_name_tv
fragment_buying go_buying:B good_home_net_null:R list_view:UpDownRefreshListView no_data:L onloading
fragment_follow backView:L fl_att:F followLoginBtn good_home_net_null:R headTitleTv list_view:PullToRefreshListView login_ll:L onloading
fragment_my_share go_nana:B go_song:B good_home_net_null:R list_view:UpDownRefreshListView no_data:L no_nana_data:L onloading toTopBtn:ImageButton
fragment_releasing go_sell:B good_home_net_null:R list_view:UpDownRefreshListView no_data:L onloading
fragment_selling good_home_net_null:R list_view:UpDownRefreshListView no_data:L onloading
*get_share_detail_activity address_detail_info1_tv address_detail_info2_tv express_name express_no getter_icon_iv:I getter_name_tv product_ly:L send_time shareIconIv:I share_no siliao titleTv
good_add_comment content:E publishText:V titleText title_back_layout:V txtCommentTextSizehint
good_apply_product apply have_address_relative:R invoice_icon:I msgcontent:E no_address_relative:R order_address_mobile order_address_name order_address_province order_sendto_layout:L play_fl:F title_back_layout:L voice_delete:I voice_play:I
good_apply_product_detail have_address_relative:R invoice_icon:I member_name msg_tips no_address_relative:R order_address_mobile order_address_name order_address_province order_sendto_layout:L send_btn:L siliao title_back_layout:L user_image:I
good_brand_search_listitem choose_imageView:I keyLayout:V line:V searchKeyText titleLayout:V titleText
good_camera_alert_dialog cameraImage:I close:I
good_camera_choose_item avatarImage:I deleteImage:I productImage:I
good_camera_pop camera_button:V cancel_button:V carmeralist_button:V
good_cate_combo cate_name combo_arrow_image:I combo_products_container:CollapsableLinearLayout combo_title_container:R
good_cate_combo_child category_layout:R choose_imageview:I combo_product_name
good_catepop_menu relative_child:V relative_gril:V relative_sale:V
good_choose_brand brand_listview:ListView brand_sidebar:SideBar
good_choose_category list_view:ListView
good_choose_condition condition_listView:MyListView
good_choose_size size_listView:MyListView
good_confirm_order contact_image:B content:E have_address_relative:R nick_name no_address_relative:R oldprice_textview order_address_mobile order_address_name order_address_province order_sendto_layout:L pay_Freight price_textview product_image:I product_relative:R send_money_text submit_order title_back_layout:L title_textview user_image:I yunfei
good_dialog_layout dialog_btn_one:B dialog_btn_two:B dialog_content dialog_generic_layout_content:L dialog_icon:I dialog_title
good_editpro_pop camera_button:V cancel_button:V carmeralist_button:V
good_fb_share_plat a_gamedetails_share_cancel:V a_gamedetails_sina_weibo_share:V a_gamedetails_tencent_weibo_share:V a_gamedetails_weixin_friendcircle_share:V a_gamedetails_weixin_share:V productImage:I sharecontentLayout:V
good_filtersize_listview_item choosed_image:I relative:R titleTextView
good_home_fragment category:I iv_bottom_line:I model_change:I share_linear:L shareimage:I tab_firshare tab_newrelease vPager:ViewPager wgBigRelative:R
good_home_frishare_fragment good_home_net_null:R grid_view:PullToRefreshGridView onloading
good_home_main attent_layout:L camera_layout:L fragmentRoot:V home_layout:L message_layout:L myhome_layout:L navigation_atten_icon:I navigation_camera_icon:I navigation_cart_num navigation_home_icon:I navigation_msg_icon:I navigation_user_icon:I pop0:I
good_home_newrelea_fragment good_home_net_null:R grid_view:PullToRefreshGridView list_view:PullToRefreshListView onloading toTopBtn:ImageButton
good_message_fragment conersation_layout:L msg_item_jiangjia_id:R msg_item_jiaoyi_id:R msg_item_my_notice_id:R msg_item_share_id:R num_textview num_textview1 num_textview2 num_textview3
good_more_plat cancel_button:V report_button:V
good_myhome_fragment express_serviceFl:F fanTv followTv head_icon_iv:I help_feedbackFl:F i_buy_tv i_free_get_tv i_free_send_tv i_icon_framelayout:F i_sale_tv i_sell_tv ipointsFl:F iwalletFl:F likeTv loginRegistBtn:ImageButton myhome_version_tv nickNameTv settingFl:F shareTv tuijian_iv:I yhqFl:R youhuiquan_point_iv:I
good_nav_common_tab_bar common_tab_line:I common_tabbar_parent_layout:L tab_toastTextView tabbar_firstLayout:V tabbar_first_crossLine:V tabbar_fitst_tab tabbar_fourthLayout:V tabbar_fourth_tab tabbar_fouth_crossLine:V tabbar_secondLayout:V tabbar_second_crossLine:V tabbar_second_tab tabbar_thirdLayout:V tabbar_third_crossLine:V tabbar_third_tab
good_newshare_alert_dialog close_camera:I content fab_linear:L share_linear:L
good_notice_listitem attenImage:I babyImage:I commentText nickText timeText userIconImage:I
good_paysuccess_result back_index back_l:L look_order order_amount_tv
good_pop_menu relative_child:V relative_gril:V
good_prodpop_menu relative_home:V relative_msg:V
good_product_details addproduct_tocar backImage:I homeImage:I loadmore:LoadMoreListViewContainer mPtrFrameLayout:PtrFrameLayout menuImage:I mlistview:ListView pinglun_layout:R product_add_buycart_framelayout:F shareImage:I
good_product_details_topview add_attend_btn:I colorguigelayout:R commentArrawRightLayout:R commentCountText goods_chima goods_description goods_send_money goods_state image_count image_wall_gallery:ImageGallery love_count love_img:I love_relative_01:R lovesharemorelinear:L member_name more_relative_01:R oldPriceText productImage:I rmb_icon salePriceText share_relative_01:R tip_relative:R tip_textview user_gridView:CustomGridView user_image:I view_num zfb_relative:R zfblinearlayout:L
good_product_listitem curPriceText goods_state loveCount loveImage:I oriPriceText over_imager:I productImage:I shareText symbolText titleText
good_productbig_listitem attenText:I comment_count comment_relative_01:R goods_chima goods_state love_count love_img:I love_relative_01:R nickText oldPriceText productImage:I productText salePriceText share_relative_01:R timeText userIconImage:I view_num
good_pub_sale amountTextView brandLayout:R brandShareLayout:R brandShareTv brandText brandTv camera_gridView:CustomGridView cateLayout:R cateShareLayout:R cateShareTv cateText cateTv chengseLayout:R chengseText chengseTv chimaLayout:R chimaText chimaTv cltipImage:I csr_tips_img:I description:E jftipImage:I oldPriceEditText:E price_layout:L product_layout:L productshare_layout:L salePriceEdit:E saleprice_linear:L senPayLayout:R senPayMoney shouruPrice submit_button title:E titleText title_back_layout:L title_tips_layout:L yftipImage:I yijia_kaiguan:I
good_report content:E originallist:ListView
good_report_list_item bank_name_tv chooseImage:I payment_base_layout:R
good_screening_brand back_image_relative:V brand_listview:ListView comfirm giftpopup_containerLayout:GiftPopupLinearLayout layout_pop_main:R
good_screening_cate back_image_relative:V comfirm giftpopup_containerLayout:GiftPopupLinearLayout layout_pop_main:R prom_code_container_linear:L
good_screening_condition back_image_relative:V comfirm filter_listView:MyListView giftpopup_containerLayout:GiftPopupLinearLayout layout_pop_main:R
good_screening_first brandText cancel cateText clearBtn:B comfirm conditionText giftpopup_containerLayout:GiftPopupLinearLayout layout_pop_main:R priceText relative_brand:R relative_cate:R relative_condition:R relative_price:R relative_size:R sizeText
good_screening_size back_image_relative:V comfirm filter_listView:MyListView giftpopup_containerLayout:GiftPopupLinearLayout layout_pop_main:R
good_send_money choosed_image2:I choosed_image3:I kuaidi needmoney:R noneedmoney:R sendPriceEdit:E
good_share_listitem babyImage:I contentText lookRelative:R nickText share_request userIconImage:I
good_share_plat a_gamedetails_share_cancel:V a_gamedetails_sina_weibo_share:V a_gamedetails_tencent_weibo_share:V a_gamedetails_weixin_friendcircle_share:V a_gamedetails_weixin_share:V sharecontentLayout:V
good_submit_result back_index back_l:L hongbao_tv look_order now_pay orderNumTextview order_amount orderrelative:R payMoneyTextview pay_Freight priceTextview quan_tv result_relative:R titleText weixin_relative:R wx_imageview:I youhuiquan_layout:R zfb_imageview:I zfb_relative:R
good_theprice_listitem babyImage:I contentText lookRelative:R oldPriceText priceContentText priceText
good_trad_listitem contentText lookRelative:R nickText relative_tip2:L time_textview title userIconImage:I
good_want_person_listitem bottomLine:V buttonText itemLine:V nickText userIconImage:I
good_wantpersons_list listView:PullToRefreshListView
goods_comment_list commentEdit:E commentEmptyLayout:V listView:PullToRefreshListView
goods_gridview_item curPriceText leftLayout:V loveCount loveImage:I oriPriceText productImage:I rightLayout:V titleText
goods_notice_list commentEmptyLayout:V listView:PullToRefreshListView
goods_share_list commentEmptyLayout:V listView:PullToRefreshListView
goods_theprice_list commentEmptyLayout:V listView:PullToRefreshListView
goods_trad_list commentEmptyLayout:V listView:PullToRefreshListView
groupon_progressbar
guanfan_list commentEmptyLayout:V listView:PullToRefreshListView
guanfan_listitem chakan contentText image:I timeText
guide_four
guide_main loginReigst pager:ViewPager startOpen
guide_one
guide_three
guide_two
home_fragment grid_view:GridViewWithHeaderAndFooter icet_search:IconCenterEditText load_more_grid_view_container:LoadMoreGridViewContainer load_more_list_view_ptr_frame:PtrFrameLayout toTopBtn:ImageButton
home_fragment_head home_gridview:MyGridView song_image:I subject_l:L subject_list:MyListView
image_detail_fragment image:I loading:ProgressBar
integral_logs_item integral_logs_name_tv integral_logs_points_tv integral_logs_time_tv
integral_shop_item integral_name_item integral_shop_item:I integral_tv
item_address addr_address_tv choose_linearlayout:L default_addr_tv rec_name_tv selected_image:I
item_bottomcancel cancel_tv local_pic_tv photo_pic_tv
item_mem_address addr_address_tv addr_del_tv addr_edit_tv choose_linearlayout:L default_addr_tv rec_name_tv set_default_addr_tv
item_my_share edit_tv express_tv my_share_tv:I product_ly:L shareIconIv:I statusBottomTv statusTv titleTv user_image_iv:I user_name_tv
item_participate express_tv shareIconIv:I statusTv titleTv
like_item imageView:I textView
mem_fund_item num_tv time_tv type_text
pop_pd_delete_pinglun cancel_bt:B delete_bt:B huifu_bt:B
pop_pd_pinglun pd_pop_et:E pd_pop_fs_bt:B
popup_bottom_window cancelTv confirmTv
popup_cancel_deal address_wrong_tv cancelTv confirmTv less_goods_tv not_want_buy_tv other_reasons_tv
popup_share_deal cacel_tv go_shimp_tv wait_shimp_tv
products add_manager_listview_id:ListView cancel_relative:R cate_scroll_search_layout:V clear_linear:L empty:ViewStub grid_view:PullToRefreshGridView keyword_edittext:E lindar_title:L linear_menu_download:L list_panel:SearchRootLayout mask_view:V menu_address_contentLayout:L menu_address_titleText productsLinear:L products_sharetabbar:ProductsShareTabBar products_tabbar:ProductsTabBar saletextview search_book_img:I title_menu_arrow:I type_keyword_listview:ListView
products_sharetab_bar arrow_imageview:I common_tab_line:I common_tabbar_parent_layout:L filter_icon:I more_icon:I sort_icon:I tabbar_fitst_tab tabbar_fitst_tab_linear:L tabbar_second_tab tabbar_second_tab_linear:L tabbar_three_tab_linear:L
products_tab_bar arrow_imageview:I common_tab_line:I common_tabbar_parent_layout:L filter_icon:I more_icon:I sort_icon:I tabbar_fitst_tab tabbar_fitst_tab_linear:L tabbar_four_tab_linear:L tabbar_second_tab tabbar_second_tab_linear:L tabbar_three_tab tabbar_three_tab_linear:L
promlist progressBar:ProgressBar promwebview:WebView
releasing_item baog_tv collectionTv commentTv edit_tv goodsInfoIv:I originPriTv releasingIconIv:I salePriTv statusTv titleTv
sale_productdetail_img_item product_image_relative:R productdetail_image:I
selling_item buyingIconIv:I check_logisTv check_slmj delete_tv originPriTv salePriTv sellerTv statusBottomTv statusTv titleTv
special_subject_item linearLayout1:L scrollView:HorizontalScrollView theme_image:I
special_subject_window curPriceText image_r:R oriPriceText over_imager:I pro_image:SelectableRoundedImageView see_more_image:I titleText
sure_order all_pay_tv contact_image:B have_address_relative:R nick_name no_address_relative:R oldprice_textview order_address_mobile order_address_name order_address_province order_sendto_layout:L price_textview product_image:I product_relative:R quan_tv send_money_text sure_layout:R title_back_layout:L title_textview user_image:I youhuiquan_layout:R yunfei
tab_bar_community bbsCommentNewMsgText common_tab_line:V common_tabbar_parent_layout:L tabbar_firstLayout:V tabbar_fitst_tab tabbar_secondLayout:V tabbar_second_tab
top_navigation tobbsmlt:V tohome:V
type_keyword_list_item type_keyword_history_count type_keyword_name_tv
view_banner image:I""";

    /**
     * Declares Exception because the R lookups by reflection throw checked NoSuchFieldException
     * and IllegalAccessException. Those end the test on the first unknown name; only missing views
     * and wrong types are gathered as faults.
     */
    @Test
    public void eachLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        // setup() runs the activity through create, start and resume, and the result serves as the
        // inflater's context, so views are built with an activity's theme and not with the bare
        // Application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gathers every problem from every layout, so one run names all of them instead of
        // stopping at the first.
        List<String> faults = new ArrayList<>();
        for (String line : TABLE.split("\n")) {
            // Takes the layout token with its star still on; the star is used in the next step
            // before it is removed.
            String layout = line.split(" ")[0];
            // The substring starts after the starred token, so the star does not leak into the
            // ids. For "*activity_set_nickname inputNickNameEdt:E nextStepLl:L", ids becomes those
            // two plus TITLE's six, with the outer spaces trimmed. The startsWith test must run
            // before the star is removed below.
            String ids = (line.substring(layout.length()) + (layout.startsWith("*") ? TITLE : "")).trim();
            // Removes the star so the name matches the field in R.layout, e.g.
            // activity_set_nickname.
            layout = layout.replace("*", "");
            // Resolves the layout's resource id through a public static field of R.layout and
            // inflates it with no parent. A layout whose root is a merge tag cannot inflate
            // without a parent and would throw here.
            View root = LayoutInflater.from(activity).inflate(R.layout.class.getField(layout).getInt(null), null);
            // Without the isEmpty guard, "".split(" ") gives one empty string, and looking up an
            // id field named "" would throw for every layout listed with no ids.
            for (String want : ids.isEmpty() ? new String[0] : ids.split(" ")) {
                // Appending ":TextView" supplies the default type. "location_tv" becomes
                // [location_tv, TextView], and "delivery_edt:E" becomes [delivery_edt, E,
                // TextView], where the extra element is ignored.
                String[] idType = (want + ":TextView").split(":");
                // For code E, the search for "E=" succeeds: splitting TYPES at it leaves "EditText
                // I=ImageView …", whose first word is EditText. For ListView, "ListView=" is not
                // found, so ListView is used as it stands. The same holds for the TextView
                // default.
                String type = TYPES.contains(idType[1] + "=")
                        ? TYPES.split(idType[1] + "=")[1].split(" ")[0] : idType[1];
                // findViewById searches the whole inflated tree, including the root itself. If
                // several views share the id, the first one found is checked.
                View view = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
                if (view == null) {
                    // Names the layout without its star.
                    faults.add(layout + ": no " + idType[0]);
                } else if (!isA(view.getClass(), type)) {
                    // Reports the class that was actually inflated, so a custom view or a swapped
                    // widget shows by name.
                    faults.add(layout + ": " + idType[0] + " is a " + view.getClass().getSimpleName());
                }
            }
        }
        // Fails once with all faults, one per line, as its message; it passes only when the list
        // is empty.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The kit's conversation-list screen hosts its list fragment through its layout. */
    @Test
    public void conversationListLayoutHostsTheKitsListFragment() {
        // A FragmentActivity is needed for getSupportFragmentManager; the fragment is looked up
        // through the support manager, not the platform one.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fragment declared in the layout is added while setContentView inflates it, so the
        // lookup just after can find it without waiting for a commit.
        activity.setContentView(R.layout.ytx_layout_conversationlist_activity);
        // instanceof is false for null, so a container holding no fragment fails the same way as
        // one holding a different fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ConversationListFragment);
    }

    /**
     * Walks the class and its superclasses, comparing simple names only. An EditText checked
     * against TextView fails on EditText, then matches on its superclass TextView. Every view
     * passes V=View. Past Object the superclass is null, which ends the walk with false. A class
     * with the same simple name in another package also passes.
     */
    private static boolean isA(Class<?> c, String type) {
        return c != null && (c.getSimpleName().equals(type) || isA(c.getSuperclass(), type));
    }
}
