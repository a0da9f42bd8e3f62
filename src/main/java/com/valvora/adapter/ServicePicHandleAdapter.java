/*
 * Shows a list of image addresses as square picture cells, each side sized from the screen width
 * and the column count given at construction. Every getView call inflates a new cell, hides its
 * check and add-picture overlays, and loads the picture through the image loader; addData appends
 * more addresses and redraws.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvora.R;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServicePicHandleAdapter extends BaseAdapter{
    
    private LayoutInflater inflater;
    private ArrayList<String> imagePaths;
    private Context context;
    private int numColumns;// 列数
    private int pictureSize;// 图片大小
    private int invisibleWidth;// 可用显示的宽度

    public ServicePicHandleAdapter(Context context,ArrayList<String> imagePath,int numColumns) {
        this.context = context;
        this.imagePaths = imagePath;
        this.numColumns = numColumns;
        // The context must be an Activity for this cast. Example: a 1080px screen at 3x density
        // gives 1080 - 30 * 4 = 960px of usable width, and 3 columns then make each picture 320px
        // square.
        this.invisibleWidth = Util.getScreenSize((Activity) context)[0] 
                - Util.dp2px(context, 10) * 4;
        // Must run after invisibleWidth is set, since it divides that value.
        initPictureSize();//初始化图片大小

        inflater = LayoutInflater.from(context);
    }
    
    /**
     * 增加内存中的数据
     */
    public void addData(ArrayList<String> data) {
        
        // Null or empty input leaves the list untouched and sends no notify.
        if (data != null && data.size() > 0) {
            
            for (String bean : data) {
                imagePaths.add(bean);
            }
            this.notifyDataSetChanged();
        } 
        
    }

    /**
     * 初始化图片的大小
     */
    private void initPictureSize() {
        // Integer division drops any remainder, e.g. 962 / 3 = 320. numColumns must not be zero,
        // or this throws ArithmeticException.
        this.pictureSize = invisibleWidth / numColumns;
    }
    
    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each cell is new and gets its size, scale type and image set
        // from scratch.
        View view = inflater.inflate(R.layout.apply_pic_item, null);
        // 找到布局并初始化布局
        ImageView picture = (ImageView) view.findViewById(R.id.a_publishdynamic_item_picture);
        ImageView check = (ImageView) view.findViewById(R.id.a_publishdynamic_item_check);
        ImageView addPicture = (ImageView) view.findViewById(R.id.a_publishdynamic_item_addpicture);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pictureSize, pictureSize);
        picture.setLayoutParams(params);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);// 保持长宽比例，填充满imageview
        picture.setPadding(Util.dp2px(context, 0), Util.dp2px(context, 0), Util.dp2px(context, 0), Util.dp2px(context, 0));
        // The braces after this call open a plain block that always runs; it is not tied to any
        // condition.
        check.setVisibility(View.GONE);{
            addPicture.setVisibility(View.GONE);
            // 添加图片
            String imagePath = (String) getItem(position);
            // The tag holds the same address the loader is given for this cell.
            picture.setTag(imagePath);
            ImageLoader.getInstance().displayImage(imagePath,// 图片资源地址
                        picture,// imageview控件
                        OptionUtils.getImageOptions(R.drawable.default_downloading_124x124, Util.dp2px(context, 0), 1));// 显示配置
        }
        
        return view;
    }

}
