/*
 * Lists express delivery services fetched from the server and, unless the screen was opened with
 * "is_my" true, returns the tapped service to the caller. initData injects the annotated list
 * view, sets the title and installs the item click listener only in selection mode. onResume
 * requests the list every time, and success for action 45 builds a new adapter over the returned
 * beans. A tap sets RESULT_OK with exp_name under "express_no_key" and exp_id under
 * "express_id_key", then finishes.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvora.R;
import com.valvora.adapter.ExpressServiceAdapter;
import com.valvora.externalBean.ExpressExtBean;
import com.valvora.parser.ExpressParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ExpressServiceActivity extends BaseInitActivity {

    private static final String TAG = ExpressServiceActivity.class.getSimpleName();

    @ViewInject(R.id.express_service_lv)
    private ListView express_service_lv;

    private ArrayList<ExpressExtBean> expressExtBeans;

    private ExpressServiceAdapter mAdapter;

    // 为 true 时列表项不可选择
    private Boolean is_my;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_service);
    }

    @Override
    protected void initData() {
        // Injection fills express_service_lv and must run before the listener is set below.
        ViewUtils.inject(this);
        setTitleText(getResources().getString(R.string.express_service));
        // Defaults to false when the extra is absent, so selection mode is the default.
        is_my = getIntent().getBooleanExtra("is_my", false);

        if (!is_my) {
            express_service_lv
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent();
                            // The position indexes expressExtBeans directly, since the adapter is
                            // built from that same list and the list view has no header.
                            intent.putExtra("express_no_key",
                                    expressExtBeans.get(position).getExp_name());

                            intent.putExtra("express_id_key",
                                    expressExtBeans.get(position).getExp_id());
                            ExpressServiceActivity.this.setResult(Activity.RESULT_OK,
                                    intent);

                            finish();

                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume.
        HttpManager httpManager = new HttpManager(this, this);
        httpManager.getExpressList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void success(PubBean pubBean, int actionId) {
        switch (actionId) {
            case 45:

                ExpressParser.ResultReturn resultReturn = (ExpressParser.ResultReturn) pubBean.getData();

                // A null result leaves the previous adapter and its data in place.
                if (resultReturn != null) {

                    expressExtBeans = resultReturn.expressExtBeans;

                    mAdapter = new ExpressServiceAdapter(this, expressExtBeans);

                    express_service_lv.setAdapter(mAdapter);

                }

                break;

            default:
                break;
        }
    }
}
