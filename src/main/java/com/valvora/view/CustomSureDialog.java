/*
 * A dialog whose content comes from a layout resource given at construction, sized to eight tenths
 * of the screen width. The layout is inflated only in onCreate, so its views exist only once the
 * dialog has been created, for example by show. Clicks are accepted through the listener interface
 * but do nothing.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class CustomSureDialog extends Dialog implements android.view.View.OnClickListener{
    public CustomSureDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static final int TOAST_TIME = 1000;
    private Button sure_btn;

    Context context;
    TextView content_tv;

    private int check_count = 0;


    int layoutRes;

    private String content = "";

    public CustomSureDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public CustomSureDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取界面尺寸
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        // 定义Dialog布局和参数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 添加自定义视图
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view, params);
    }

    @Override
    public void onClick(View v) {
    }



}
