/*
 * A dialog that shows a title and two lines of text in an inflated layout with confirm and cancel
 * buttons. The constructor stores the strings and the layout resource. onCreate inflates the
 * layout, writes the strings into the views with ids tv1, tv2 and tv3, and registers this dialog
 * as the click listener of both buttons; its handler does nothing.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvora.R;

public class Custom_fahuoDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * This constructor uses the dialog_fahuo layout and leaves the title and both content strings
     * empty.
     */
    public Custom_fahuoDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.dialog_fahuo;
    }
    public static final int TOAST_TIME = 1000;
    private Button confirmBtn,cancelBtn;

    Context context;
    TextView content_tv,content_tv1,title_tv;

    private int check_count = 0;
    // content and title
    private String title = "";
    private String content = "";
    private String content1 = "";

    int layoutRes;

    public Custom_fahuoDialog(Context context, int theme,int layoutRes, String title,String content ,String content1 ) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.title = title;
        this.content = content;
        this.content1 = content1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 获取Dialog布局
        setContentView(layoutRes);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);



        // title fro this dialog
        title_tv = (TextView) findViewById(R.id.tv1);
        title_tv.setText(title);
        // content fro this dialog
        content_tv = (TextView) findViewById(R.id.tv2);
        content_tv.setText(content);

        content_tv1 = (TextView) findViewById(R.id.tv3);
        content_tv1.setText(content1);


        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

}
