/*
 * Shows the user's purchase orders in a pull-to-refresh, load-more list. It fetches pages of 30
 * through HttpManager and opens a refund or detail screen for a tapped order, depending on its
 * status. Server replies come back to success() keyed by an action id: 31 carries an order page,
 * 34 and 35 reload the first page, and 90 carries a payment string that is handed to Alipay. The
 * adapter calls back into deleteOrderId, conReceipt and a 1001 message on handler, and the first
 * two open a confirm dialog whose OK button sends the request. currentpage and isRefresh are
 * shared by the listeners, loadData and success(); a failed load steps currentpage back so the
 * next "more" asks for the same page again.
 */
package com.valvora.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvora.R;
import com.valvora.adapter.BuyingAdapter;
import com.valvora.entity.OrderInfoBean;
import com.valvora.home.ApplyRefundActivity;
import com.valvora.home.HomeActivity;
import com.valvora.home.OrderDetailInfoActivity;
import com.valvora.parser.GetOrderListParser;
import com.valvora.parser.PayOrderParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.MLog;
import com.valvora.util.PayResultUtil;
import com.valvora.view.CustomDialog;
import com.valvora.view.UpDownRefreshListView;

import java.util.ArrayList;

public class BuyingFragment extends BaseInitFragment implements View.OnClickListener,CustomDialog.OnCustomDialogClick{
    private final static String TAG = BuyingFragment.class.getSimpleName();
    public static final String TYPE_KEY = "type_key";
    public static final int BUY_TYPE = 0;
    private final static int RQF_PAY = 1;//支付
    /**
     * These tag the two confirm dialogs so okClick knows which request to send; the values only
     * need to differ.
     */
    private final static int DELETE_CLICK = 256;
    private final static int CON_CLICK = 512;
    private UpDownRefreshListView mListView;
    /* 订单数据 */
    private ArrayList<OrderInfoBean> data = null;
    private BuyingAdapter mAdapter;
    /**
     * Passed as the first argument of every order-list request and not changed anywhere in this
     * class.
     */
    private String source = "0";
    /**
     * One-based page of the next list request. Refresh, retry, resume and order changes reset it
     * to 1, "more" adds one, and a failed load takes that one back.
     */
    private int currentpage = 1;

    private int totalCount;
    private RelativeLayout good_home_net_null;
    private TextView onLoadReset;
    private LinearLayout no_data;
    private Button go_buying;
    OrderInfoBean orderInfoBean;
    /**
     * Set by pull-to-refresh and the retry link. The next list reply then clears the adapter and
     * ends the refresh indicator before adding rows, and resets the flag.
     */
    private boolean isRefresh;
    /**
     * amount_payable and order_id hold the order being paid, copied from the 1001 message before
     * the sign request.
     */
    double amount_payable;
    String order_id = "";
    /**
     * These keep the chosen order id between opening a confirm dialog and the OK click that sends
     * the request.
     */
    private String deleteOrderId;
    private String conOrder_id;
    public static BuyingFragment newInstance() {
        return new BuyingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is used by the adapter and by the network check in loadData.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,String str) {
        View view = inflater.inflate(R.layout.fragment_buying, container,
                false);
        return view;
    }

