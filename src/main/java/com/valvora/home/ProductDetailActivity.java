/*
 * Shows one product's detail screen: a header with images, price, seller and status sits above a
 * paged comment list, and the viewer can add, reply to and delete comments. The Intent's product
 * id and "source" extra pick the mode. Source "0" loads the sale detail and then auto-refreshes
 * the comments. Any other or missing source loads the share detail with its list of people who
 * want the item. Every server call passes the inherited handler and a message id to
 * NetWorkUtils.request, and dealWithMessage switches on that id to update productBean, the comment
 * list and the buttons. A status of "1" starts a one-second Timer whose ticks go to timeHandler,
 * which counts down the static minute and second fields; onDestroy resets them.
 */
package com.valvora.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.CommentsAdapter;
import com.valvora.adapter.SaleProductImageAdapter;
import com.valvora.adapter.WantPersonAdpater;
import com.valvora.custom.BaseExecuteable;
import com.valvora.custom.CustomGridView;
import com.valvora.entity.CommentBean;
import com.valvora.entity.MerImageBean;
import com.valvora.entity.ProductBean;
import com.valvora.entity.WantPersonBean;
import com.valvora.externalBean.CommentExtBean;
import com.valvora.externalBean.ProductDetailExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.CommentListParser;
import com.valvora.parser.MemberInfoParser;
import com.valvora.parser.ProductDetailParser;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DateUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.LoginUtils;
import com.valvora.util.MLog;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.valvora.view.ImageGallery;
import com.valvora.view.SureOrCancelDialog;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The HandlerLeak suppression covers timeHandler, an anonymous Handler subclass that refers to the
 * activity. The class implements HttpManager.CallBack so the re-login started from the follow
 * responses reports back through callBack.
 */
@SuppressLint("HandlerLeak")
public class ProductDetailActivity extends MainActivity implements HttpManager.CallBack {
    /**
     * Intent extra key that handleIntent reads for the product id. That id is sent as mer_id in
     * the detail, collect, delete and comment requests.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_CODE = "product_code";
    /**
     * Message ids passed as the last argument of NetWorkUtils.request. dealWithMessage matches
     * msg.what against them, so each must stay distinct from the others and from the comment ids
     * further down.
     */
    private static final int GETPRODUCT_MSGID = 213324;
	private static final int GETSHAREPRODUCT_MSGID = 213325;
    /**
     * Request code for the apply screen; a RESULT_OK reply reloads the share detail in
     * onActivityResult.
     */
    private static final int REQUEST_PRODUCTINFO = 1225;
    private static final int COLLECT_MSGID = 3457;
    private static final int CANCEL_COLLECT_MSGID = 3458;
    private static final int DELETE_MSGID = 3461;
    private static final int ATTEND_MSGID = 3459;
    private static final int CANCEL_ATTEND_MSGID = 3460;
    private static final int DELETEFAV_MSGID = 23153;

    /**
     * Request code for the edit screen; a RESULT_OK reply reloads the sale detail in
     * onActivityResult.
     */
    private static final int REQUEST_PRODUCTDETAILINFO = 1226;

    /**
     * Remaining payment time, shared by every instance because it is static. showData computes
     * minute only while it is -1, and onDestroy sets both fields back to -1, so the count survives
     * reloads but not the screen's destruction.
     */
    static int minute = -1;
    static int second = -1;

    private Context mContext;
    private ImageView backImage;
    private ImageView menuImage;
    private ImageView shareImage;
    private ImageView homeImage;
    private ImageGallery imageGallery;
    private ImageView productImageLabel;
    //集市
    private RelativeLayout loveRelative;
    private RelativeLayout shareRelative;
    private RelativeLayout moreReltive;
    private RelativeLayout zfbRelative;
    private RelativeLayout tip_relative;//拍下提示
    private TextView tip_textview;//拍下提示
    private RelativeLayout colorguigelayout;
    private TextView imageCount;
    private TextView salePriceText;
    private TextView oldPriceText;
    private TextView chiMaText;
    private TextView member_name;
    private TextView goods_state;
    private TextView sendMoneyText;
    private TextView titleDescText;
    private TextView view_num;
    private TextView rmb_icon;
    private ImageView userImage;
    private ImageView loveImage;
    private TextView loveCount;
    private ImageView add_attend_btn;
    private CustomGridView userGridView;

    private RelativeLayout pinglun_layout;
    private LinearLayout lovesharemorelinear;
    private LinearLayout zfblinearlayout;
    private FrameLayout product_add_buycart_framelayout;
    private TextView addCarButton;
    private TextView commentCountText;
    private RelativeLayout commentArrawRightLayout;
    private SaleProductImageAdapter imageAdapter;
    private WantPersonAdpater userAdapter;
    /**
     * Set from productDetailBean.getMerchandise() by showData or showShareData. onClick checks it
     * for null, so taps before the detail arrives either do nothing or show a toast.
     */
    private ProductBean productBean;
    /**
     * Last detail payload. The detail response cases set it before calling a show method, and
     * dispatchTouchEvent and showUsers read it.
     */
    private ProductDetailExtBean productDetailBean;
    /**
     * Backing list for the gallery and for the URLs handed to ImagePagerActivity; the show methods
     * clear and refill it on each load.
     */
    private ArrayList<MerImageBean> imgs = new ArrayList<MerImageBean>();
    private Toast toast;
    private LayoutInflater mInflater = null;
    private View headView;
    /**
     * Gallery index used for the first counter text. Nothing here changes it from 0, so a fresh
     * load reads 1/N.
     */
    private int positon = 0;
    private ArrayList<WantPersonBean> userList = new ArrayList<WantPersonBean>();
    /**
     * Logged-in member id, read again from preferences in each onResume. Null means not logged in,
     * and actions that need a user then open the login screen.
     */
    private String memberid = null;
    /**
     * Intent extra "source": "0" selects the sale layout and the buy flow; anything else,
     * including null, selects the share layout and the apply flow.
     */
    private String source = null;
    private String productId;
    /**
     * Whether the viewer has collected the product, so the love button knows whether to collect or
     * cancel. It is set from the loaded bean and changed afterwards only by successful collect or
     * cancel responses.
     */
    private boolean collectFlag = false;
    /**
     * Set in initViews from source and read in onCreate to choose which detail request to send.
     */
    private boolean shareFlag = false;
    /**
     * Stored login name and password. They are used only to log in again when a follow or unfollow
     * response returns the error message "40101".
     */
    private String phone = null;
    private String pass = null;

    /**
     * Countdown timer and its task, created in showData for status "1". They are cancelled when
     * the count reaches 0:00 or in onDestroy.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Set after a successful comment submit or delete, so the next first-page comment response
     * scrolls to the first comment; that response clears it once used.
     */
    boolean do_submitordelete;

    /**
     * Comments shown under the header. List position p maps to index p - 1 because the header
     * occupies position 0, and a first-page response replaces this reference with a new list.
     */
    List<CommentBean> commentList = new ArrayList<CommentBean>();
    private CommentsAdapter mCommentsAdapter;// 热门评论adapter
    public static final int GET_COMMENT_LIST_MSGID = 23242;// 获取评价列表
    public static final int SUBMIT_COMMENT = 23249;// 提交评价
    public static final int DELETE_COMMENT = 33249;// 删除评论
    /**
     * Holds whichever comment popup was built last. pinglunPop and pinglun_deletePop each
     * overwrite it, and their button handlers dismiss through this field.
     */
    PopupWindow pl_popupWindow;

    private PtrFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer loadmore;
    private ListView mlistview;

    /**
     * Seller's member id. The sale detail response sets it before starting the comment refresh,
     * and it stays empty in share mode. The item click rules compare it with the viewer and with
     * each comment's author.
     */
    String pd_member_id = "";
    /**
     * Comment paging: page is the last requested page, rows the page size and total the server's
     * comment count. With total 25, pages 1 to 3 are fetched, and load-more stops after page 3.
     */
    private int page = 1;
    private int rows = 10;
    private int total;
    String title = "";
    String content = "";
    String jumpUrl = "";
    String iconUrl = "";

