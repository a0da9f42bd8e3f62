/*
 * Shows one commodity from the points shop and lets the user exchange points for it. onResume
 * reads the commodity id that IntegralShopActivity passes under COMMODITY_ID_KEY and requests its
 * detail. The reply (action 42) is stored in commodityDetailExtBean and drawn by setDataTv. The
 * exchange button opens a CustomDialog tagged EXCHANGE_CLICK; confirming reaches okClick, which
 * sends the exchange request for the same id, and the exchange reply (action 43) closes the
 * activity with a toast. createExchangeDialog does nothing until a detail has been stored.
 */
package com.valvora.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.CommodityDetailExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.CommodityDetailParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.Util;
import com.valvora.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>Title: IntegralGiftActivity.java</p>
 *
 * <p>Description: 积分商品详情页</p>
 *
 */
public class IntegralGiftActivity extends BaseInitActivity implements CustomDialog.OnCustomDialogClick {

    private static final String TAG = IntegralGiftActivity.class.getSimpleName();

    @ViewInject(R.id.integral_shop_item)
    private ImageView integral_shop_item;

    @ViewInject(R.id.integral_name_item)
    private TextView integral_name_item;

    @ViewInject(R.id.integral_tv)
    private TextView integral_tv;

    @ViewInject(R.id.integral_activity_rule_tv)
    private TextView integral_activity_rule_tv;

    @ViewInject(R.id.integral_exchange_remark_tv)
    private TextView integral_exchange_remark_tv;

    @ViewInject(R.id.integral_go_to_exchange_tv)
    private TextView integral_go_to_exchange_tv;

    @ViewInject(R.id.integral_introduction_tv)
    private TextView integral_introduction_tv;

    /**
     * Latest commodity detail; it stays null until an action-42 reply with a result arrives, and
     * createExchangeDialog checks for that.
     */
    private CommodityDetailExtBean commodityDetailExtBean;

    // 点击立即兑换后弹出兑换框的监听标志
    private static final int EXCHANGE_CLICK = 0x0100;

    /**
     * Kept from onResume so okClick can send the exchange for the same commodity whose detail is
     * shown.
     */
    private String commodity_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_gift);

    }

    @Override
    protected void initData() {

        ViewUtils.inject(this);

        setTitleText(getResources().getString(R.string.integral_gift_detail));

        integral_go_to_exchange_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again and refetched on every resume, so returning to this screen reloads the
        // detail.
        commodity_id = getIntent().getStringExtra(IntegralShopActivity.COMMODITY_ID_KEY);

        new HttpManager(this, this).getCommodityById(commodity_id);
    }

    @Override
    protected void success(PubBean pubBean, int actionId) {
        switch (actionId) {
        case 42: // commodity detail
            CommodityDetailParser.Result result = (CommodityDetailParser.Result) pubBean.getData();
            if (result != null) {
                commodityDetailExtBean = result.commodityByIdExtBean;
            }
            setDataTv();

            break;
        case 43: // commodity exchanged
            // finish() only schedules the close, so the toast shown after it still appears over
            // the next screen.
            finish();

            showToast("兑换成功");
            break;
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.integral_go_to_exchange_tv:
            createExchangeDialog();
            break;
        default:
            break;
        }

    }

    private void setDataTv() {

        ImageLoader.getInstance().displayImage(commodityDetailExtBean.getImage_url(), integral_shop_item,
                OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(this, 0), 1));

        integral_name_item.setText(commodityDetailExtBean.getCommodity_name());

        // The required score is appended to a fixed label, e.g. 200 gives the label followed by
        // "200".
        integral_tv.setText("兑换所需的积分：" + String.valueOf(commodityDetailExtBean.getNeed_score()));

        integral_introduction_tv.setText(commodityDetailExtBean.getIntroduction());

        integral_activity_rule_tv.setText(commodityDetailExtBean.getActivity_rule());

        integral_exchange_remark_tv.setText(commodityDetailExtBean.getDirection());

    }

    private void createExchangeDialog() {
        if (commodityDetailExtBean == null) {
            return;
        }
        // The prompt string is formatted with the required score. This activity is passed as the
        // click receiver with EXCHANGE_CLICK, the value okClick compares against.
        CustomDialog customDialog = new CustomDialog(
                IntegralGiftActivity.this,
                String.format(getResources().getString(R.string.integral_go_to_exchange_promt),
                        commodityDetailExtBean.getNeed_score()),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.comfirm), false, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                }, this, EXCHANGE_CLICK);
        // Back presses do not dismiss the dialog, so it closes only through its buttons.
        customDialog.setCancelable(false);
        if (!customDialog.isShowing()) {
            customDialog.show();
        }

    }

    @Override
    public void okClick(int type) {

        switch (type) {
        case EXCHANGE_CLICK:

            // Sends the exchange for the stored id; its reply comes back to success() as action
            // 43.
            new HttpManager(this, this).exchangeCommodity(commodity_id);

            break;
        default:
            break;
        }

    }

    @Override
    public void cancelClick(int type) {

    }
}
