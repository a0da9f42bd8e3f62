/*
 * Form screen that creates or edits one delivery address. The intent's start type picks the mode
 * once in initData, which also fills the fields from the passed address bean when editing. The
 * title bar's right text then acts as the save button, and onClick sends it to saveAddrInfo or
 * updateAddrInfo using the same mode test. Both check that name, phone and detail address are
 * non-empty before handing all field texts to HttpManager, and success closes the screen for
 * action ids 14 and 15. The area text is set only through a LocationDialog whose view's confirm
 * callback writes the chosen value.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.StringUtils;
import com.valvora.view.LocationDialog;
import com.valvora.view.LocationSelectView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddAddressActivity extends BaseInitActivity {

    private static final String TAG = AddAddressActivity.class.getSimpleName();
    /**
     * STARTTYPE_KEY carries NEW_ADD or EIDT. A missing or empty value counts as NEW_ADD here and
     * in onClick, and any other value leaves the title unset and makes the save button do nothing.
     */
    public static final String STARTTYPE_KEY = "starttype_key";
    public static final String BEAN_KEY = "bean_key";
    public static final String NEW_ADD = "new_add";
    public static final String EIDT = "edit";

    @ViewInject(R.id.delivery_edt)
    private EditText delivery_edt;
    @ViewInject(R.id.phone_num_edt)
    private EditText phone_num_edt;
    @ViewInject(R.id.location_tv)
    private TextView location_tv;
    @ViewInject(R.id.detail_addr_edt)
    private EditText detail_addr_edt;
    @ViewInject(R.id.postcode_edt)
    private EditText postcode_edt;

    /**
     * Read only from the intent. updateAddrInfo takes the address id from it, so edit mode needs
     * it non-null when saving.
     */
    private MemAddressExtBean memAddressExtBean;

    private String startType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initData() {
        // Must run first, because the @ViewInject fields stay null until it binds them.
        ViewUtils.inject(this);
        setRightTitleTvText(getResources().getString(R.string.save));
        setRightTitleTvVisible(View.VISIBLE);
        getRightTextView().setOnClickListener(this);
        location_tv.setOnClickListener(this);

        startType = getIntent().getStringExtra(STARTTYPE_KEY);
        memAddressExtBean = (MemAddressExtBean) getIntent().getSerializableExtra(BEAN_KEY);

        if (startType == null || "".equals(startType) || NEW_ADD.equals(startType)) {
            setTitleText(getResources().getString(R.string.new_add_addr));
        } else if (EIDT.equals(startType)) {
            setTitleText(getResources().getString(R.string.edit_addr));

            // Without a bean, edit mode starts with empty fields.
            if (memAddressExtBean != null) {
                delivery_edt.setText(memAddressExtBean.getRec_name());
                phone_num_edt.setText(memAddressExtBean.getTelephone());
                location_tv.setText(memAddressExtBean.getArea());
                detail_addr_edt.setText(memAddressExtBean.getAddress());
                postcode_edt.setText(memAddressExtBean.getPostcode());

            }
        }
    }

    @Override
    protected void success(PubBean pubBean, int actionId) {
        // Both ids close the screen the same way; any other id is ignored.
        switch (actionId) {
            case 14:
                showToast("保存成功");
                hideSoftInput();
                finish();
                break;
            case 15:
                showToast("保存成功");
                hideSoftInput();
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTitleTv:

                if (startType == null || "".equals(startType) || NEW_ADD.equals(startType)) {
                    saveAddrInfo();
                } else if (EIDT.equals(startType)) {
                    updateAddrInfo();
                }

                break;
            case R.id.location_tv:
                // A new dialog is built on each tap and replaces the field, so the selection
                // callbacks dismiss the dialog that is showing.
                locationDialog = new LocationDialog(this, getDecorViewDialog());
                locationDialog.show();
                break;

        }
    }

    /**
     * 保存收货地址信息
     */
    private void saveAddrInfo() {
        // Checks run in this order and only the first empty field is reported. Location and
        // postcode are optional and are sent as they read, possibly empty.
        if (StringUtils.isEmpty(delivery_edt.getText().toString())) {
            showToast("收货人姓名不能为空");
        } else if (StringUtils.isEmpty(phone_num_edt.getText().toString())) {
            showToast("手机号码不能为空");
        } else if (StringUtils.isEmpty(detail_addr_edt.getText().toString())) {
            showToast("详细地址不能为空");
        } else {
            HttpManager httpManager = new HttpManager(this, this);
            httpManager.saveMemAddress(delivery_edt.getText().toString(),
                    phone_num_edt.getText().toString(),
                    location_tv.getText().toString(),
                    detail_addr_edt.getText().toString(),
                    postcode_edt.getText().toString());
        }
    }

    /**
     * 修改收货地址信息
     */
    private void updateAddrInfo() {
        if (StringUtils.isEmpty(delivery_edt.getText().toString())) {
            showToast("收货人姓名不能为空");
        } else if (StringUtils.isEmpty(phone_num_edt.getText().toString())) {
            showToast("手机号码不能为空");
        } else if (StringUtils.isEmpty(detail_addr_edt.getText().toString())) {
            showToast("详细地址不能为空");
        } else {
            HttpManager httpManager = new HttpManager(this, this);
            // Same checks as saveAddrInfo, with the address id taken from the bean passed in at
            // start.
            httpManager.updateMemAddress(memAddressExtBean.getAddress_id(),
                    delivery_edt.getText().toString(),
                    phone_num_edt.getText().toString(),
                    location_tv.getText().toString(),
                    detail_addr_edt.getText().toString(),
                    postcode_edt.getText().toString());
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        ImeUtils.hideSoftInput(this, delivery_edt);
        ImeUtils.hideSoftInput(this, phone_num_edt);
        ImeUtils.hideSoftInput(this, detail_addr_edt);
        ImeUtils.hideSoftInput(this, postcode_edt);
    }

    private LocationDialog locationDialog;

    protected View getDecorViewDialog() {

        // This runs while the dialog is being built, before onClick assigns locationDialog. The
        // callbacks only fire on a later tap, by which time the field holds this dialog.
        LocationSelectView locationSelectView = LocationSelectView.getInstance(this, new LocationSelectView.OnBottomClick() {
            @Override
            public void confirm(String returnVal) {
                location_tv.setText(returnVal);
                locationDialog.dismiss();
            }

            @Override
            public void cancel() {
                locationDialog.dismiss();
            }
        });
        return locationSelectView.getView();
    }

    @Override
    protected void onDestroy() {
        // peekDecorView returns null if no decor view was made, and then there is no window token
        // to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.onDestroy();
    }
}