    @Override
    protected void findView(){

        mListView = (UpDownRefreshListView) findViewById(R.id.list_view);
        good_home_net_null = (RelativeLayout)findViewById(R.id.good_home_net_null);
        onLoadReset = (TextView)findViewById(R.id.onloading);
        no_data = (LinearLayout)findViewById(R.id.no_data);
        go_buying = (Button)findViewById(R.id.go_buying);
        go_buying.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter is built only once, but it is cleared on every initialize so a re-created
        // view starts empty.
        data = new ArrayList<OrderInfoBean>();
        onLoadReset.setOnClickListener(this);
        if (mAdapter == null) {
            mAdapter = new BuyingAdapter(mContext, this, data,handler);
        }
        mAdapter.clear();
        mListView.setAdapter(mAdapter);
        mListView.setRefreshEnable(true);
        mListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns "more" back on, because an earlier empty page may have
                // switched it off.
                isRefresh = true;
                mListView.setMoreEnable(true);
                currentpage = 1;
                loadData();
            }
        });
        mListView.setMoreEnable(true);

        mListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {
            @Override
            public void onMore() {
                // The page is advanced before loading. If the load fails, loadData or success()
                // decrements it again.
                currentpage++;
                loadData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent;
                // List positions are one ahead of data, so position 1 reads the first order.
                // Status "4" or "7" opens the refund screen, and any other status opens the detail
                // screen.
                if (data.get(position - 1).getStatus().equals(String.valueOf(4))) {
                    intent = new Intent(getActivity(), ApplyRefundActivity.class);
                } else if (data.get(position - 1).getStatus().equals(String.valueOf(7))) {
                    intent = new Intent(getActivity(), ApplyRefundActivity.class);
                } else {
                    intent = new Intent(getActivity(), OrderDetailInfoActivity.class);
                }
                intent.putExtra(BuyingFragment.TYPE_KEY, BuyingFragment.BUY_TYPE);
                intent.putExtra("status", data.get(position - 1).getStatus());
                intent.putExtra("order_id", data.get(position - 1).getOrder_id());
                intent.putExtra("merc_price", data.get(position - 1).getMer_price());
                // This put uses the same key as above, so the string "0" replaces the int extra
                // that was put first.
                intent.putExtra(BuyingFragment.TYPE_KEY, BuyingFragment.BUY_TYPE+ "");
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns, so changes made in the detail, refund or payment
        // screens show up here: from the first page, which replaces the list.
        currentpage = 1;
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.go_buying:
                // Sets the static flag on HomeActivity and closes the host activity.
                HomeActivity.main = true;
                getActivity().finish();
                break;
            case R.id.onloading:
                // The retry link on the network-error panel reloads from page one as a refresh.
                isRefresh = true;
                currentpage = 1;
                loadData();
                break;

        }
    }

    @Override
    protected void success(PubBean pubBean, int von_id) {
        switch (von_id) {
            case 31:
                // On a refresh the old rows are cleared before the new page is added, and the
                // refresh indicator is stopped.
                if (isRefresh) {
                    mAdapter.clear();
                    mListView.onRefreshComplete();
                    isRefresh = false;
                }

                if (null != pubBean && pubBean.isSuccess()) {
                    GetOrderListParser.Result result = (GetOrderListParser.Result) pubBean.getData();
                    if (null != result) {
                        if (null != result.orderInfoExtBean) {
                            // A non-empty first page replaces the list and hides the empty view,
                            // while later pages are appended. An empty first page shows the empty
                            // view, and an empty later page turns "more" off. For example, with 45
                            // orders, page 2 returns 15 rows and page 3 returns none, which
                            // disables "more".
                            if (result.orderInfoExtBean.ordersSizeIsNotZero()) {
                                if (currentpage == 1) {
                                    mAdapter.clear();
                                    no_data.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                }
                                totalCount = result.orderInfoExtBean.getTotal();
                                Log.e(TAG, "===orderInfoExtBean===size:" + result.orderInfoExtBean.getOrders().size());
                                mAdapter.addData(result.orderInfoExtBean.getOrders());
                            }else{
                                if (currentpage == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }else {
                                    mListView.setMoreEnable(false);
                                }
                            }

                            mListView.onRefreshComplete();
                            mListView.onMoreComplete();

                        }
                    }
                } else {
                    // A refused or failed page shows the network-error panel and stops both
                    // indicators. It also undoes the page step, so a failure on page 3 leaves
                    // currentpage at 2.
                    good_home_net_null.setVisibility(View.VISIBLE);
                    mListView.onRefreshComplete();
                    mListView.onMoreComplete();
                    if (currentpage > 1) {
                        currentpage--;
                    }
                }
                break;
            case 34:
                disMissDialog();
                currentpage = 1;
                loadData();
                break;
            case 35:
                disMissDialog();
                Toast.makeText(getActivity(), "删除成功",Toast.LENGTH_SHORT).show();
                currentpage = 1;
                loadData();
                break;
            case 90:
                cancelProgress();
                // The payment string from the server reply is passed unchanged to performPay.
                PayOrderParser.ResultReturn payresult = (PayOrderParser.ResultReturn) pubBean.getData();
                String payInfo = payresult.payBean.getAlipay();
                performPay(payInfo);
                break;
        }
    }


    @Override
    public void callBack(PubBean pubBean, int actionId) {
        super.callBack(pubBean, actionId);
        // The base callback passes only successful replies on; a refused page goes to success()
        // as well, so the list is released.
        if (actionId == 31 && !pubBean.isSuccess()) {
            success(pubBean, actionId);
        }
    }

    public void loadData() {
        // With no network it behaves like a failed reply: it shows the error panel, stops the
        // indicators and steps the page back. Otherwise it hides the panel and requests page
        // currentpage with 30 rows.
        if (!ActivityUtils.isNetWorkAvailable(mContext)){
            good_home_net_null.setVisibility(View.VISIBLE);
            mListView.onRefreshComplete();
            mListView.onMoreComplete();
            if (currentpage > 1) {
                currentpage--;
            }
        }else{
            good_home_net_null.setVisibility(View.GONE);
            new HttpManager(getActivity(), this).getOrderList(source, currentpage, 30);
        }
    }

    /**
     * Called with an order id; the id is stored and a confirm dialog is shown, and the delete
     * request is only sent from okClick.
     */
    public void deleteOrderId(String order_id){
        deleteOrderId = order_id;
        createDeleteDialog();

    }

    /**
     * Same flow as deleteOrderId, but for confirming receipt of an order.
     */
    public void conReceipt(String order_id){
        conOrder_id = order_id;
        createConDialog();
    }

    private void createDeleteDialog() {
        CustomDialog dialog = new CustomDialog(getActivity(), getResources().getString(R.string.confirm_delete),
                getResources().getString(R.string.cancel), getResources().getString(R.string.comfirm), false,
                new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, this, DELETE_CLICK);
        // Because the dialog is not cancelable, only its two buttons close it, and the empty
        // cancel listener never does anything.
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void createConDialog() {
        CustomDialog dialog = new CustomDialog(getActivity(), getResources().getString(R.string.confirm_con),
                getResources().getString(R.string.cancel), getResources().getString(R.string.comfirm), false,
                new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, this, CON_CLICK);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    @Override
    public void okClick(int type_click) {
        // Each confirmed action shows progress and sends its request with the id saved when the
        // dialog was opened. Delete passes "0" as its first argument.
        if (type_click == DELETE_CLICK) {
            showProgress();
            new HttpManager(getActivity(), this).deleteOrder("0", deleteOrderId);
        } else if (type_click == CON_CLICK) {
            showProgress();
            new HttpManager(getActivity(), this).conReceipt(conOrder_id);
        }
    }

    @Override
    public void cancelClick(int type_click) {

    }



//-------------------------支付宝支付------------------------

    /**
     * 支付宝支付
     *
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1001 carries the tapped order under the "OrderInfoBean" key. Its id and
            // payable amount are stored, and a payment sign is requested for that order.
            switch (msg.what) {
                case 1001:
                    Bundle bundle = msg.getData();
                    orderInfoBean = (OrderInfoBean) bundle.getSerializable("OrderInfoBean");
                    order_id = orderInfoBean.getOrder_id();
                    amount_payable = orderInfoBean.getAmount_payable();
                    showProgress();
                    new HttpManager(getActivity(),BuyingFragment.this).loadPaySign(order_id, "0");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 服务器回调结果  发送到支付宝
     * @param payInfo 服务器回调结果
     */
    private void performPay(String payInfo) {
        final String orderInfo = payInfo;

        try {
            // PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result
            // string is posted to mHandler as message 1, which is handled on the thread that
            // created the fragment.
            Thread thread = new Thread() {
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    MLog.i("支付参数："+orderInfo);
                    String result = alipay.pay(orderInfo);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            thread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(),"支付宝调用失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付宝支付状态回调
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResultUtil parses Alipay's result string so that its status code can be
                    // read.
                    PayResultUtil payResult = new PayResultUtil((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" means the payment went through, so the first page is reloaded
                    // to show the order's new status.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(),"支付成功",Toast.LENGTH_SHORT).show();
                        currentpage = 1;
                        loadData();
                    } else {
                        // 判断ResultStatus 状态码 8000支付结果确认中  其他支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(),"支付结果确认中",Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(),"支付失败,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
