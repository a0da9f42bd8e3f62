/*
 * Lets the user enter one of their items into the topic identified by the "ss_id" extra. Each
 * onResume asks the server whether the user has already entered. callBack action 71 then either
 * lists the user's items for selection, with an add-item prompt when there are none, or shows the
 * item already entered. The sign-up button calls entered(), which sends the selected item's
 * mer_id; action 72 reports the outcome and closes the page. A static reference to the live
 * instance and its sign-up button lets the static updateStatus restyle and enable that button, and
 * onDestroy clears both only while they still point at this instance.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.EnteredAdapter;
import com.valvora.base.BaseActivity;
import com.valvora.entity.Merchandise;
import com.valvora.externalBean.MerchandiseBean;
import com.valvora.parser.EnteredParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.Options;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 专题报名页面
 *
 */
public class EnteredSubjectActivity extends BaseActivity implements HttpManager.CallBack {

    private Context context;

    private ImageView backImage;
    //报名按钮
    public static TextView baoming;

    private View view, head;

    private ListView listview;
    //更新按钮状态
    public static EnteredSubjectActivity enteredSubjectActivity;
    /**
     * The user's items wrapped with a selection flag; the list is rebuilt on every action-71 reply
     * and read by entered().
     */
    private ArrayList<MerchandiseBean> list = new ArrayList<>();

    private Button ljtj_bt;
    private ImageView mer_image;
    private LinearLayout relative_l;
    private TextView mer_title, salePrice, oldPrice, nodata_tv;
    private String ss_id;
    private EnteredAdapter enteredAdapter;

    @Override
    protected void setContentView() {
        view = LayoutInflater.from(this).inflate(R.layout.entered_subject_activity, null);
        // The header is inflated here, together with its button and no-data text, because
        // setFindViewById attaches it to the list and setListener registers ljtj_bt.
        head = LayoutInflater.from(this).inflate(R.layout.entered_subject_head, null);
        ljtj_bt = (Button) head.findViewById(R.id.ljtj_bt);
        nodata_tv = (TextView) head.findViewById(R.id.nodata_tv);
        setContentView(view);
        context = this;
        enteredSubjectActivity = this;
    }


    @Override
    protected void setFindViewById() {

        backImage = (ImageView) findViewById(R.id.backImage);
        baoming = (TextView) findViewById(R.id.baoming);
        listview = (ListView) findViewById(R.id.listview);
        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        listview.addHeaderView(head);
        relative_l = (LinearLayout) findViewById(R.id.relative_l);
        mer_image = (ImageView) findViewById(R.id.mer_image);
        mer_title = (TextView) findViewById(R.id.mer_title);
        salePrice = (TextView) findViewById(R.id.salePrice);
        oldPrice = (TextView) findViewById(R.id.oldPrice);
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 加中线

    }

    @Override
    protected void setListener() {
        backImage.setOnClickListener(this);
        baoming.setOnClickListener(this);
        ljtj_bt.setOnClickListener(this);
    }

    @Override
    protected void setControl() {
        ss_id = getIntent().getStringExtra("ss_id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on every resume refreshes the list after the user returns from adding an
        // item.
        checkEntered();
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only if they still belong to this instance, so a newer
        // instance's references survive this one's destroy.
        if (enteredSubjectActivity == this) {
            enteredSubjectActivity = null;
            baoming = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored, so a double tap cannot send two sign-up requests.
        if (TimeCommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.baoming:
                //申请报名
                entered();
                break;

            case R.id.ljtj_bt:

                // Opens the sale-publishing screen by its action string, with type 0.
                Intent intent = new Intent("com.valvora.home.PubSaleActivity");
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void callBack(PubBean pubBean, int actionId) {
        switch (actionId) {
            case 71:
                if (pubBean.isSuccess()) {
                    EnteredParser.ResultReturn resultReturn = (EnteredParser.ResultReturn) pubBean.getData();

                    // An isEntered value of "0" shows the selectable item list; any other value
                    // hides the list and the sign-up button and shows the item already entered.
                    if (resultReturn.enteredExtBean.getIsEntered().equals("0")) {

                        baoming.setVisibility(View.VISIBLE);

                        listview.setVisibility(View.VISIBLE);

                        // 每次回到页面都会重新请求，先清空旧数据
                        list.clear();
                        for (Merchandise merchandise : resultReturn.enteredExtBean.getMerchandiseList()) {
                            // Every item starts unselected, so a refreshed list drops any earlier
                            // choice.
                            MerchandiseBean merchandiseBean = new MerchandiseBean(merchandise, false);
                            list.add(merchandiseBean);
                        }

                        // With no items, the header shows the add-item button and the no-data text
                        // in place of a list.
                        if (list.size() == 0) {
                            ljtj_bt.setVisibility(View.VISIBLE);
                            nodata_tv.setVisibility(View.VISIBLE);
                        } else {
                            ljtj_bt.setVisibility(View.GONE);
                            nodata_tv.setVisibility(View.GONE);
                        }

                        enteredAdapter = new EnteredAdapter(context, list);
                        listview.setAdapter(enteredAdapter);

                    } else {
                        relative_l.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        baoming.setVisibility(View.GONE);

                        ImageLoader.getInstance().displayImage(resultReturn.enteredExtBean.getMerchandise().getFirst_img(), mer_image,
                                Options.getListOptions());
                        mer_image = (ImageView) findViewById(R.id.mer_image);
                        mer_title.setText(resultReturn.enteredExtBean.getMerchandise().getTitle());
                        salePrice.setText(Util.getPriceString(resultReturn.enteredExtBean.getMerchandise().getSale_price()));
                        oldPrice.setText(Util.getPriceString(resultReturn.enteredExtBean.getMerchandise().getOri_price()));

                    }

                } else {
                    ToastUtil.show(context, pubBean.getErrorMsg());
                }

                break;
            case 72:

                // On success a toast is shown and the page closes.
                if (pubBean.isSuccess()) {
                    ToastUtil.show(context, "              \u5df2\u62a5\u540d \n \u8981\u7b26\u5408\u89c4\u5219\u624d\u80fd\u5c55\u793a\u54df~");
                    finish();
                } else {
                    ToastUtil.show(context, pubBean.getErrorMsg());
                }
                break;
            default:
                break;
        }

    }

    /**
     * 更新按钮状态
     */
    public static void updateStatus() {
        // Both statics must be set; otherwise the call does nothing.
        if (enteredSubjectActivity == null || baoming == null) {
            return;
        }
        baoming.setBackgroundDrawable(enteredSubjectActivity.getResources().getDrawable(R.drawable.red_shape_corner));
        baoming.setClickable(true);
    }

    /**
     * 判断专题是否报名
     */
    public void checkEntered() {
        HttpManager httpManager = new HttpManager(context, this);
        httpManager.checkEntered(ss_id);
    }

    /**
     * 申请报名
     */
    public void entered() {

        String mer_id = "";

        // mer_id takes the id of a selected item; if several are marked, the last one in list
        // order wins, and if none are marked it stays empty and a toast is shown instead of a
        // request.
        for (MerchandiseBean merchandiseBean : list) {
            if (merchandiseBean.isSelected()) {
                mer_id = merchandiseBean.getMerchandise().getMer_id();
            }
        }
        if (mer_id.equals("")) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u62a5\u540d\u5b9d\u8d1d");
        } else {
            HttpManager httpManager = new HttpManager(context, this);
            httpManager.entered(ss_id, mer_id);
        }

    }

}
