/*
 * Presents a two-button confirmation dialog whose title, cancel label and ok label are passed to
 * the constructor. Both buttons route to onClick. It forwards the stored type_click code to the
 * matching OnCustomDialogClick method and then dismisses the dialog, so one callback object can
 * tell several dialogs apart by that code.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;

public class CustomDialog extends Dialog implements View.OnClickListener{

    private TextView cancelTv;
    private TextView okTv;
    private TextView titleTv;
    private OnCustomDialogClick mOnCustomDialogClick;
    private int mType_click;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor inflates the layout. initDialog must run after setContentView because
     * it looks up the two button views inside that layout.
     */
    public CustomDialog(Context context, String title, String cancel, String ok, boolean cancelable, OnCancelListener cancelListener, OnCustomDialogClick mOnCustomDialogClick,int type_click) {
        super(context, R.style.dialog_theme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setContentView(R.layout.custom_dialog);
        this.mOnCustomDialogClick=mOnCustomDialogClick;
        this.mType_click=type_click;

        initDialog();
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(title);
        cancelTv.setText(cancel);
        okTv.setText(ok);
    }

    private void initDialog(){
        cancelTv= (TextView) findViewById(R.id.cancelTv);
        okTv= (TextView) findViewById(R.id.okTv);

        cancelTv.setClickable(true);
        okTv.setClickable(true);

        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                // The callback runs before dismiss. The listener given to the constructor is
                // called without a null check, so it must be non-null.
                mOnCustomDialogClick.cancelClick(mType_click);
                dismiss();
                break;
            case R.id.okTv:
                mOnCustomDialogClick.okClick(mType_click);
                dismiss();
                break;
        }
    }

    public interface OnCustomDialogClick {

        //按下确定按钮后的回调接口
        void okClick(int type_click);
        //按下取消按钮后的回调接口
        void cancelClick(int type_click);
    }
}
