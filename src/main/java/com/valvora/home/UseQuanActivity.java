/*
 * Shows the member's usable coupons for one merchant and returns the one they pick to the caller.
 * onCreate reads mer_id and the currently chosen mc_id from the intent extras and inflates a
 * header row that stands for using no coupon. init wires a pull-to-refresh frame whose refresh
 * calls loadData, and posts an automatic refresh so the list loads when the screen opens. The
 * network answer reaches handleMessage through the Handler, which swaps in the list or the empty
 * view and always ends the refresh. Tapping a row puts mc_id and denomination into the result
 * intent with RESULT_OK and finishes the activity.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvora.R;
import com.valvora.adapter.UseCoupons_Adapter;
import com.valvora.entity.MemCoupon;
import com.valvora.externalBean.MemCouponExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MemCouponListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠卷列表
 */
public class UseQuanActivity extends Activity implements Handler.Callback, HttpManager.CallBack, View.OnClickListener {

    /**
     * Serves both as the request id given to NetWorkUtils.request and as the case matched in
     * handleMessage, so the two uses must stay equal.
     */
    private static final int GETCANUSEDMEMCOUPONLIST_MSGID = 335566;

 // 可用优惠券
    UseCoupons_Adapter adapter;// 适配器
    private LayoutInflater mInflater = null;// 可用优惠卷LayoutInflater
    /**
     * Built with this activity as its Callback, so messages the request sends to it are handled in
     * handleMessage.
     */
    protected Handler handler = new Handler(this);

    private LinearLayout back_layout, sysm_layout;
    private PtrFrameLayout mPtrFrameLayout;
    private ListView mlistview;
    private View headView;
    private RelativeLayout nodata_layout;// 没有优惠卷
    /**
     * Replaced by the server list on each successful load; item clicks index into it with position
     * minus one, because the header row takes position 0.
     */
    private List<MemCoupon> memCouponList = new ArrayList<MemCoupon>();
    ImageView item_right_iv;// 选择优惠卷图标
    String mer_id = "";// 商户账号
    /**
     * Starts as the coupon the caller had already chosen. An empty value means no coupon is
     * chosen, which shows the check icon on the header row.
     */
    String mc_id = "";// 优惠卷码
    double denomination;// 面值
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usequan);
        // Both extras default to an empty string when their key is absent.
        mer_id = getIntent().getExtras().getString("mer_id", "");
        mc_id = getIntent().getExtras().getString("mc_id", "");

        mInflater = LayoutInflater.from(this);
        // Inflated without a parent because addHeaderView in init attaches it, at list position 0.
        headView = mInflater.inflate(R.layout.activity_usequan_listview_head, null);

        item_right_iv = (ImageView) headView.findViewById(R.id.item_right_iv);

        mActivity = this;
        init();
    }

    /**
     * 实例化参数，事件
     */
    private void init() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        sysm_layout = (LinearLayout) findViewById(R.id.sysm_layout);
        back_layout.setOnClickListener(this);
        sysm_layout.setOnClickListener(this);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.mPtrFrameLayout);
        mlistview = (ListView) findViewById(R.id.mlistview);
        mlistview.addHeaderView(headView);
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);

        // Keeps the refresh indicator up for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);

        mPtrFrameLayout.disableWhenHorizontalMove(true);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when mlistview itself can no longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mlistview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // 第0项是列表头，表示不使用优惠卷
                if (i == 0) {
                    mc_id = "";
                    denomination = 0;
                } else {
                    mc_id = memCouponList.get(i - 1).getMc_id();
                    denomination = memCouponList.get(i - 1).getDenomination();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("mc_id", mc_id);
                bundle.putDouble("denomination", denomination);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // After 150 ms, autoRefresh starts a refresh without the user pulling, which runs
        // onRefreshBegin and so loadData.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);


    }

    @Override
    public void callBack(PubBean result, int action) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        PubBean pubBean;
        switch (msg.what) {

            case GETCANUSEDMEMCOUPONLIST_MSGID:
                // refreshComplete below runs for every message with this id, including a null obj,
                // a failed result or missing data, so the indicator always stops. On failure the
                // previous list stays and the server's message is toasted.
                if (msg.obj != null) {
                    pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        MemCouponListParser.ResultReturn resultReturn = (MemCouponListParser.ResultReturn) pubBean.getData();
                        if (resultReturn != null) {
                            if (resultReturn.memCouponExtBean != null) {
                                MemCouponExtBean memCouponExtBean = resultReturn.memCouponExtBean;
                                memCouponList = memCouponExtBean.getMemCouponList();
                                // An empty list hides the refresh frame and shows nodata_layout
                                // instead.
                                if (memCouponList.size() == 0) {
                                    mPtrFrameLayout.setVisibility(View.GONE);
                                    nodata_layout.setVisibility(View.VISIBLE);
                                } else {
                                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                                    nodata_layout.setVisibility(View.GONE);
                                    // The header's check icon shows only when no coupon is chosen;
                                    // a chosen mc_id is passed on to the adapter.
                                    if ("".equals(mc_id)) {
                                        item_right_iv.setVisibility(View.VISIBLE);
                                    } else {
                                        item_right_iv.setVisibility(View.GONE);
                                    }
                                    // A new adapter is built on each load because memCouponList is
                                    // replaced rather than refilled in place.
                                    adapter = new UseCoupons_Adapter(mActivity, memCouponList, mc_id);
                                    mlistview.setAdapter(adapter);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(mActivity, pubBean.getErrorMsg());
                    }
                }
                mPtrFrameLayout.refreshComplete();
                break;
            default:
                break;
        }
        return true;
    }

    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped, so a double tap cannot
        // open the page twice.
        if (!TimeCommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back_layout:
                    finish();
                    break;
                case R.id.sysm_layout: {
                    Intent t_intent = new Intent(getApplicationContext(), H5Activity.class);
                    t_intent.putExtra("action_type_key", 82);
                    startActivity(t_intent);
                }
                break;
                default:
                    break;
            }
        }
    }


    /*
        * 获取可用优惠卷
        */
    public void loadData() {

        RequestParams params = new RequestParams();
        // Only mer_id is sent. The parser's result reaches handler under
        // GETCANUSEDMEMCOUPONLIST_MSGID.
        params.addQueryStringParameter("mer_id", mer_id);// 商户账号

        NetWorkUtils.request(mActivity, params, new MemCouponListParser(), handler, "couponApi/getCanUsedMemCouponList", GETCANUSEDMEMCOUPONLIST_MSGID);
    }

}
