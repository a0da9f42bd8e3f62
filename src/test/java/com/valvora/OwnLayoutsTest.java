package com.valvora;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.yuntongxun.kitsdk.fragment.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates each layout named by the adapters, popups, fragments, dialogs and views outside
 * home/, and checks that every view their code looks up is there, with the type its cast names.
 * The conversation-list layout, which holds a fragment, is checked apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OwnLayoutsTest {

	/** Layout name, then "Type id id ...; Type id ..." for the views the code looks up in it. */
	private static final String[][] LAYOUTS = {
		{"activity_myquan_fragment", "in.srain.cube.views.ptr.PtrFrameLayout mPtrFrameLayout; in.srain.cube.views.loadmore.LoadMoreListViewContainer loadmore; ListView mlistview; RelativeLayout nodata_layout"},
		{"activity_myquan_listview_wsy_item", "TextView item_price_tv item_keyong_tv item_type_tv item_youxiangqi_tv; ImageView item_right_iv"},
		{"activity_myquan_listview_ygq_item", "TextView item_price_tv item_keyong_tv item_type_tv item_youxiangqi_tv"},
		{"activity_myquan_listview_ysy_item", "TextView item_price_tv item_keyong_tv item_type_tv item_youxiangqi_tv"},
		{"activity_usequan_listview_item", "TextView item_price_tv item_keyong_tv item_type_tv item_youxiangqi_tv; ImageView item_right_iv"},
		{"apply_pic_item", "ImageView a_publishdynamic_item_picture a_publishdynamic_item_check a_publishdynamic_item_addpicture"},
		{"base", ""},
		{"bbs_albums_griditem", "ImageView picImage"},
		{"buying_item", "TextView sellerTv statusTv titleTv salePriTv express_priceTv slmj_tv check_logisTv delete_tv statusBottomTv; ImageView buyingIconIv"},
		{"common_bottom", "View navigation_home_btn navigation_user_btn"},
		{"common_frame", "ViewStub title_stub body_stub bottom_stub"},
		{"common_title", "View common_title_layout title_back_layout title_right_layout title_menu_layout; ImageView title_back_icon title_right_icon title_menu_icon title_menu_arrow; TextView common_title_tv title_right_content title_menu_content; ViewStub common_title_viewstub"},
		{"confirm_pay_pwd_dialog", "TextView messageTv; EditText okEdt"},
		{"custom_dialog", "TextView titleTv cancelTv okTv"},
		{"custom_ptr_header", "ImageView loading_image"},
		{"custom_toast1", "ViewGroup toast_layout_root1"},
		{"dialogview", "EditText searchC"},
		{"express_service_item", "ImageView express_logo_iv; TextView item_express_service item_express_call"},
		{"follow_item", "ImageView head_icon_iv member_attention_iv; TextView member_name_tv"},
		{"fragment_buying", "com.valvora.view.UpDownRefreshListView list_view; LinearLayout no_data; Button go_buying; RelativeLayout good_home_net_null; TextView onloading"},
		{"fragment_follow", "LinearLayout backView login_ll; TextView headTitleTv followLoginBtn onloading; com.valvora.widget.pulltorefresh.PullToRefreshListView list_view; FrameLayout fl_att; RelativeLayout good_home_net_null"},
		{"fragment_my_share", "com.valvora.view.UpDownRefreshListView list_view; LinearLayout no_data no_nana_data; Button go_song go_nana; ImageButton toTopBtn; RelativeLayout good_home_net_null; TextView onloading"},
		{"fragment_releasing", "com.valvora.view.UpDownRefreshListView list_view; LinearLayout no_data; Button go_sell; RelativeLayout good_home_net_null; TextView onloading"},
		{"fragment_selling", "com.valvora.view.UpDownRefreshListView list_view; LinearLayout no_data; RelativeLayout good_home_net_null; TextView onloading"},
		{"good_brand_search_listitem", "View titleLayout keyLayout line; TextView titleText searchKeyText; ImageView choose_imageView"},
		{"good_camera_choose_item", "ImageView productImage avatarImage deleteImage"},
		{"good_cate_combo", "RelativeLayout combo_title_container; TextView cate_name; ImageView combo_arrow_image; com.valvora.view.CollapsableLinearLayout combo_products_container"},
		{"good_cate_combo_child", "RelativeLayout category_layout; TextView combo_product_name; ImageView choose_imageview"},
		{"good_dialog_layout", "ImageView dialog_icon; TextView dialog_title dialog_content; LinearLayout dialog_generic_layout_content; Button dialog_btn_one dialog_btn_two"},
		{"good_filtersize_listview_item", "RelativeLayout relative; TextView titleTextView; ImageView choosed_image"},
		{"good_home_fragment", "ImageView category shareimage model_change iv_bottom_line; TextView tab_newrelease tab_firshare; LinearLayout share_linear; RelativeLayout wgBigRelative; android.support.v4.view.ViewPager vPager"},
		{"good_home_frishare_fragment", "com.valvora.widget.pulltorefresh.PullToRefreshGridView grid_view; RelativeLayout good_home_net_null; TextView onloading"},
		{"good_home_newrelea_fragment", "com.valvora.widget.pulltorefresh.PullToRefreshGridView grid_view; com.valvora.widget.pulltorefresh.PullToRefreshListView list_view; ImageButton toTopBtn; RelativeLayout good_home_net_null; TextView onloading"},
		{"good_message_fragment", "RelativeLayout msg_item_my_notice_id msg_item_share_id msg_item_jiangjia_id msg_item_jiaoyi_id; TextView num_textview num_textview1 num_textview2 num_textview3; LinearLayout conersation_layout"},
		{"good_myhome_fragment", "TextView shareTv nickNameTv likeTv followTv fanTv i_sale_tv i_buy_tv i_sell_tv i_free_send_tv i_free_get_tv myhome_version_tv; ImageView tuijian_iv head_icon_iv youhuiquan_point_iv; FrameLayout i_icon_framelayout ipointsFl iwalletFl express_serviceFl settingFl help_feedbackFl; ImageButton loginRegistBtn; RelativeLayout yhqFl"},
		{"good_nav_common_tab_bar", "LinearLayout common_tabbar_parent_layout; View tabbar_firstLayout tabbar_first_crossLine tabbar_secondLayout tabbar_second_crossLine tabbar_thirdLayout tabbar_third_crossLine tabbar_fourthLayout tabbar_fouth_crossLine; TextView tabbar_fitst_tab tabbar_second_tab tabbar_third_tab tabbar_fourth_tab tab_toastTextView; ImageView common_tab_line"},
		{"good_notice_listitem", "ImageView userIconImage babyImage attenImage; TextView nickText commentText timeText"},
		{"good_product_listitem", "ImageView productImage over_imager loveImage; TextView goods_state titleText symbolText curPriceText oriPriceText shareText loveCount"},
		{"good_productbig_listitem", "ImageView userIconImage attenText productImage love_img; TextView nickText timeText goods_state salePriceText oldPriceText view_num goods_chima productText love_count comment_count; RelativeLayout love_relative_01 comment_relative_01 share_relative_01"},
		{"good_screening_brand", "RelativeLayout layout_pop_main; com.valvora.view.GiftPopupLinearLayout giftpopup_containerLayout; View back_image_relative; ListView brand_listview; TextView comfirm"},
		{"good_screening_cate", "RelativeLayout layout_pop_main; com.valvora.view.GiftPopupLinearLayout giftpopup_containerLayout; View back_image_relative; LinearLayout prom_code_container_linear; TextView comfirm"},
		{"good_screening_condition", "RelativeLayout layout_pop_main; com.valvora.view.GiftPopupLinearLayout giftpopup_containerLayout; View back_image_relative; com.valvora.view.MyListView filter_listView; TextView comfirm"},
		{"good_screening_first", "RelativeLayout layout_pop_main relative_cate relative_condition relative_brand relative_size relative_price; com.valvora.view.GiftPopupLinearLayout giftpopup_containerLayout; TextView cancel cateText conditionText brandText sizeText priceText comfirm; Button clearBtn"},
		{"good_screening_size", "RelativeLayout layout_pop_main; com.valvora.view.GiftPopupLinearLayout giftpopup_containerLayout; View back_image_relative; com.valvora.view.MyListView filter_listView; TextView comfirm"},
		{"good_share_listitem", "ImageView userIconImage babyImage; TextView nickText share_request contentText; RelativeLayout lookRelative"},
		{"good_theprice_listitem", "RelativeLayout lookRelative; ImageView babyImage; TextView contentText priceText oldPriceText priceContentText"},
		{"good_trad_listitem", "LinearLayout relative_tip2; ImageView userIconImage; TextView title time_textview nickText contentText; RelativeLayout lookRelative"},
		{"good_want_person_listitem", "ImageView userIconImage; TextView nickText buttonText; View itemLine bottomLine"},
		{"goods_gridview_item", "View leftLayout rightLayout; ImageView productImage loveImage; TextView titleText curPriceText oriPriceText loveCount"},
		{"groupon_progressbar", ""},
		{"guanfan_listitem", "TextView timeText contentText chakan; ImageView image"},
		{"home_fragment", "com.valvora.view.IconCenterEditText icet_search; in.srain.cube.views.ptr.PtrFrameLayout load_more_list_view_ptr_frame; in.srain.cube.views.loadmore.LoadMoreGridViewContainer load_more_grid_view_container; in.srain.cube.views.GridViewWithHeaderAndFooter grid_view; ImageButton toTopBtn"},
		{"home_fragment_head", "com.valvora.view.MyGridView home_gridview; ImageView song_image; LinearLayout subject_l; com.valvora.view.MyListView subject_list"},
		{"image_detail_fragment", "ImageView image; ProgressBar loading"},
		{"integral_logs_item", "TextView integral_logs_name_tv integral_logs_time_tv integral_logs_points_tv"},
		{"integral_shop_item", "ImageView integral_shop_item; TextView integral_name_item integral_tv"},
		{"item_address", "LinearLayout choose_linearlayout; TextView rec_name_tv default_addr_tv addr_address_tv; ImageView selected_image"},
		{"item_bottomcancel", "TextView photo_pic_tv local_pic_tv cancel_tv"},
		{"item_mem_address", "LinearLayout choose_linearlayout; TextView rec_name_tv default_addr_tv addr_address_tv set_default_addr_tv addr_edit_tv addr_del_tv"},
		{"item_my_share", "LinearLayout product_ly; ImageView shareIconIv user_image_iv my_share_tv; TextView titleTv express_tv statusTv user_name_tv edit_tv statusBottomTv"},
		{"item_participate", "ImageView shareIconIv; TextView titleTv express_tv statusTv"},
		{"like_item", "ImageView imageView; TextView textView"},
		{"mem_fund_item", "TextView type_text time_tv num_tv"},
		{"products_sharetab_bar", "LinearLayout common_tabbar_parent_layout tabbar_fitst_tab_linear tabbar_second_tab_linear tabbar_three_tab_linear; TextView tabbar_fitst_tab tabbar_second_tab; ImageView sort_icon filter_icon arrow_imageview more_icon common_tab_line"},
		{"products_tab_bar", "LinearLayout common_tabbar_parent_layout tabbar_fitst_tab_linear tabbar_second_tab_linear tabbar_three_tab_linear tabbar_four_tab_linear; TextView tabbar_fitst_tab tabbar_second_tab tabbar_three_tab; ImageView sort_icon arrow_imageview filter_icon more_icon common_tab_line"},
		{"releasing_item", "ImageView releasingIconIv goodsInfoIv; TextView titleTv salePriTv originPriTv collectionTv commentTv statusTv baog_tv edit_tv"},
		{"sale_productdetail_img_item", "RelativeLayout product_image_relative; ImageView productdetail_image"},
		{"selling_item", "TextView sellerTv statusTv titleTv salePriTv originPriTv check_slmj check_logisTv delete_tv statusBottomTv; ImageView buyingIconIv"},
		{"special_subject_item", "ImageView theme_image; HorizontalScrollView scrollView; LinearLayout linearLayout1"},
		{"special_subject_window", "RelativeLayout image_r; com.valvora.view.SelectableRoundedImageView pro_image; ImageView over_imager see_more_image; TextView titleText curPriceText oriPriceText"},
		{"tab_bar_community", "LinearLayout common_tabbar_parent_layout; View tabbar_firstLayout tabbar_secondLayout common_tab_line; TextView tabbar_fitst_tab tabbar_second_tab bbsCommentNewMsgText"},
		{"top_navigation", "View tohome tobbsmlt"},
		{"type_keyword_list_item", "TextView type_keyword_name_tv type_keyword_history_count"},
		{"view_banner", "ImageView image"}
	};

	@Test
	public void everyLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (String[] row : LAYOUTS) {
			View root = inflater.inflate(R.layout.class.getField(row[0]).getInt(null), null);
			for (String group : row[1].isEmpty() ? new String[0] : row[1].split("; ")) {
				String[] words = group.split(" ");
				Class<?> type = type(words[0]);
				for (int i = 1; i < words.length; i++) {
					View view = root.findViewById(R.id.class.getField(words[i]).getInt(null));
					assertNotNull(row[0] + " lacks " + words[i], view);
					assertTrue(row[0] + ": " + words[i] + " is a " + view.getClass().getName(), type.isInstance(view));
				}
			}
		}
	}

	/** The kit's conversation-list screen hosts its list fragment through its layout. */
	@Test
	public void conversationListLayoutHostsTheKitsListFragment() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.setContentView(R.layout.ytx_layout_conversationlist_activity);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
				instanceof ConversationListFragment);
	}

	private static Class<?> type(String name) throws ClassNotFoundException {
		if (name.contains(".")) {
			return Class.forName(name);
		}
		try {
			return Class.forName("android.widget." + name);
		} catch (ClassNotFoundException e) {
			return Class.forName("android.view." + name);
		}
	}
}
