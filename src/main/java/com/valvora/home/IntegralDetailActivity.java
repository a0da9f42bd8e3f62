/*
 * Shows one score log entry that IntegralActivity passes under ScoreLogsBean_KEY. onResume reads
 * the entry every time and calls setViewByType, which fills every field from it and chooses the
 * title and the time and status labels by the entry's type. Only type EXCHANGE ("1") gets the
 * exchange labels and makes the exchange-code block visible; any other type gets the bonus labels.
 * The copy button puts the displayed code text on the clipboard, and the bottom back button
 * finishes the activity. No network request is made, so success() handles no action.
 */
package com.valvora.home;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ScoreLogsBean;
import com.valvora.pub.PubBean;
import com.valvora.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * <p>Title: IntegralDetailActivity.java</p>
 *
 * <p>Description: 积分详情页</p>
 *
 */
public class IntegralDetailActivity extends BaseInitActivity {

    @ViewInject(R.id.integralTv)
    private TextView integralTv;

    @ViewInject(R.id.integral_type_tv)
    private TextView integral_type_tv;

    @ViewInject(R.id.integral_time_value_tv)
    private TextView integral_time_value_tv;

    @ViewInject(R.id.integral_status_value_tv)
    private TextView integral_status_value_tv;

    @ViewInject(R.id.exchange_expiry_date_tv)
    private TextView exchange_expiry_date_tv;

    @ViewInject(R.id.exchange_code_tv)
    private TextView exchange_code_tv;

    @ViewInject(R.id.exchange_copy_tv)
    private TextView exchange_copy_tv;

    @ViewInject(R.id.bottom_back_tv)
    private TextView bottom_back_tv;

    @ViewInject(R.id.integral_time_tv)
    private TextView integral_time_tv;

    @ViewInject(R.id.integral_status_tv)
    private TextView integral_status_tv;

    @ViewInject(R.id.exchange_code_ll)
    private LinearLayout exchange_code_ll;

    private ScoreLogsBean scoreLogsBean;

    private String type;

    private String commodity_id;

    private String integral = "0";

    /**
     * Extra key shared with IntegralActivity, which stores the tapped ScoreLogsBean under it as a
     * Serializable.
     */
    public static final String ScoreLogsBean_KEY = "ScoreLogsBean_key";

    /**
     * Type codes compared against ScoreLogsBean.getType() in setViewByType.
     */
    public static final String BOUNUS = "0";
    public static final String EXCHANGE = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra must be present, because the bean is used at once; it is read on each resume
        // and the whole view is rebuilt from it.
        scoreLogsBean = (ScoreLogsBean) getIntent().getSerializableExtra(ScoreLogsBean_KEY);

        type = scoreLogsBean.getType();

        setViewByType();

    }

    @Override
    protected void initData() {
        // Injects the annotated views and must run before the listeners below are attached or
        // setViewByType writes to those views.
        ViewUtils.inject(this);

        exchange_copy_tv.setOnClickListener(this);
        bottom_back_tv.setOnClickListener(this);
    }

    @Override
    protected void success(PubBean pubBean, int actionId) {

        switch (actionId) {
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.exchange_copy_tv:

            ClipboardManager c = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            // Copies whatever exchange_code_tv shows, which setViewByType filled from
            // getCard_code.
            c.setText(exchange_code_tv.getText().toString());
            showToast("已成功复制到剪切板上");

            break;

        case R.id.bottom_back_tv:
            finish();
            break;
        default:
            break;
        }
    }

    private void setViewByType() {

        integralTv.setText(String.valueOf(scoreLogsBean.getVariable()));
        // Joins the title and commodity name with a hyphen, e.g. "Exchange" and "Gift card" become
        // "Exchange-Gift card".
        integral_type_tv.setText(scoreLogsBean.getTitle() + "-" + scoreLogsBean.getCommodity_name());
        integral_time_value_tv.setText(Util.getTimeByStamp(scoreLogsBean.getCreate_time()));
        integral_status_value_tv.setText(getStatusName());

        // Expiry text and exchange code are set for every type; only the exchange branch below
        // makes their block visible.
        exchange_expiry_date_tv.setText(getResources().getString(R.string.exchange_expire)
                + scoreLogsBean.getExpiry_date());

        exchange_code_tv.setText(scoreLogsBean.getCard_code());

        // Only the exact string "1" selects the exchange layout; anything else, including "0",
        // falls through to the bonus layout.
        if (type.equals(EXCHANGE)) {
            setTitleText(getResources().getString(R.string.exchange_logs));
            integral_time_tv.setText(getResources().getString(R.string.exchange_time));
            integral_status_tv.setText(getResources().getString(R.string.exchange_status));
            exchange_code_ll.setVisibility(View.VISIBLE);
        } else {
            setTitleText(getResources().getString(R.string.bonus_detail));
            integral_time_tv.setText(getResources().getString(R.string.bonus_time));
            integral_status_tv.setText(getResources().getString(R.string.bonus_status));

        }

    }

    /**
     * Maps the entry's status to a display string: "2" gives the exchange-success text, while
     * null, empty or any other value gives the default obtained text. Example: status "1" gives
     * the default.
     */
    private String getStatusName() {

        String status = "成功获得";

        if (scoreLogsBean.getStatus() != null && !scoreLogsBean.getStatus().equals("")) {

            if (scoreLogsBean.getStatus().equals("2")) {
                status = "兑换成功";
            } else {
                status = "成功获得";
            }
        }
        return status;
    }
}
