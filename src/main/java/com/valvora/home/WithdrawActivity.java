/*
 * Cash-out form that shows the withdrawable balance and sends a withdrawal to an Alipay account.
 * initData injects the annotated views and reads two extras: a display string, which is also the
 * upper limit, and a double, the part that can be withdrawn without a fee. While the amount is
 * typed, a TextWatcher updates a fee-and-net preview. commit validates the amount and the account
 * fields and then opens a password dialog. onSurePay sends the request with
 * HttpManager.saveMemCashout, and success with type 22 toasts and closes the screen.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.Arith;
import com.valvora.util.HttpManager;
import com.valvora.util.StringUtils;
import com.valvora.util.ToastUtil;
import com.valvora.view.PayDialog;
import com.valvora.view.PayPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WithdrawActivity extends BaseInitActivity {
    private static final String TAG = WithdrawActivity.class.getSimpleName();
    @ViewInject(R.id.my_balance_tv)
    private TextView my_balance_tv;
    @ViewInject(R.id.withdraw_amount_edt)
    private EditText withdraw_amount_edt;
    @ViewInject(R.id.alipay_num_edt)
    private EditText alipay_num_edt;
    @ViewInject(R.id.alipay_name_edt)
    private EditText alipay_name_edt;
    @ViewInject(R.id.withdraw_noticeTv)
    private TextView withdraw_noticeTv;
    @ViewInject(R.id.commitLl)
    private LinearLayout commitLl;

    // 可提现余额
    private String can_withdraw_amount;
    // 提现金额
    private String withdraw_amount;
    // 支付宝账号
    private String alipay_num;
    // 支付宝姓名
    private String alipay_name;
    private PayDialog payDialog;
    /**
     * Part of the amount that carries no fee; it defaults to 0 when the extra is missing, so a fee
     * is then charged on the whole amount.
     */
    private double can_cashed;
    //手续费提示
    @ViewInject(R.id.tip)
    private TextView tip;

    InputMethodManager imm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
    }

    /**
     * 初始化数据和view中需要执行的方法
     */
    @Override
    protected void initData() {
        // Must run before any @ViewInject field is touched; until it runs those fields are null.
        ViewUtils.inject(this);
        // 设置title
        setTitleText(getResources().getString(R.string.withdraw));
        // 获取上一个界面传递过来的可提现数量
        can_withdraw_amount = getIntent().getStringExtra(
                "can_withdraw_amount_key");
        can_cashed =  getIntent().getDoubleExtra(
               "can_cashed",0);
        // 把可提现余额显示
        my_balance_tv.setText(can_withdraw_amount);
        commitLl.setOnClickListener(this);
        withdraw_noticeTv.setOnClickListener(this);

        //输入金额变化时更新手续费提示
        withdraw_amount_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = withdraw_amount_edt.getText().toString();
                // Empty input falls through to the else branch, which shows a zero fee and zero
                // net.
                if(!amount.equals("")&&amount!=null){
                    //如果提现钱小于10就提示不能提现
                        double withdrawAmount;
                        try {
                            withdrawAmount = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            tip.setText("额外扣除¥"+0+"手续费，最终到账¥"+0);
                            return;
                        }
                    // Below 10, a fixed fee of 1 and a net of 0 are shown and a toast fires on
                    // each change, so typing "15" toasts once at "1".
                    if(withdrawAmount<10){
                        tip.setText("额外扣除¥1手续费，最终到账¥"+0);
                        ToastUtil.show(getApplicationContext(),"单笔提现不能低于10元");
                    }else {
                        //超出可提现部分按2%扣取手续费，不足1元按1元计算
                        double fee = Arith.mul(Arith.sub(withdrawAmount,can_cashed),0.02);
                        // Worked example with can_cashed 100: amount 80 gives fee -0.4, shown as 0
                        // with net 80; amount 120 gives 0.4, rounded up to a fee of 1 with net
                        // 119; amount 200 gives a fee of 2 with net 198.
                        if(fee<=0){
                            //可提现金额大于等于提现

                            tip.setText("额外扣除¥"+0+"手续费，最终到账¥"+withdrawAmount);
                        }
                        else if(fee<1){
                            tip.setText("额外扣除¥"+1+"手续费，最终到账¥"+Arith.sub(withdrawAmount,1));

                        }

                        else if(fee>=1){
                            tip.setText("额外扣除¥"+fee+"手续费，最终到账¥"+Arith.sub(withdrawAmount,fee));
                        }
                    }


                }else {
                    tip.setText("额外扣除¥"+0+"手续费，最终到账¥"+0);
                }
            }
        });

        withdraw_amount_edt.requestFocus();
        imm = (InputMethodManager) withdraw_amount_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard for the focused amount field as the screen opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘显示

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void success(PubBean pubBean, int type) {
        switch (type) {
            // Other reply types are ignored by this override.
            case 22:
                showToast("提现成功");
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_noticeTv:
                Intent intent=new Intent();
                intent.setClass(this, H5Activity.class);
                intent.putExtra("action_type_key", 51);
                startActivity(intent);
                break;
            case R.id.commitLl:
                commit();
                break;
        }
    }

    /**
     * 提现
     */
    private void commit() {

        // Kept in fields because onSurePay reads them later, once the password is entered, instead
        // of reading the inputs again.
        withdraw_amount = withdraw_amount_edt.getText().toString();
        alipay_num = alipay_num_edt.getText().toString();
        alipay_name = alipay_name_edt.getText().toString();
        // 检查提现金额、支付宝账号是否合法
        try {
            // A non-numeric amount, or a missing balance extra, throws and lands in the catch as
            // "金额非法". With balance "50" and amount "60", the over-balance toast is shown instead.
            if (Double.parseDouble(withdraw_amount) > Double
                    .parseDouble(can_withdraw_amount)) {
                showToast("提出金额不可超过账户余额");
                return;
            }
            // Same 10-yuan minimum that the live preview warns about.
            if (Double.parseDouble(withdraw_amount) < 10) {
                ToastUtil.show(this.getApplicationContext(), "单笔提现不能低于10元");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast("金额非法");
            return;
        }

        // The account and name are checked only after the amount has passed; the dialog opens only
        // when all checks pass.
        if (StringUtils.isEmpty(alipay_num)) {
            showToast("支付宝账户不能为空");
        } else if (StringUtils.isEmpty(alipay_name)) {
            showToast("支付宝姓名不能为空");
        } else {
            showPayDialog();

        }
    }

    /**
     * 显示密码输入对话框
     */
    private void showPayDialog() {
        // The dialog's content is the password view from getDecorViewDialog, whose listener closes
        // this dialog.
        payDialog = new PayDialog(this, getDecorViewDialog());
        payDialog.show();
    }

    protected View getDecorViewDialog() {

        return PayPasswordView.getInstance(this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String pwd) {
                // The dialog is dismissed and progress shown before the request; an exception from
                // the request is only printed.
                payDialog.dismiss();
                showProgress();
                try {
                    new HttpManager(WithdrawActivity.this, WithdrawActivity.this).saveMemCashout(withdraw_amount,
                            alipay_num, alipay_name, pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelPay() {

                payDialog.dismiss();
            }
        }).getView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is only logged; the superclass then handles it as usual.
            Log.e("tester", "back-====");
        }
        return super.onKeyDown(keyCode, event);

    }
}