    // 每秒刷新一次拍下后剩余的付款时间
    Handler timeHandler = new Handler() {
        // The activity creates this Handler, so it runs on the main thread. The Timer thread only
        // posts empty messages, and every text update happens here. Each message is one tick that
        // lowers the shared minute and second by one second and writes mm:ss, padding a value
        // below 10 with a 0.
        @Override
        public void handleMessage(Message msg) {
            // Once 0:00 is reached, the tip text is cleared and the timer stopped. At 0:05, the
            // next tick shows 00:04.
            if (minute == 0) {
                if (second == 0) {
                    tip_textview.setText("");
                    // Cancelling the Timer also stops its scheduled task, so no further ticks
                    // arrive.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    if (second >= 10) {
                        tip_textview.setText("宝贝已拍下，如果在0" + minute
                                + ":" + second + "后还未付款");
                    } else {
                        tip_textview.setText("宝贝已拍下，如果在0" + minute
                                + ":0" + second + "后还未付款");
                    }
                }
            } else if (second == 0) {
                // Minute boundary: 3:00 becomes 02:59, because second wraps to 59 and minute drops
                // by one.
                second = 59;
                minute--;
                if (minute >= 10) {
                    tip_textview.setText("宝贝已拍下，如果在" + minute
                            + ":" + second + "后还未付款");
                } else {
                    tip_textview.setText("宝贝已拍下，如果在0" + minute
                            + ":" + second + "后还未付款");
                }
            } else {
                // Ordinary tick, where only second drops. The four branches pad minute and second
                // separately: 12:10 becomes 12:09 and 5:30 becomes 05:29.
                second--;
                if (second >= 10) {
                    if (minute >= 10) {
                        tip_textview.setText("宝贝已拍下，如果在" + minute
                                + ":" + second + "后还未付款");
                    } else {
                        tip_textview.setText("宝贝已拍下，如果在0" + minute
                                + ":" + second + "后还未付款");
                    }
                } else if (minute >= 10) {
                    tip_textview.setText("宝贝已拍下，如果在" + minute
                            + ":0" + second + "后还未付款");
                } else {
                    tip_textview.setText("宝贝已拍下，如果在0" + minute
                            + ":0" + second + "后还未付款");
                }
            }
        }
    };

    /**
     * mContext must be set before handleIntent reads preferences through it. initViews must run
     * before the branch, because it sets shareFlag from the source extra. Only one of the two
     * detail requests is sent, and the comment list is loaded later, from the sale detail
     * response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // One Toast instance, passed to DialogUtils.showCustomToastNoImg for every detail error
        // message.
        toast = new Toast(mContext);


        handleIntent();
        initViews();

        if (!shareFlag) {
            loadIntroductionData();
        } else {
            loadShareIntroductionData();
        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.good_product_details;
    }

    /**
     * A missing product id is not rejected here; each detail loader finishes the activity when it
     * finds none.
     */
    private void handleIntent() {
        productId = getIntent().getStringExtra(PRODUCT_ID);
        phone = SharedprefUtil.get(mContext, "username_key", null);
        pass = SharedprefUtil.get(mContext, "user_password_key", null);
    }

    /**
     * Inflates the header with no parent so it can be added as the list header. It binds the
     * header views from that header and the fixed views from the activity layout. It then wires
     * the click listeners, the pull-to-refresh and load-more handlers, and the comment item
     * listeners.
     */
    private void initViews() {
        mInflater = LayoutInflater.from(this);
        headView = mInflater.inflate(R.layout.good_product_details_topview,
                null);
        productImageLabel = (ImageView) headView
                .findViewById(R.id.productImage);
        imageGallery = (ImageGallery) headView
                .findViewById(R.id.image_wall_gallery);
        // Starts with an empty image list; a show method fills it when the detail arrives.
        imgs = new ArrayList<MerImageBean>();
        source = getIntent().getStringExtra("source");
        colorguigelayout = (RelativeLayout) headView
                .findViewById(R.id.colorguigelayout);
        imageCount = (TextView) headView.findViewById(R.id.image_count);
        salePriceText = (TextView) headView.findViewById(R.id.salePriceText);
        oldPriceText = (TextView) headView.findViewById(R.id.oldPriceText);
        chiMaText = (TextView) headView.findViewById(R.id.goods_chima);
        sendMoneyText = (TextView) headView
                .findViewById(R.id.goods_send_money);
        view_num = (TextView) headView.findViewById(R.id.view_num);
        titleDescText = (TextView) headView
                .findViewById(R.id.goods_description);
        commentCountText = (TextView) headView
                .findViewById(R.id.commentCountText);
        commentArrawRightLayout = (RelativeLayout) headView
                .findViewById(R.id.commentArrawRightLayout);
        lovesharemorelinear = (LinearLayout) headView
                .findViewById(R.id.lovesharemorelinear);
        zfblinearlayout = (LinearLayout) headView
                .findViewById(R.id.zfblinearlayout);
        loveRelative = (RelativeLayout) headView
                .findViewById(R.id.love_relative_01);
        shareRelative = (RelativeLayout) headView
                .findViewById(R.id.share_relative_01);
        moreReltive = (RelativeLayout) headView
                .findViewById(R.id.more_relative_01);
        zfbRelative = (RelativeLayout) headView
                .findViewById(R.id.zfb_relative);
        tip_relative = (RelativeLayout) headView
                .findViewById(R.id.tip_relative);
        tip_textview = (TextView) headView
                .findViewById(R.id.tip_textview);
        loveCount = (TextView) headView.findViewById(R.id.love_count);
        rmb_icon = (TextView) headView.findViewById(R.id.rmb_icon);
        goods_state = (TextView) headView.findViewById(R.id.goods_state);
        member_name = (TextView) headView.findViewById(R.id.member_name);
        userImage = (ImageView) headView.findViewById(R.id.user_image);
        loveImage = (ImageView) headView.findViewById(R.id.love_img);
        add_attend_btn = (ImageView) headView
                .findViewById(R.id.add_attend_btn);
        userGridView = (CustomGridView) headView
                .findViewById(R.id.user_gridView);
        // These views come from the activity layout rather than the header, so they stay in place
        // while the list scrolls.
        pinglun_layout = (RelativeLayout) findViewById(R.id.pinglun_layout);
        addCarButton = (TextView) findViewById(R.id.addproduct_tocar);
        addCarButton.setBackgroundResource(R.drawable.good_choose_over_button_click);
        addCarButton.setOnClickListener(this);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.mPtrFrameLayout);
        loadmore = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        mlistview = (ListView) findViewById(R.id.mlistview);


        product_add_buycart_framelayout = (FrameLayout) findViewById(R.id.product_add_buycart_framelayout);
        backImage = (ImageView) findViewById(R.id.backImage);
        menuImage = (ImageView) findViewById(R.id.menuImage);
        homeImage = (ImageView) findViewById(R.id.homeImage);
        shareImage = (ImageView) findViewById(R.id.shareImage);

        backImage.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        userImage.setOnClickListener(this);
        loveRelative.setOnClickListener(this);
        shareRelative.setOnClickListener(this);
        moreReltive.setOnClickListener(this);
        zfbRelative.setOnClickListener(this);
        add_attend_btn.setOnClickListener(this);
        pinglun_layout.setOnClickListener(this);

        // Source "0" keeps the sale layout. Any other value hides the price, state, collect and
        // guarantee rows and the bottom comment bar, and creates the want-list adapter that
        // showUsers fills.
        if (source != null && source.equals("0")) {
            homeImage.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.GONE);
            userGridView.setVisibility(View.GONE);
            shareFlag = false;
        } else {
            homeImage.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            rmb_icon.setVisibility(View.GONE);
            goods_state.setVisibility(View.GONE);
            salePriceText.setVisibility(View.GONE);
            lovesharemorelinear.setVisibility(View.GONE);
            zfblinearlayout.setVisibility(View.GONE);
            userGridView.setVisibility(View.VISIBLE);
            pinglun_layout.setVisibility(View.GONE);
            userAdapter = new WantPersonAdpater(mContext, userList);
            userGridView.setAdapter(userAdapter);
            shareFlag = true;
        }

        // The header takes list position 0, so both item listeners skip position 0 and subtract
        // one from the others.
        mlistview.addHeaderView(headView);// 把商品详情的VIEW加载为HEADVIEW
        // Placeholder adapter with an empty owner id; the first-page comment response replaces it
        // with one built with pd_member_id.
        mCommentsAdapter = new CommentsAdapter(this, commentList, "");// 热门评论的ADAPTER
        mlistview.setAdapter(mCommentsAdapter);

        // The refresh indicator stays for at least one second, and horizontal drags, such as
        // swiping the gallery, do not start a refresh.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mlistview, header);
            }

            // 下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull, or the autoRefresh from the sale detail response, reloads from page 1;
                // the first-page branch in dealWithMessage then replaces the whole list.
                page = 1;
                // 网络请求
                loadData(page, true);
            }
        });

        // 上拉加載更多
        loadmore.setAutoLoadMore(true);
        loadmore.useDefaultFooter();
        // Fires when the user scrolls to the footer. A new page is requested only while the
        // fetched pages do not yet cover total. With total 12 and page 1, 12 > 10, so page 2 is
        // loaded; after that, 12 > 20 fails and nothing is sent.
        loadmore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (total > page * rows) {
                    page++;
                    // 网络请求
                    loadData(page, true);
                }
                // Ends any running pull-refresh indicator, whether or not a page was requested.
                mPtrFrameLayout.refreshComplete();
            }
        });
        // The rules depend on who the viewer, the seller and the comment author are. A visitor is
        // sent to login. The seller can delete their own comments, or open reply-or-delete on
        // anyone else's. Any other viewer can reply to the seller's comments and delete their own,
        // and gets a toast for the rest.
        mlistview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (position > 0) {
                    final CommentBean cb = commentList.get(position - 1);
                    // Checked at tap time, so logging in and returning takes effect through
                    // onResume.
                    if (memberid == null) {
                        Intent login = new Intent("com.valvora.home.LoginActivity");
                        startActivity(login);
                    } else if (pd_member_id.equals(memberid)) {
                        if (memberid.equals(cb.getMember_id())) {
                            dialog = new SureOrCancelDialog(mContext, R.style.mystyle, R.layout.dialog_sure_cancel, "提示", "您确定要删除这条评论吗？");
                            dialog.show();

                            Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                            confirm_btn.setText("删除");
                            confirm_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    deleteComment(cb.getComm_id(), cb.getMer_id());
                                }
                            });
                            Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                            cancel_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dialog.cancel();
                                }
                            });

                        } else {
                            // A comment by someone else on the seller's own product opens a bottom
                            // popup offering reply, delete or cancel.
                            pinglun_deletePop(cb.getMember_id(), cb.getMember_name(), cb.getComm_id(), cb.getMer_id());
                        }
                    } else {
                        // The seller's comment is checked first, so a non-seller can reply to it.
                        // The seller's id then goes out as re_member_id.
                        if (pd_member_id.equals(cb.getMember_id())) {
                            pinglunPop(cb.getMember_id(), cb.getMember_name());
                        } else if (memberid.equals(cb.getMember_id())) {
                            // Same delete confirmation as in the seller's own-comment case; each
                            // tap replaces the shared dialog field.
                            dialog = new SureOrCancelDialog(mContext, R.style.mystyle, R.layout.dialog_sure_cancel, "提示", "您确定要删除这条评论吗？");
                            dialog.show();

                            Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                            confirm_btn.setText("删除");
                            confirm_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    deleteComment(cb.getComm_id(), cb.getMer_id());
                                }
                            });
                            Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                            cancel_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dialog.cancel();
                                }
                            });
                        } else {
                            ToastUtil.show(mContext, "只有宝贝主人才能回复别人哦~");
                        }
                    }
                }
            }
        });
        // A long press only offers deleting the viewer's own comment. Returning true consumes the
        // gesture, so the item click does not also fire.
        mlistview.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position > 0) {
                    final CommentBean cb = commentList.get(position - 1);
                    MLog.i("setOnItemLongClickListener " + memberid + ">>>>>" + cb.getMember_id());
                    if (memberid != null && memberid.equals(cb.getMember_id())) {
                        dialog = new SureOrCancelDialog(mContext, R.style.mystyle, R.layout.dialog_sure_cancel, "提示", "您确定要删除这条评论吗？");
                        dialog.show();

                        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                        confirm_btn.setText("删除");
                        confirm_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                deleteComment(cb.getComm_id(), cb.getMer_id());
                            }
                        });
                        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                        cancel_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fills the header for share mode from productDetailBean. It stores the seller contact and
     * hides the buy bar for the owner. It rebuilds the gallery and writes brand, title, decoded
     * description and the follow icon. It then sets the want button from the given-away and wanted
     * flags and fills the want list through showUsers.
     */
    private void showShareData() {
        homeImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.VISIBLE);
        rmb_icon.setVisibility(View.GONE);
        goods_state.setVisibility(View.GONE);
        salePriceText.setVisibility(View.GONE);
        oldPriceText.setVisibility(View.GONE);
        productBean = productDetailBean.getMerchandise();
        // 保存联系人的会话ID

        ECContacts eccontacts = new ECContacts();
        // The seller's id, nickname and avatar go to ContactSqlManager on every load, before any
        // view is filled.
        eccontacts.setContactid(productBean.getMember_id());
        eccontacts.setNickname(productBean.getMember_name());
        eccontacts.setHead_img(productBean.getImage_url());
        ContactSqlManager.insertContact(eccontacts);
        // When viewing their own product, the owner does not see the bottom buy bar or the colour
        // and size row.
        if (memberid != null && memberid.equals(productBean.getMember_id())) {
            product_add_buycart_framelayout.setVisibility(View.GONE);
            colorguigelayout.setVisibility(View.GONE);
        }
        // Without an image list, the gallery and counter keep whatever they showed before.
        if (productBean.getMerImageList() != null) {
            if (imgs.size() > 0) {
                imgs.clear();
            }

            // The adapter wraps imgs, which is refilled just below, and takes the header image's
            // layout size as its minimum size.
            imageAdapter = new SaleProductImageAdapter(this, imgs);
            imageAdapter.setMinHeight(productImageLabel.getLayoutParams().height);
            imageAdapter.setMinWidth(productImageLabel.getLayoutParams().width);
            imageGallery.setAdapter(imageAdapter);
            // Tapping an image opens the pager with every image URL and the tapped position;
            // tapping the third of four images opens index 2.
            imageGallery
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, final int position, long id) {
                            MLog.i("imageGallery.setOnItemClickListener");
                            ArrayList<String> lists = new ArrayList<String>();
                            for (MerImageBean mb : imgs) {
                                lists.add(mb.getImage_url());
                            }
                            Intent intent = new Intent(mContext,
                                    ImagePagerActivity.class);
                            intent.putExtra("image_urls", lists);
                            intent.putExtra("image_index",
                                    position);
                            mContext.startActivity(intent);

                        }
                    });
            imgs.addAll(productBean.getMerImageList());
            // The counter starts at positon + 1 over the image count, for example 1/4 for four
            // images.
            imageCount.setText(new StringBuilder()
                    .append(positon + 1).append("/")
                    .append(imgs.size())
                    .toString());
        }

        // The brand row is written only when the brand name is not empty, as brand/crowd type.
        if (!"".equals(productBean.getBrand_name())) {
            chiMaText.setText(new StringBuilder()
                    .append(productBean.getBrand_name()).append("/")
                    .append(productBean.getCrowd_type()).toString());
        }

        sendMoneyText.setText("免费送了/运费到付");
        sendMoneyText.setTextColor(getResources().getColor(
                R.color.red_c7));
        // Here the description arrives URL-encoded and is decoded as UTF-8. Every Java platform
        // supports UTF-8, so the catch exists only for the checked exception.
        try {
            titleDescText.setText(new StringBuilder()
                    .append(productBean.getTitle()).append("  ")
                    .append(URLDecoder.decode(productBean.getDescription(), "UTF-8"))
                    .toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Loads the seller's avatar into userImage with a default placeholder; the 25 dp size is
        // converted to pixels before it goes to OptionUtils.
        ImageLoader.getInstance().displayImage(productBean.getImage_url(),
                userImage,
                OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(mContext, 25), 1));
        member_name.setText(productBean.getMember_name());

        // 如果关注了该用户就显示该图标
        if (!productBean.isAttentioned()) {
            add_attend_btn
                    .setBackgroundResource(R.drawable.good_no_attention);
        } else {
            add_attend_btn
                    .setBackgroundResource(R.drawable.good_attentioned);
        }
        // Given-away is checked before wanted, and either one disables the button with the greyed
        // background. Only the open case keeps the active background and the listener set in
        // initViews.
        if (productBean.isSendToWP()) {
            addCarButton.setText("已送出");
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click1);
            addCarButton.setClickable(false);
        } else if (productBean.isWanted()) {
            addCarButton.setText("我想要");
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click1);
            addCarButton.setClickable(false);
        } else {
            addCarButton.setText("我想要");
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click);
        }
        // The want list relies on userAdapter, which initViews creates only in share mode. Only
        // share mode reaches this method.
        showUsers();

    }

    /**
     * Fills the header for sale mode, in this order: seller contact, owner check, gallery, sale
     * price and struck-through original price, views, then the quality, bargain and carriage line.
     * After that come the collect state and count, the status button with an optional payment
     * countdown, brand and size, title and description, avatar and follow icon.
     */
    private void showData() {
        rmb_icon.setVisibility(View.VISIBLE);
        productBean = productDetailBean.getMerchandise();
        // 保存联系人的会话ID

        ECContacts eccontacts = new ECContacts();
        eccontacts.setContactid(productBean.getMember_id());
        eccontacts.setNickname(productBean.getMember_name());
        eccontacts.setHead_img(productBean.getImage_url());
        ContactSqlManager.insertContact(eccontacts);
        if (memberid != null && memberid.equals(productBean.getMember_id())) {
            product_add_buycart_framelayout.setVisibility(View.GONE);
            colorguigelayout.setVisibility(View.GONE);
        }
        if (productBean.getMerImageList() != null) {
            if (imgs.size() > 0) {
                imgs.clear();
            }

            imageAdapter = new SaleProductImageAdapter(this, imgs);
            imageAdapter.setMinHeight(productImageLabel.getLayoutParams().height);
            imageAdapter.setMinWidth(productImageLabel.getLayoutParams().width);
            imageGallery.setAdapter(imageAdapter);
            imageGallery
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, final int position, long id) {
                            MLog.i("imageGallery.setOnItemClickListener");
                            ArrayList<String> lists = new ArrayList<String>();
                            for (MerImageBean mb : imgs) {
                                lists.add(mb.getImage_url());
                            }
                            Intent intent = new Intent(mContext,
                                    ImagePagerActivity.class);
                            intent.putExtra("image_urls", lists);
                            intent.putExtra("image_index",
                                    position);
                            mContext.startActivity(intent);

                        }
                    });
            imgs.addAll(productBean.getMerImageList());
            imageCount.setText(new StringBuilder()
                    .append(positon + 1).append("/")
                    .append(imgs.size())
                    .toString());
        }


        // Each price is written only when positive; a zero price keeps the view's previous text.
        if (productBean.getSale_price() > 0) {

            salePriceText
                    .setText(Util.getPriceStringNoRmb(Util.getDecimalPoint(productBean.getSale_price()).doubleValue()));
        }

        if (productBean.getOri_price() > 0) {
            oldPriceText
                    .setText(Util.getPriceString(productBean.getOri_price()));
            // OR-ing in the flag keeps the paint's existing flags while adding the strike-through.
            oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        view_num.setText(productBean.getViews_number() + "人浏览");
        try {
            // Builds quality/bargain/carriage. A bargain value of "0" selects the negotiable
            // label, and any other value selects the non-negotiable one.
            String desc = new StringBuilder()
                    .append(productBean.getQua_name())
                    .append("/")
                    .append("0".equals(productBean.getNeg_price()) ? "可议价"
                            : "不可议价").append("/运费")
                    .append(productBean.getCarriage())
                    .toString();

            // The joined line is URL-decoded as a whole, so any encoded part of any of the three
            // fields is decoded.
            sendMoneyText.setText(URLDecoder.decode(desc, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // 如果收藏了该宝贝就显示该图标
        if (productBean.isCollected()) {
            // collectFlag follows the loaded state, so the next tap on the love button sends the
            // matching request.
            loveImage.setBackgroundResource(R.drawable.good_loved);
            collectFlag = true;
        } else {
            loveImage.setBackgroundResource(R.drawable.good_unloved);
            collectFlag = false;
        }

        // A count of 0 leaves loveCount in its layout visibility; only positive counts are
        // written.
        if (productBean.getCollection_number() > 0) {
            loveCount.setVisibility(View.VISIBLE);
            loveCount.setText(""
                    + productBean.getCollection_number());
        }
        // The new-condition badge appears only when the quality name equals that exact label.
        if ("全新".equals(productBean.getQua_name())) {
            goods_state.setVisibility(View.VISIBLE);
        }

        // 处理状态为拍下的商品
        MLog.i(">>>>>>>productBean.getStatus()=" + productBean.getStatus());
        // Status "1" disables the button, shows the tip row over a background with alpha 180 of
        // 255 and starts the payment countdown.
        if (productBean.getStatus().equals("1")) {
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click1);
            addCarButton.setClickable(false);
            tip_relative.setVisibility(View.VISIBLE);
            tip_relative.getBackground().setAlpha(180); // 背景色 透明度
            addCarButton.setText("已拍下");
            // 进来只计算一次剩余时间
            System.out.println("minute:" + minute);
            // Only the first load computes the remaining minutes from the order time. While minute
            // is not -1, a reload or another instance keeps counting from the shared value.
            if (minute == -1) {
                minute = (int) DateUtils.getBTime(productBean
                        .getOrder_time());
                System.out.println(minute);
                second = 0;
            }
            // This start text has no padding. The first tick replaces it at once, because the
            // timer starts with no delay.
            tip_textview.setText("宝贝已拍下，如果在" + minute
                    + ":" + second + "后还未付款");
            // Each run only posts an empty message to timeHandler, so the views are changed on the
            // main thread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    timeHandler.sendMessage(msg);
                }

            };
            timer = new Timer();
            // Schedules a tick every 1000 ms, starting immediately.
            timer.schedule(timerTask, 0, 1000);
        } else if (productBean.getStatus().equals("3")) {
            // Status "3" greys the button but leaves it clickable. In sale mode, a tap then
            // reaches onClick's status check, which shows the off-shelf tip.
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click1);
            addCarButton.setText("已下架");
        } else if (productBean.getStatus().equals("2")) {
            // Status "2" shows the sold label and disables the button.
            addCarButton.setText("售磐");
            addCarButton
                    .setBackgroundResource(R.drawable.good_choose_over_button_click1);
            addCarButton.setClickable(false);
        }
        // When both are non-empty, brand and size are joined as brand/size. Otherwise whichever
        // one is non-empty is shown, and with both empty the text is left unchanged.
        if (!"".equals(productBean.getBrand_name())
                && !"".equals(productBean.getSize_name())) {
            chiMaText.setText(new StringBuilder()
                    .append(productBean.getBrand_name()).append("/")
                    .append(productBean.getSize_name()).toString());
        } else {
            if (!"".equals(productBean.getBrand_name())) {
                chiMaText.setText(productBean.getBrand_name());
            } else if (!"".equals(productBean.getSize_name())) {
                chiMaText.setText(productBean.getSize_name());
            }
        }

        // Unlike share mode, the description is shown as received, without URL decoding.
        titleDescText.setText(new StringBuilder().append(productBean.getTitle()).append("  ").append(productBean.getDescription()).toString());
        ImageLoader.getInstance().displayImage(productBean.getImage_url(),
                userImage,
                OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(mContext, 25), 1));
        member_name.setText(productBean.getMember_name());

        // 如果关注了该用户就显示该图标
        if (!productBean.isAttentioned()) {
            add_attend_btn
                    .setBackgroundResource(R.drawable.good_no_attention);
        } else {
            add_attend_btn
                    .setBackgroundResource(R.drawable.good_attentioned);
        }

    }

    /**
     * Writes the want-count title and refills the want adapter from the payload; three wanters
     * show a count of 3 in the accent colour. An absent or empty list writes a count of 0 and does
     * not touch the adapter's rows.
     */
    private void showUsers() {
        if (productDetailBean != null
                && productDetailBean.getWpList() != null
                && productDetailBean.getWpList().size() > 0) {
            commentCountText.setText(Html
                    .fromHtml("想要的人(<font color = '#ff8587'>"
                            + productDetailBean.getWpList().size()
                            + "</font>)"));
            userAdapter.clearList();
            userAdapter.addUserList(productDetailBean.getWpList());
            userAdapter.notifyDataSetChanged();
        } else {
            commentCountText.setText("想要的人(0)");
        }

    }

    /**
     * Shows the gallery position cur one-based over the image count; cur 2 of four images reads
     * 3/4.
     */
    public void changePointView(int cur) {
        imageCount
                .setText(new StringBuilder()
                        .append(cur + 1).append("/")
                        .append(imgs.size())
                        .toString());
    }

    /**
     * Sale-mode detail request. Without a product id the screen closes instead of sending. The
     * answer arrives as GETPRODUCT_MSGID, whose case hides the progress shown here.
     */
    private void loadIntroductionData() {
        if (productId == null) {
            finish();
            return;
        }
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", productId);
        NetWorkUtils.request(mContext, params,
                new ProductDetailParser(), handler,
                "merchandiseApi/getMerchandiseById", GETPRODUCT_MSGID);

    }
	/**
	 * Share-mode counterpart, using the share endpoint and answered as GETSHAREPRODUCT_MSGID. It
	 * runs again when the apply screen returns RESULT_OK.
	 */
	private void loadShareIntroductionData() {
        if (productId == null) {
            finish();
            return;
        }
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", productId);
        NetWorkUtils.request(mContext, params,
                new ProductDetailParser(), handler,
                "merchandiseApi/getShareMerchandiseById", GETSHAREPRODUCT_MSGID);

    }

    /**
     * 收藏
     *
     * @param productId
     */
    public void collect(String productId) {
        // The COLLECT_MSGID case hides this progress and updates the icon, count and collectFlag
        // only on success.
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", productId);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "memberApi/saveMemCollect", COLLECT_MSGID);

    }

    /**
     * 取消收藏
     *
     * @param productId
     */
    public void cancelCollect(String productId) {
        // The CANCEL_COLLECT_MSGID case hides this progress and, on success, shows the count
        // without the viewer.
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", productId);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "memberApi/deleteMemCollect",
                CANCEL_COLLECT_MSGID);

    }

    /**
     * 删除
     */
    public void delete(String productId) {
        // Deletes the whole product. On success, the response case shows a toast and closes this
        // screen; otherwise it shows the server message.
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", productId);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "merchandiseApi/deleteMerchandise", DELETE_MSGID);

    }

    /**
     * Every request in this class passes handler and one of the ids, so msg.what tells which
     * answer this is. A null msg.obj means no answer. The collect, cancel-collect and
     * product-delete cases ignore it; the others show a timeout or failure toast.
     */
    @Override
    public void dealWithMessage(Message msg) {
        PubBean pubBean;
        switch (msg.what) {
            case GETPRODUCT_MSGID:// 获取详情
                MLog.i("GETPRODUCT_MSGID 商品简介");
                // Progress is hidden first, so every outcome below ends it.
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    // A failure, or a payload of another type, falls through to the error toast.
                    // The server message is used unless it is null or the literal text "null".
                    if (pubBean.isSuccess() && pubBean.getData() instanceof ProductDetailParser.ResultReturn) {
                        ProductDetailParser.ResultReturn tempReturn = (ProductDetailParser.ResultReturn) pubBean
                                .getData();
                        if (tempReturn != null) {
                            productDetailBean = tempReturn.productDetailBean;
                            if (productDetailBean != null) {
                                // The seller id is stored before autoRefresh, so the comment
                                // adapter built for the first page gets the owner id.
                                pd_member_id = productDetailBean.getMerchandise().getMember_id();
                                // Starts the pull-refresh from code, which calls onRefreshBegin
                                // and therefore loadData for page 1.
                                mPtrFrameLayout.autoRefresh(false);// 自动刷新，获取商品评价
                                showData();
                            } else {
                                DialogUtils.showCustomToastNoImg(mContext, toast,
                                        ProductDetailActivity.this, R.id.toast_show_text,
                                        pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg())
                                                ? pubBean.getErrorMsg()
                                                : "暂无数据，请稍后再试！");
                            }
                        } else {
                            DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
                                    R.id.toast_show_text, pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg()) ? pubBean.getErrorMsg()
                                            : "暂无数据，请稍后再试！");
                        }
                    } else {
                        DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
                                R.id.toast_show_text, pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg()) ? pubBean.getErrorMsg()
                                        : "暂无数据，请稍后再试！");
                    }
                } else {
                    // A missing response object is reported as a connection timeout.
                    DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
                            R.id.toast_show_text, "连接超时,请重试!");
                }
                break;
            case COLLECT_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        loveImage.setBackgroundResource(R.drawable.good_loved);
                        loveCount.setVisibility(View.VISIBLE);
                        // productBean keeps the count as it was loaded, so a successful collect
                        // shows that count without the viewer, plus one, e.g. 5 becomes 6.
                        loveCount.setText(String.valueOf(productBean
                                .getCollection_number() - (productBean.isCollected() ? 1 : 0) + 1));
                        // collectFlag changes only on success, so after a failed request the next
                        // tap sends collect again.
                        collectFlag = true;
                    }
                }
                break;
            case CANCEL_COLLECT_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        loveImage
                                .setBackgroundResource(R.drawable.good_unloved);
                        // After cancelling, the loaded count without the viewer is shown. It is
                        // hidden only when that count is 0.
                        long count = productBean.getCollection_number() - (productBean.isCollected() ? 1 : 0);
                        if (count > 0) {
                            loveCount.setVisibility(View.VISIBLE);
                            loveCount.setText(""
                                    + count);
                        } else {
                            loveCount.setVisibility(View.GONE);
                        }
                        collectFlag = false;
                    }
                }
                break;
            case DELETE_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        DialogUtils.showToast(mContext, "删除成功");
                        // The screen closes right after the success toast, so the deleted product
                        // is not left on display.
                        finish();
                    } else {
                        ToastUtil.show(mContext, pubBean.getErrorMsg());
                    }
                }
                break;
            case ATTEND_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        DialogUtils.showToast(mContext, "关注成功");
                        // The bean's flag is updated as well, because the follow button reads
                        // isAttentioned to choose its next request.
                        productBean.setAttentioned(true);
                        add_attend_btn
                                .setBackgroundResource(R.drawable.good_attentioned);
                    } else {
                        // The "40101" error message starts a re-login with the stored credentials
                        // when both exist. callBack saves the result, and nothing here sends the
                        // follow again.
                        if ("40101".equals(pubBean.getErrorMsg())) {
                            if (phone != null && pass != null) {
                                try {
                                    new HttpManager(mContext, this).login(
                                            phone, pass);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            DialogUtils.showToast(mContext,
                                    pubBean.getErrorMsg());
                        }
                    }
                } else {
                    DialogUtils.showToast(mContext, "关注失败");
                }
                break;
            case CANCEL_ATTEND_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        DialogUtils.showToast(mContext, "关注已取消");
                        productBean.setAttentioned(false);
                        add_attend_btn
                                .setBackgroundResource(R.drawable.good_no_attention);
                    } else {
                        if ("40101".equals(pubBean.getErrorMsg())) {
                            if (phone != null && pass != null) {
                                try {
                                    new HttpManager(mContext, this).login(
                                            phone, pass);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            DialogUtils.showToast(mContext,
                                    pubBean.getErrorMsg());
                        }
                    }
                } else {
                    DialogUtils.showToast(mContext, "取消关注失败");
                }
                break;

            case GET_COMMENT_LIST_MSGID:// 获取评论列表
                MLog.i("dealWithMessage  评价列表 ");
                // At the end of this case, progress and the refresh indicator are ended for every
                // outcome.
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    // The payload is cast before success is checked; a null data object passes the
                    // cast and is caught by the null checks that follow.
                    CommentListParser.ResultReturn result = (CommentListParser.ResultReturn) pubBean.getData();
                    if (pubBean.isSuccess() && result != null && result.commentExtBean != null) {
                        CommentExtBean cb = result.commentExtBean;
                        // total sets both the header count and whether more pages exist. After the
                        // list is updated, loadMoreFinish reports more pages while rows * page <
                        // total: page 2 with total 25 reports more, page 3 does not.
                        total = cb.getTotal();
                        MLog.i("total===" + total);
                        commentCountText.setText(Html
                                .fromHtml("热门评论(<font color = '#ff8587'>"
                                        + total + "</font>)"));

                        // The page number in the response, not the local page field, decides
                        // whether the list is replaced or appended to.
                        if (cb.getPage() == 1) {
                            commentList = cb.getMerCommentList();// 每次new一个新的对象了
                            // The new list object gets a new adapter, built with the current
                            // pd_member_id.
                            mCommentsAdapter = new CommentsAdapter(this, commentList, pd_member_id);
                            mlistview.setAdapter(mCommentsAdapter);
                            if (do_submitordelete && commentList.size() > 0) {
                                do_submitordelete = false;
                                // Position 1 is the first comment under the header. If no comments
                                // came back, the flag stays set for the next reload.
                                mlistview.setSelection(1);
                            }
                        } else {
                            // Later pages are appended to the same list and handed back to the
                            // existing adapter.
                            commentList.addAll(cb.getMerCommentList());
                            mCommentsAdapter.setData(commentList);
                        }
                        // 已加载完全部评论时不再加载更多
                        loadmore.loadMoreFinish(commentList.size() == 0, rows * page >= total ? false : true);
                    } else {
                        showToast(pubBean.getErrorMsg());
                    }
                } else {
                    showToast("加载失败!");
                }
                mPtrFrameLayout.refreshComplete();
                cancelProgress();
                break;
            case SUBMIT_COMMENT:// 提交评论
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean != null) {
                        if (pubBean.isSuccess()) {
                            showToast("提交成功");
                            // Progress stays on after a submit, because loadData shows it again
                            // and the comment-list case hides it. Reloading page 1 brings in the
                            // new comment and scrolls to it.
                            do_submitordelete = true;
                            page = 1;
                            loadData(page, true);
                        } else {
                            cancelProgress();
                            showToast(pubBean.getErrorMsg());
                        }
                    } else {
                        cancelProgress();
                        showToast("提交失败");
                    }
                } else {
                    cancelProgress();
                    showToast("提交失败");
                }
                break;
            case DELETE_COMMENT:// 删除评论操作
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean != null) {
                        if (pubBean.isSuccess()) {
                            // Same reload as after a submit, so the deleted comment disappears and
                            // the list scrolls back to the first comment.
                            do_submitordelete = true;
                            showToast("删除成功");
                            page = 1;
                            loadData(page, true);
                        } else {
                            cancelProgress();
                            showToast(pubBean.getErrorMsg());
                        }
                    } else {
                        cancelProgress();
                        showToast("提交失败");
                    }
                } else {
                    cancelProgress();
                    showToast("提交失败");
                }
                break;

            // Share-mode detail, with the same checks and messages as the sale case, except that
            // no seller id is stored and no comment refresh is started.
            case GETSHAREPRODUCT_MSGID:
                cancelProgress();
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess() && pubBean.getData() instanceof ProductDetailParser.ResultReturn) {
						ProductDetailParser.ResultReturn tempReturn = (ProductDetailParser.ResultReturn) pubBean
								.getData();
						if (tempReturn != null) {
							productDetailBean = tempReturn.productDetailBean;
							if (productDetailBean != null) {
                                showShareData();
							} else {
								DialogUtils.showCustomToastNoImg(mContext, toast,
										ProductDetailActivity.this, R.id.toast_show_text,
										pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg())
												? pubBean.getErrorMsg()
												: "暂无数据，请稍后再试！");
							}
						} else {
							DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
									R.id.toast_show_text, pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg()) ? pubBean.getErrorMsg()
											: "暂无数据，请稍后再试！");
						}
					} else {
						DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
								R.id.toast_show_text, pubBean.getErrorMsg() != null && !"null".equals(pubBean.getErrorMsg()) ? pubBean.getErrorMsg()
										: "暂无数据，请稍后再试！");
                    }
				} else {
					DialogUtils.showCustomToastNoImg(mContext, toast, ProductDetailActivity.this,
							R.id.toast_show_text, "连接超时,请重试!");
				}
                break;

            default:
                break;
        }

    }

    /**
     * A second tap within the fast-double-click window is dropped before any id is checked; ids
     * not handled here go to the base onClick.
     */
    @Override
    public void onClick(View view) {
        if (TimeCommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.backImage:
                onBackPressed();
                break;
            // Opens the seller's profile; taps are ignored until the detail has loaded.
            case R.id.user_image: {
                if (productBean == null) {
                    break;
                }
                Intent intent = new Intent(mContext,
                        TaProfileActivity.class);
                intent.putExtra("member_id",
                        productBean.getMember_id());
                ActivityUtils.jump(mContext, intent);
                break;
            }
            case R.id.pinglun_layout://底部评论
                // An empty reply target opens a top-level comment with the plain hint.
                pinglunPop("", "");
                break;
            case R.id.addproduct_tocar: // 处理想要操作
                // Sale mode buys directly and share mode applies; both need a logged-in member and
                // a loaded product.
                if ("0".equals(source)) {
                    // 购买
                    if (memberid != null) {
                        if (productBean != null) {
                            // A member cannot buy their own listing. Status "2" or "3" shows a tip
                            // dialog, and any other status opens the order screen with the
                            // product.
                            if (memberid != null && memberid.equals(productBean.getMember_id())) {
                                DialogUtils.showToast(mContext, "不能购买自己发布的商品！");
                            } else {
                                if (productBean.getStatus().equals("2")) {
                                    productTips(getString(R.string.csrshouchu_tips_text1)+getString(R.string.csrshouchu_tips_text2));
                                } else if (productBean.getStatus().equals(
                                        "3")) {
                                    productTips(getString(R.string.csrshouchu_tips_text3));
                                } else {
                                    // 直付到购买页面
                                    Intent intent = new Intent(mContext,
                                            SureOrderActivity.class);
                                    intent.putExtra("productBean",
                                            productBean);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            DialogUtils.showToast(mContext,
                                    "请在商品加载完成后购买！");
                        }
                    } else {
                        Intent intent = new Intent(
                                "com.valvora.home.LoginActivity");
                        startActivity(intent);
                    }
                } else {
                    // 申请

                    if (memberid != null) {
                        if (productBean != null) {
                            Intent intent = new Intent(
                                    "com.valvora.home.ApplyGetActivity");
                            intent.putExtra("productBean", productBean);
                            // Started for a result, so a RESULT_OK return reloads the share
                            // detail.
                            startActivityForResult(intent, REQUEST_PRODUCTINFO);
                        } else {
                            DialogUtils.showToast(mContext,
                                    "请在商品加载完成后购买！");
                        }
                    } else {
                        Intent intent = new Intent(
                                "com.valvora.home.LoginActivity");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.menuImage:
                // Menu and home both finish the list screens held in static fields when present,
                // set a static flag on HomeActivity and close this screen; they differ only in
                // which flag they set.
                if (SpecialSubjectActivity.specialSubjectActivity != null) {
                    SpecialSubjectActivity.specialSubjectActivity.finish();
                }
                if (ProductsActivity.productsActivity != null) {
                    ProductsActivity.productsActivity.finish();
                }
                HomeActivity.tomsg = true;
                finish();
                break;

            case R.id.homeImage:
                if (SpecialSubjectActivity.specialSubjectActivity != null) {
                    SpecialSubjectActivity.specialSubjectActivity.finish();
                }
                if (ProductsActivity.productsActivity != null) {
                    ProductsActivity.productsActivity.finish();
                }
                HomeActivity.main = true;
                finish();
                break;

            case R.id.shareImage:// 分享
                showSharePop();
                break;

            case R.id.love_relative_01:
                // collectFlag, not the bean, chooses between collect and cancel, so the choice
                // follows the last successful response.
                if (memberid != null) {
                    if (collectFlag) {// 如果收藏 就去进行取消收藏
                        cancelCollect(productId);
                    } else {
                        collect(productId);
                    }
                } else {
                    Intent intent = new Intent(
                            "com.valvora.home.LoginActivity");
                    startActivity(intent);
                }

                break;

            case R.id.share_relative_01:
                showSharePop();
                break;

            case R.id.more_relative_01:
                if (memberid != null) {
                    if (productBean == null) {
                        break;
                    }
                    // The product's owner gets the edit and delete dialog, and everyone else gets
                    // the report dialog.
                    if (memberid.equals(productBean.getMember_id())) {
                        showEditProduct();
                    } else {
                        showShareReport();
                    }
                } else {
                    Intent intent = new Intent(
                            "com.valvora.home.LoginActivity");
                    startActivity(intent);
                }

                break;

            case R.id.zfb_relative:// 支付宝保障
                Intent intent = new Intent(
                        "com.valvora.home.WebActivity");
                intent.putExtra("title", "支付宝保障");
                startActivity(intent);
                break;

            case R.id.add_attend_btn:// 关注

                if (memberid != null) {
                    if (productBean == null) {
                        break;
                    }
                    // The bean's follow flag, which each successful follow or unfollow updates,
                    // chooses the request.
                    if (!productBean.isAttentioned()) {
                        attend(productBean.getMember_id());
                    } else {
                        cancelAttend(productBean.getMember_id());
                    }
                } else {
                    Intent intent2 = new Intent(
                            "com.valvora.home.LoginActivity");
                    startActivity(intent2);
                }

                break;
            default:
                super.onClick(view);
                break;
        }

    }


    /**
     * 售罄、已下架弹出提示
     *
     * @param content
     */
    private void productTips(String content) {
        // One-button dialog whose button only dismisses it.
        createOneBtnDialog(content, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissDialog();
            }
        });
    }

    /**
     * 创建更多里需要的dialog ---删除商品
     */
    @SuppressWarnings("deprecation")
    protected void createBtnDialog(String content) {
        // Confirm dialog with the default title and button names; confirming sends the product
        // delete for this screen's productId and then dismisses.
        String[] btnNames = this.getResources().getStringArray(
                R.array.dialog_def_btn_name);
        String title = getString(R.string.dialog_def_title);
        createDialog(title, content, btnNames, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(productId);
                disMissDialog();
            }
        });
    }

    /**
     * 关注
     *
     * @param memid
     */
    public void attend(String memid) {
        // Sends the seller's id as sec_member_id; the ATTEND_MSGID case updates the bean and the
        // icon.
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("sec_member_id", memid);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "memberApi/saveMemAttention", ATTEND_MSGID);

    }

    /**
     * 取消关注
     *
     * @param memid
     */
    public void cancelAttend(String memid) {
        // Same request shape as attend, sent to the unfollow endpoint and answered as
        // CANCEL_ATTEND_MSGID.
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("sec_member_id", memid);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);

    }

    /**
     * 分享 dialog
     */
    private void showSharePop() {
        // Each share-target callback builds the same content array from productBean and appends
        // "-detail" to its third element. It then passes the array to the matching ShareUtils
        // method.
        DialogUtils
                .showDialog(this, R.layout.good_share_plat, 2,
                        null, new BaseExecuteable() {
                            @Override
                            public void executeWeixin() {
                                super.executeWeixin();
                                String[] share_content = ShareUtils
                                        .getShareContent(mContext,
                                                productBean);
                                share_content[2] = share_content[2] + "-detail";
                                if (share_content != null) {
                                    ShareUtils.shareToWeixin(
                                            ProductDetailActivity.this,
                                            share_content, "好闲置", 4);
                                }

                            }

                            @Override
                            public void executeWeixinFriendShip() {
                                super.executeWeixinFriendShip();
                                String[] share_content = ShareUtils
                                        .getShareContent(mContext,
                                                productBean);
                                share_content[2] = share_content[2] + "-detail";
                                if (share_content != null) {
                                    ShareUtils
                                            .shareToWeixinFriendcircle(
                                                    ProductDetailActivity.this,
                                                    share_content,
                                                    "好闲置", 4);
                                }
                            }

                            @Override
                            public void executeQQ(String openid) {
                                super.executeQQ(openid);
                                String[] share_content = ShareUtils
                                        .getShareContent(mContext,
                                                productBean);
                                share_content[2] = share_content[2] + "-detail";
                                if (share_content != null) {
                                    ShareUtils
                                            .shareToTencent(
                                                    ProductDetailActivity.this,
                                                    share_content,
                                                    "好闲置", 4);
                                }

                            }


                            @Override
                            public void executeSina(String openid) {
                                super.executeSina(openid);
                                String[] share_content = ShareUtils
                                        .getShareContent(mContext,
                                                productBean);
                                share_content[2] = share_content[2] + "-detail";
                                if (share_content != null) {
                                    ShareUtils
                                            .shareToSinaWeibo(
                                                    ProductDetailActivity.this,
                                                    share_content,
                                                    mWeiboShareAPI,
                                                    mSsoHandler,
                                                    mWeiboAuth,
                                                    "好闲置", 4);
                                }
                            }
                        });
    }

    /**
     * 更多 dialog --- 举报
     */
    private void showShareReport() {
        // Its only action opens the report screen with this product id.
        DialogUtils.showDialog(this, R.layout.good_more_plat, 1, null,
                new BaseExecuteable() {
                    @Override
                    public void executeReport() {
                        super.executeReport();
                        Intent intent = new Intent(
                                "com.valvora.home.ReportActivity");
                        intent.putExtra("mer_id", productId);
                        startActivity(intent);
                    }

                });
    }

    /**
     * 修改商品dialog
     */
    private void showEditProduct() {
        // Editing opens the publish screen only while the status is "0", and its RESULT_OK return
        // reloads the sale detail. The other action asks to confirm deleting the product.
        DialogUtils.showDialog(this, R.layout.good_editpro_pop, 7, null,
                new BaseExecuteable() {
                    @Override
                    public void executeAvatarUpload() {
                        super.executeAvatarUpload();
                        if (productBean.getStatus().equals("0")) {
                            Intent intent = new Intent(
                                    "com.valvora.home.PubSaleActivity");
                            intent.putExtra("productBean", productBean);
                            startActivityForResult(intent, REQUEST_PRODUCTDETAILINFO);

                        } else {
                            ToastUtil.show(mContext, "此商品已被拍下，不能修改");
                        }
                    }

                    @Override
                    public void executeAvatarAlbums() {
                        super.executeAvatarAlbums();
                        createBtnDialog("您确定要删除该商品吗？");
                    }

                });
    }

    private View getRootView() {
        return ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    /**
     * Only RESULT_OK replies are handled; other result codes are neither acted on nor passed to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PRODUCTINFO:
                    loadShareIntroductionData();
                    break;
                case REQUEST_PRODUCTDETAILINFO:
                    loadIntroductionData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Once a detail has loaded and the gallery adapter exists, every touch-down first calls
     * updataChangeState(false) on that adapter, then dispatches as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (productDetailBean != null) {
                if (imageAdapter != null) {
                    imageAdapter.updataChangeState(false);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void umengConsultDoctorClickEvent(boolean isCall) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (isCall) {
            map.put("type", "拨电话");
        } else {
            map.put("type", "留电话");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any soft keyboard left open, for example by the comment popup, but only when the
        // decor view already exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Reading the id again here lets a return from the login screen take effect without
        // restarting the activity.
        memberid = SharedprefUtil.get(mContext, "user_member_id_key", null);

        MobclickAgent.onResume(this);
    }


    /**
     * Result of the re-login started from the follow cases; only a successful result saves the
     * returned member and token.
     */
    @Override
    public void callBack(PubBean pubBean, int actionId) {
        MemberInfoParser.Result result = (MemberInfoParser.Result) pubBean
                .getData();
        if (pubBean.isSuccess()) {
            LoginUtils.saveUser(mContext, result.memberAndTokenBean);
        }
    }

    /**
     * Returns the product id read from the Intent, or null if none was passed.
     */
    public String getProductId() {
        return productId;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected int setTitleLayoutId() {
        return -1;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the countdown and resets the static fields to -1, so the next opening of this screen
     * computes the remaining time again.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        minute = -1;
        second = -1;
        super.onDestroy();
    }


    /**
     * Requests one page of comments for this product with the current page size, sending member_id
     * as an empty value. The answer comes back as GET_COMMENT_LIST_MSGID.
     */
    @Override
    public void loadData(int page, boolean flag) {
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("rows", String.valueOf(rows));
        params.addBodyParameter("mer_id", productId);
        params.addBodyParameter("member_id", "");
        NetWorkUtils.request(mContext, params,
                new CommentListParser(), handler,
                "merchandiseApi/getMerCommentList", GET_COMMENT_LIST_MSGID);

    }

    /**
     * Shared confirm dialog; its confirm and cancel handlers read this field, so each new dialog
     * replaces the last.
     */
    SureOrCancelDialog dialog;

    /**
     * Shows a bottom popup with an input and a send button. An empty hf_member_id means a new
     * comment; otherwise the hint names hf_member_name and the send is a reply to that member.
     */
    @SuppressLint("ResourceAsColor")
    private void pinglunPop(final String hf_member_id, String hf_member_name) {

        View pl_pop_layout = LayoutInflater.from(this).inflate(R.layout.pop_pd_pinglun, null);
        final EditText pd_pop_et = (EditText) pl_pop_layout.findViewById(R.id.pd_pop_et);// 输入框里填写的内容
        final Button pd_pop_fs_bt = (Button) pl_pop_layout.findViewById(R.id.pd_pop_fs_bt);// 发送按钮
        pd_pop_et.setHintTextColor(getResources().getColor(R.color.cate_item_color));
        if ("".equals(hf_member_id)) {
            pd_pop_et.setHint(" 输入评论内容:");
        } else {
            pd_pop_et.setHint("回复 " + hf_member_name);
        }
        pl_popupWindow = new PopupWindow(pl_pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background drawable; PopupWindow needs a background for outside touches to
        // dismiss it on older platform versions.
        ColorDrawable dw = new ColorDrawable(0);
        pl_popupWindow.setBackgroundDrawable(dw);
        pl_popupWindow.setOutsideTouchable(true);
        pl_popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pl_popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pl_popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        pl_popupWindow.setTouchable(true);
        // Focusable, so the EditText inside can receive keyboard input.
        pl_popupWindow.setFocusable(true);
        // pinglun_layout only supplies the window; BOTTOM gravity with zero offsets places the
        // popup at the bottom of the screen.
        pl_popupWindow.showAtLocation(pinglun_layout, Gravity.BOTTOM, 0, 0);
        pl_popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Asks for the keyboard once the popup is showing.
        popupInputMethodWindow(pd_pop_et);

        pd_pop_fs_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fast-double-click guard stops one quick double tap from sending the comment
                // twice.
                if (!TimeCommonUtils.isFastDoubleClick()) {
                    String cc = pd_pop_et.getText().toString().trim();
                    // Whitespace-only input trims to empty and is refused here; text over 200
                    // characters is refused in addComment.
                    if (cc.length() > 0) {
                        addComment(cc, hf_member_id);
                        pl_popupWindow.dismiss();
                    } else {
                        ToastUtil.show(mContext, "请输入评论内容~");
                    }
                }
            }
        });

    }

    /**
     * Popup for the seller tapping another member's comment. Reply closes it and opens the reply
     * popup for that author, delete closes it and deletes the comment, and cancel only closes it.
     */
    private void pinglun_deletePop(final String hf_member_id, final String hf_member_name, final String comm_id, final String mer_id) {

        View pl_delete_pop_layout = LayoutInflater.from(this).inflate(R.layout.pop_pd_delete_pinglun, null);
        final Button huifu_bt = (Button) pl_delete_pop_layout.findViewById(R.id.huifu_bt);// 回复评论
        final Button delete_bt = (Button) pl_delete_pop_layout.findViewById(R.id.delete_bt);// 删除评论
        final Button cancel_bt = (Button) pl_delete_pop_layout.findViewById(R.id.cancel_bt);// 取消

        pl_popupWindow = new PopupWindow(pl_delete_pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0);
        pl_popupWindow.setBackgroundDrawable(dw);
        pl_popupWindow.setOutsideTouchable(true);
        pl_popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pl_popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pl_popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        pl_popupWindow.setTouchable(true);
        pl_popupWindow.setFocusable(true);
        pl_popupWindow.showAtLocation(pinglun_layout, Gravity.BOTTOM, 0, 0);
        pl_popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        huifu_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeCommonUtils.isFastDoubleClick()) {
                    // Dismissing first keeps the field free for the reply popup that pinglunPop
                    // builds next.
                    pl_popupWindow.dismiss();
                    pinglunPop(hf_member_id, hf_member_name);
                }
            }
        });
        delete_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeCommonUtils.isFastDoubleClick()) {
                    pl_popupWindow.dismiss();
                    deleteComment(comm_id, mer_id);
                }
            }
        });
        cancel_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeCommonUtils.isFastDoubleClick()) {
                    pl_popupWindow.dismiss();
                }
            }
        });

    }

    @SuppressWarnings("deprecation")
    private void popupInputMethodWindow(final EditText pinglun) {
        // Posted with zero delay, so the toggle runs on a later pass of the main loop, after the
        // popup has been shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) pinglun.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so it opens the keyboard only if the
                // keyboard is currently hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 提交商品评论信息
     */
    public void addComment(String content, String re_member_id) {
        // Content over 200 characters only shows the limit message with 200 filled in, so 201
        // characters sends nothing. Otherwise mer_id, the text and re_member_id (empty for a
        // top-level comment) are posted and answered as SUBMIT_COMMENT.
        if (content.length() > 200) {
            showToast(String.format(getResources().getString(
                    R.string.bbs_content_max_limit), 200));
        } else {
            showProgress();
            RequestParams params = new RequestParams();
            params.addBodyParameter("mer_id", productId);
            params.addBodyParameter("comment", content);
            params.addBodyParameter("re_member_id", re_member_id);
            NetWorkUtils.request(mContext, params,
                    new PubParser(), handler,
                    "merchandiseApi/saveMerComment",
                    SUBMIT_COMMENT);
        }
    }

    /**
     * Sends the mer_id stored on the comment bean, not productId. On success, the DELETE_COMMENT
     * case reloads page 1 and scrolls to the first comment.
     */
    public void deleteComment(String comm_id, String mer_id) {
        showProgress();
        // 组装参数并发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("comm_id", comm_id);
        params.addBodyParameter("mer_id", mer_id);
        NetWorkUtils.request(mContext, params,
                new PubParser(), handler,
                "merchandiseApi/deleteMerComment",
                DELETE_COMMENT);
    }

}
