/*
 * Shows a themed dialog with a message and a text field for a pay password, all built in the
 * four-argument constructor. That constructor sets the cancel behaviour, inflates the layout,
 * fills in the message and attaches a watcher that logs once the field holds exactly six
 * characters. The click handler dismisses the dialog when the view it receives has the message
 * view's id.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;

public class ConfirmPayPwdDialog extends Dialog implements View.OnClickListener{

    private TextView messageTv;
    private EditText okEdt;

    private Context mContext;

    public ConfirmPayPwdDialog(Context context) {
        super(context);
    }

    public ConfirmPayPwdDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor inflates the layout and finds the views. The two shorter constructors
     * leave both view fields null.
     */
    public ConfirmPayPwdDialog(Context context, String message,  boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialog_theme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setContentView(R.layout.confirm_pay_pwd_dialog);
        mContext = context;

        messageTv = (TextView) findViewById(R.id.messageTv);
        messageTv.setText(message);

        okEdt= (EditText) findViewById(R.id.okEdt);

        okEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field's whole text after each edit rather than the changed span. For
                // example, going from five to six characters logs, while going on to seven does
                // not.
                if (okEdt.getText().toString().length() == 6) {

                    Log.e("pwdlog", "length===" + " 6");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageTv:
                dismiss();
                break;

        }
    }
}
