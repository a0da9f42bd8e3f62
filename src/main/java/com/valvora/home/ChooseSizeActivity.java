/*
 * Lets the user pick one size for a product category and hands it back to the screen that opened
 * this one. The category id arrives as the "cateId" extra. On resume, if the network is up and the
 * list is still empty, a request for that category's sizes is posted, and its reply arrives on the
 * handler in dealWithMessage. The reply refills sizelist, which the adapter shares, with the first
 * entry preselected. The OK button reads the selection from the adapter and returns it with
 * RESULT_OK under the SIZEEXTBEAN key.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.SizeAdapter;
import com.valvora.externalBean.SizeExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.SizeParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.view.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能描述 选择尺寸
 * @ClassName: ChooseSizeActivity
 */
public class ChooseSizeActivity extends MainActivity{
    private Context mContext;
    private MyListView listView;
    private SizeAdapter listAdpater;

    /**
     * Backing list shared with listAdpater; dealWithMessage refills it in place and then notifies
     * the adapter, and onResume treats an empty list as not yet loaded.
     */
    private ArrayList<SizeExtBean> sizelist = null;
    private Toast toast;
    /**
     * Chosen size, set by oneTopRightClick from the adapter's selected item and returned to the
     * caller.
     */
    private SizeExtBean bean;

    private String cateId;//产品种类id

    /**
     * Message what-code that ties the size request in requestData to its reply in dealWithMessage.
     */
    private static final int GETCSE_MSGID = 23;

    /**
     * Intent extra key under which the chosen SizeExtBean is returned to the caller.
     */
    public static final String SIZEEXTBEAN = "sizeExtBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitle(getString(R.string.size));
        setBackBtn(-1, -1, 0);
        setRightOneBtn(-1, R.string.button_ok, 0,0);

        initViews();
    }

    @Override
    public int setLayoutId() {
        return R.layout.good_choose_size;
    }

    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    @Override
    public void oneTopRightClick(View v) {
        // Walks every adapter item, and if several are marked selected the last one wins, e.g.
        // items 0 and 2 selected gives item 2.
        if (listAdpater != null) {
            for (int i = 0; i < listAdpater.getDatas().size(); i++) {
                if (((SizeExtBean) listAdpater.getDatas().get(i)).isSelected()) {
                    bean = (SizeExtBean) listAdpater.getDatas().get(i);

                }
            }

        }

        // Without a selection the screen stays open and only a toast is shown.
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra(SIZEEXTBEAN, bean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            DialogUtils.showToast(mContext, "请选择成色");
        }
    }

    @Override
    public void secondTopRightClick(View v) {

    }

    public void initViews() {
        toast = new Toast(mContext);
        cateId = this.getIntent().getStringExtra("cateId");

        sizelist = new ArrayList<SizeExtBean>();

        listView = (MyListView) findViewById(R.id.size_listView);

        listAdpater = new SizeAdapter(this, sizelist);
        listView.setAdapter(listAdpater);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void requestData() {
        showProgress();
        RequestParams params = new RequestParams();
        // The category id from the starting intent is sent as cate_id; the reply is parsed by
        // SizeParser and posted to handler under GETCSE_MSGID.
        params.addBodyParameter("cate_id", cateId);

        NetWorkUtils.request(mContext, params, new SizeParser(), handler, "baseInfoApi/getSizeListByCateId",
                GETCSE_MSGID);
    }

    @Override
    public void dealWithMessage(Message msg) {
        switch (msg.what) {
        case GETCSE_MSGID:
            cancelProgress();
            if (msg.obj != null) {
                if (msg.obj != null) {
                    PubBean pubBean = (PubBean) msg.obj;
                    if (pubBean != null && pubBean.isSuccess()
                            && pubBean.getData() instanceof SizeParser.ResultReturn) {
                    	SizeParser.ResultReturn resultReturn = (SizeParser.ResultReturn) pubBean.getData();
    					if(resultReturn!=null && resultReturn.sizeList!=null){
    						SizeExtBean sizeExtBean;
    						// Clearing in place, rather than assigning a new list, keeps the
    						// adapter pointing at the same list object it was built with.
    						if (sizelist != null && sizelist.size() > 0) {
                                sizelist.clear();
                            }
    						// 默认选中第一项
    						for(int i=0;i<resultReturn.sizeList.size();i++){
    							// Only index 0 starts selected, so pressing OK straight away
    							// returns the first size; with three sizes the flags are true,
    							// false, false.
    							if(i==0){
    								sizeExtBean = new SizeExtBean(resultReturn.sizeList.get(i), true);
    							}else{
    								sizeExtBean = new SizeExtBean(resultReturn.sizeList.get(i), false);
    							}
    							sizelist.add(sizeExtBean);
                            }
    					}
    					listAdpater.notifyDataSetChanged();
                    }
                }
            } else {
                // A null reply object is reported to the user as a connection timeout.
                DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text,
                        "连接超时,请重试!");
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityUtils.isNetWorkAvailable(mContext)) {
            // Loads only while the list is empty, so returning to this screen after a successful
            // load does not repeat the request.
            if (sizelist.size() <= 0) {
                requestData();
            }
        } else {
            Toast toast = new Toast(mContext);
            DialogUtils.showCustomToastNoImg(mContext, toast, ChooseSizeActivity.this, R.id.toast_show_text,
                    getString(R.string.net_is_not_connect));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to Umeng analytics.
        MobclickAgent.onPause(this);
    }

}
