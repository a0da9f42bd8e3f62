package com.valvora.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valvora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each layout named from home/ inflates and holds every id its code looks up, of the type it casts
 * to. A line: layout, then id[:type], type TextView if none; "*": also BaseInitActivity's title bar.
 * A custom view that can't be built yet (class or own layout missing) becomes an unchecked FrameLayout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeLayoutsTest {

    private static final String TITLE = " headTitleTv backView:L backViewImageView:I completeBtn:B rightTitleTv"
            + " app_head_line:I";
    private static final String TYPES = "V=View E=EditText I=ImageView L=LinearLayout R=RelativeLayout "
            + "F=FrameLayout B=Button ";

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
*activity_user_verify commit_success_ll:L confirm_tv go_to_verify_ll:L go_to_verify_tv ic_name_tv ic_no_tv id_negative_iv:I id_position_iv:I input_ID_edt:E input_name_edt:E next_step_tv realname_notice_tv verify_success_ll:L verifying_ll:L withdraw_noticeTv write_info_ll:L
*activity_withdraw alipay_name_edt:E alipay_num_edt:E commitLl:L my_balance_tv tip withdraw_amount_edt:E withdraw_noticeTv
dialog_fahuo cancel_btn:B confirm_btn:B
dialog_sure_cancel cancel_btn:B confirm_btn:B
entered_subject_activity backImage:I baoming listview:ListView mer_image:I mer_title oldPrice relative_l:L salePrice
entered_subject_head ljtj_bt:B nodata_tv
*get_share_detail_activity address_detail_info1_tv address_detail_info2_tv express_name express_no getter_icon_iv:I getter_name_tv product_ly:L send_time shareIconIv:I share_no siliao titleTv
good_add_comment content:E publishText:V titleText title_back_layout:V txtCommentTextSizehint
good_apply_product apply have_address_relative:R invoice_icon:I msgcontent:E no_address_relative:R order_address_mobile order_address_name order_address_province order_sendto_layout:L play_fl:F title_back_layout:L voice_delete:I voice_play:I
good_apply_product_detail have_address_relative:R invoice_icon:I member_name msg_tips no_address_relative:R order_address_mobile order_address_name order_address_province order_sendto_layout:L send_btn:L siliao title_back_layout:L user_image:I
good_camera_alert_dialog cameraImage:I close:I
good_camera_pop camera_button:V cancel_button:V carmeralist_button:V
good_catepop_menu relative_child:V relative_gril:V relative_sale:V
good_choose_brand brand_listview:ListView brand_sidebar:SideBar
good_choose_category list_view:ListView
good_choose_condition condition_listView:MyListView
good_choose_size size_listView:MyListView
good_confirm_order contact_image:B content:E have_address_relative:R nick_name no_address_relative:R oldprice_textview order_address_mobile order_address_name order_address_province order_sendto_layout:L pay_Freight price_textview product_image:I product_relative:R send_money_text submit_order title_back_layout:L title_textview user_image:I yunfei
good_editpro_pop camera_button:V cancel_button:V carmeralist_button:V
good_fb_share_plat a_gamedetails_share_cancel:V a_gamedetails_sina_weibo_share:V a_gamedetails_tencent_weibo_share:V a_gamedetails_weixin_friendcircle_share:V a_gamedetails_weixin_share:V productImage:I sharecontentLayout:V
good_home_main attent_layout:L camera_layout:L fragmentRoot:V home_layout:L message_layout:L myhome_layout:L navigation_atten_icon:I navigation_camera_icon:I navigation_cart_num navigation_home_icon:I navigation_msg_icon:I navigation_user_icon:I pop0:I
good_more_plat cancel_button:V report_button:V
good_newshare_alert_dialog close_camera:I content fab_linear:L share_linear:L
good_paysuccess_result back_index back_l:L look_order order_amount_tv
good_pop_menu relative_child:V relative_gril:V
good_prodpop_menu relative_home:V relative_msg:V
good_product_details addproduct_tocar backImage:I homeImage:I loadmore:LoadMoreListViewContainer mPtrFrameLayout:PtrFrameLayout menuImage:I mlistview:ListView pinglun_layout:R product_add_buycart_framelayout:F shareImage:I
good_product_details_topview add_attend_btn:I colorguigelayout:R commentArrawRightLayout:R commentCountText goods_chima goods_description goods_send_money goods_state image_count image_wall_gallery:ImageGallery love_count love_img:I love_relative_01:R lovesharemorelinear:L member_name more_relative_01:R oldPriceText productImage:I rmb_icon salePriceText share_relative_01:R tip_relative:R tip_textview user_gridView:CustomGridView user_image:I view_num zfb_relative:R zfblinearlayout:L
good_pub_sale amountTextView brandLayout:R brandShareLayout:R brandShareTv brandText brandTv camera_gridView:CustomGridView cateLayout:R cateShareLayout:R cateShareTv cateText cateTv chengseLayout:R chengseText chengseTv chimaLayout:R chimaText chimaTv cltipImage:I csr_tips_img:I description:E jftipImage:I oldPriceEditText:E price_layout:L product_layout:L productshare_layout:L salePriceEdit:E saleprice_linear:L senPayLayout:R senPayMoney shouruPrice submit_button title:E titleText title_back_layout:L title_tips_layout:L yftipImage:I yijia_kaiguan:I
good_report content:E originallist:ListView
good_report_list_item bank_name_tv chooseImage:I payment_base_layout:R
good_send_money choosed_image2:I choosed_image3:I kuaidi needmoney:R noneedmoney:R sendPriceEdit:E
good_share_plat a_gamedetails_share_cancel:V a_gamedetails_sina_weibo_share:V a_gamedetails_tencent_weibo_share:V a_gamedetails_weixin_friendcircle_share:V a_gamedetails_weixin_share:V sharecontentLayout:V
good_submit_result back_index back_l:L hongbao_tv look_order now_pay orderNumTextview order_amount orderrelative:R payMoneyTextview pay_Freight priceTextview quan_tv result_relative:R titleText weixin_relative:R wx_imageview:I youhuiquan_layout:R zfb_imageview:I zfb_relative:R
good_wantpersons_list listView:PullToRefreshListView
goods_comment_list commentEdit:E commentEmptyLayout:V listView:PullToRefreshListView
goods_notice_list commentEmptyLayout:V listView:PullToRefreshListView
goods_share_list commentEmptyLayout:V listView:PullToRefreshListView
goods_theprice_list commentEmptyLayout:V listView:PullToRefreshListView
goods_trad_list commentEmptyLayout:V listView:PullToRefreshListView
guanfan_list commentEmptyLayout:V listView:PullToRefreshListView
guide_four
guide_main loginReigst pager:ViewPager startOpen
guide_one
guide_three
guide_two
pop_pd_delete_pinglun cancel_bt:B delete_bt:B huifu_bt:B
pop_pd_pinglun pd_pop_et:E pd_pop_fs_bt:B
popup_bottom_window cancelTv confirmTv
popup_cancel_deal address_wrong_tv cancelTv confirmTv less_goods_tv not_want_buy_tv other_reasons_tv
popup_share_deal cacel_tv go_shimp_tv wait_shimp_tv
products add_manager_listview_id:ListView cancel_relative:R cate_scroll_search_layout:V clear_linear:L empty:ViewStub grid_view:PullToRefreshGridView keyword_edittext:E lindar_title:L linear_menu_download:L list_panel:SearchRootLayout mask_view:V menu_address_contentLayout:L menu_address_titleText productsLinear:L products_sharetabbar:ProductsShareTabBar products_tabbar:ProductsTabBar saletextview search_book_img:I title_menu_arrow:I type_keyword_listview:ListView
promlist progressBar:ProgressBar promwebview:WebView
sure_order all_pay_tv contact_image:B have_address_relative:R nick_name no_address_relative:R oldprice_textview order_address_mobile order_address_name order_address_province order_sendto_layout:L price_textview product_image:I product_relative:R quan_tv send_money_text sure_layout:R title_back_layout:L title_textview user_image:I youhuiquan_layout:R yunfei""";

    @Test
    public void eachLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Set<View> standIns = new HashSet<>();
        List<String> faults = new ArrayList<>();
        for (String line : TABLE.split("\n")) {
            String layout = line.split(" ")[0];
            String ids = (line.substring(layout.length()) + (layout.startsWith("*") ? TITLE : "")).trim();
            layout = layout.replace("*", "");
            View root = inflater(activity, standIns).inflate(R.layout.class.getField(layout).getInt(null), null);
            for (String want : ids.isEmpty() ? new String[0] : ids.split(" ")) {
                String[] idType = (want + ":TextView").split(":");
                String type = TYPES.contains(idType[1] + "=")
                        ? TYPES.split(idType[1] + "=")[1].split(" ")[0] : idType[1];
                View view = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
                if (view == null) {
                    faults.add(layout + ": no " + idType[0]);
                } else if (!standIns.contains(view) && !isA(view.getClass(), type)) {
                    faults.add(layout + ": " + idType[0] + " is a " + view.getClass().getSimpleName());
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static boolean isA(Class<?> c, String type) {
        return c != null && (c.getSimpleName().equals(type) || isA(c.getSuperclass(), type));
    }

    private static LayoutInflater inflater(Context context, Set<View> standIns) {
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                try {
                    return !name.contains(".") ? null : (View) Class.forName(name)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(ctx, attrs);
                } catch (ClassNotFoundException | InvocationTargetException e) {
                    if (e.getCause() != null && !(e.getCause() instanceof Resources.NotFoundException)) {
                        throw new IllegalStateException(name, e.getCause());
                    }
                    View view = new FrameLayout(ctx, attrs);
                    standIns.add(view);
                    return view;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                return onCreateView(null, name, ctx, attrs);
            }
        });
        return inflater;
    }
}
