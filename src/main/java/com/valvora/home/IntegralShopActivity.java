/*
 * Lists shop commodities in a grid and shows a looping image carousel above it. onResume requests
 * one page of commodities and the carousel list as two separate calls, and success() handles each
 * reply by action id in whatever order it arrives. Action 41 builds a new IntegralShopAdapter over
 * the returned list; action 44 stores carouseBeans and starts initAutoData, which downloads one
 * bitmap per entry. When the number of arrived bitmaps equals the number of entries, initPoints
 * builds the indicator dots and initPoster builds the pager. The pager reports Integer.MAX_VALUE
 * pages and maps each position to an image and a dot with position % count, starting far from zero
 * so the user can swipe either way. Tapping a grid cell opens IntegralGiftActivity with that
 * commodity's id.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.IntegralShopAdapter;
import com.valvora.entity.CommodityBean;
import com.valvora.externalBean.CarouseBean;
import com.valvora.listener.GetBitmapResControl;
import com.valvora.listener.ImageCallBack;
import com.valvora.parser.CarouseParser;
import com.valvora.parser.CommodityParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.view.AutoScrollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Title: IntegralShopActivity.java</p>
 *
 * <p>Description: 积分商城主页</p>
 *
 */
public class IntegralShopActivity extends BaseInitActivity {

    private final static String TAG = IntegralShopActivity.class.getSimpleName();

    /**
     * Page number sent with the commodity request, which asks for 10 items per page.
     */
    private int page = 1;

    @ViewInject(R.id.integral_shop_gridview)
    private GridView integral_shop_gridview;

    private IntegralShopAdapter mAdapter;

    public static final String COMMODITY_ID_KEY = "commodity_id_key";

    /**
     * Replaced by each action-41 reply; the grid click reads it by position, so it must be the
     * same list the current adapter shows.
     */
    private ArrayList<CommodityBean> commodityBeans;

    /**
     * Captured when the activity object is constructed; the pager adapter uses it to create its
     * image views.
     */
    private Context mContext = IntegralShopActivity.this;

    @ViewInject(R.id.autoSvp)
    private AutoScrollViewPager announcePager;

    @ViewInject(R.id.autoPointsLL)
    private LinearLayout autoPointsLL;

    /**
     * Dot views in entry order, so the dot for pager position p is points.get(p % count).
     */
    private List<ImageView> points = null;

    /**
     * Set to the finished bitmap list once every carousel download has arrived; the pager adapter
     * reads images from it.
     */
    private List<Bitmap> autoImageViewList = null;

    private PosterPagerAdapter posterPagerAdapter;

    private int interval = 1000;

    private ArrayList<CarouseBean> carouseBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop);

    }

    @Override
    protected void initData() {
        ViewUtils.inject(this);

        setTitleText(getResources().getString(R.string.integral_shop_ui));

        integral_shop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                Intent intent = new Intent(IntegralShopActivity.this, IntegralGiftActivity.class);
                // The grid has no header row, so the tapped position indexes commodityBeans
                // directly.
                intent.putExtra(COMMODITY_ID_KEY, commodityBeans.get(pos).getCommodity_id());
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are repeated on every resume, so the grid and the carousel are rebuilt
        // each time the screen returns.
        new HttpManager(this, this).getCommodityList(page, 10);
        new HttpManager(this, this).getCarouseList();
    }

    @Override
    protected void success(PubBean pubBean, int actionId) {

        switch (actionId) {
        case 41: // commodity list
            final CommodityParser.Result resultReturn = (CommodityParser.Result) pubBean.getData();
            if (resultReturn != null) {
                commodityBeans = resultReturn.commodityExtBean.getCommodityList();

                // A new adapter is built over each reply's list instead of the old adapter being
                // updated.
                mAdapter = new IntegralShopAdapter(this, commodityBeans);

                integral_shop_gridview.setAdapter(mAdapter);

            }

            break;
        case 44: // carousel list
            final CarouseParser.ResultReturn resultReturn1 = (CarouseParser.ResultReturn) pubBean
                    .getData();
            if (resultReturn1 != null) {
                carouseBeans = resultReturn1.carouseBeans;

                initAutoData();

            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    // 向自动循环的viewpager里面加入数据
    private void initAutoData() {
        if (points == null) {
            points = new LinkedList<ImageView>();
        }
        // A fresh list for each call, so bitmaps from an earlier carousel reply never count toward
        // this one.
        final List<Bitmap> bitmaps = new LinkedList<Bitmap>();

        // One asynchronous bitmap request per carousel entry.
        for (int i = 0; i < carouseBeans.size(); i++) {
            try {
                new GetBitmapResControl(this).doGetBitmap(carouseBeans.get(i).getImage_url(),
                        new ImageCallBack<Bitmap>() {

                            @Override
                            public void onSuccess(Bitmap obj) {
                                bitmaps.add(obj);
                                // carouseBeans may have been replaced by a newer reply before this
                                // download finished, so the count check below uses the current
                                // list.
                                if (carouseBeans == null || carouseBeans.size() == 0) {
                                    return;
                                }

                                // The dots and pager are built once every entry's bitmap has
                                // arrived; the downloads finish in any order.
                                if (bitmaps.size() == carouseBeans.size()) {
                                    autoImageViewList = bitmaps;
                                    initPoints();
                                    initPoster();
                                }

                            }

                            @Override
                            public void onError(String error) {
                                // A duration of 0 is Toast.LENGTH_SHORT. A failed download never
                                // adds a bitmap, so for this reply the count never matches and the
                                // pager is not built.
                                Toast.makeText(getApplicationContext(), error, 0).show();
                            }
                        });
            } catch (IOException e) {
                // The exception is only printed; as with onError, that entry's bitmap never
                // arrives, so the carousel is not built for this reply.
                e.printStackTrace();
            }
        }
    }

    /**
     * Last selected pager position; initPoints highlights dot index % count. Example: index 1501
     * with 3 entries highlights dot 1.
     */
    private int index = 0;
    // 所有定义的点点图片的总数量
    private int count;

    private void initPoints() {
        autoPointsLL.removeAllViews();
        points.clear();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 15, 8, 15);
        // Always at least 1 here, because initPoints runs only after a bitmap was added and the
        // sizes matched, so the modulo below cannot divide by zero.
        count = carouseBeans.size();
        // 初始化点点个数
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(IntegralShopActivity.this);
            if (i == index % count) {
                point.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                point.setBackgroundResource(R.drawable.indicator_normal);
            }
            point.setLayoutParams(lp);
            points.add(point);
            autoPointsLL.addView(point);
        }
    }

    // 初始化自动循环的viewPager
    private void initPoster() {
        posterPagerAdapter = new PosterPagerAdapter();
        announcePager.setAdapter(new PosterPagerAdapter());
        // Starts in the middle of the virtual range so the user can swipe backward. Example: count
        // 3 gives 1500, and 1500 % 3 = 0, so the first image and the first dot match.
        announcePager.setCurrentItem(count * 500);
        announcePager.setOnPageChangeListener(new PosterPageChange());
        announcePager.setSlideBorderMode(1);
        announcePager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
                }
                // Returning false leaves every touch unconsumed, so the pager still receives it
                // and handles swipes.
                return false;
            }
        });
    }

    class PosterPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the raw position for initPoints, resets every dot, then highlights the one
            // for this position. Example: position 1502 with count 3 highlights dot 2.
            index = position;
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.drawable.indicator_normal);
            }
            points.get(position % count).setBackgroundResource(R.drawable.indicator_selected);
        }
    }

    class PosterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A practically endless page count lets the carousel keep scrolling in either
            // direction; positions are folded back into range with % count.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made for each position and added to the pager; destroyItem removes it
            // again, and isViewFromObject compares by identity because this view is also the
            // returned key object.
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            imageView.setLayoutParams(params);
            imageView.setImageBitmap(autoImageViewList.get(position % count));

            ((ViewPager) container).addView(imageView);

            // The listener gets the entry index, not the raw pager position.
            imageView.setOnClickListener(new PosterClickListener(position % count));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    class PosterClickListener implements View.OnClickListener {
        private int position;

        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping any carousel image stops the pager's automatic scrolling.
            announcePager.stopAutoScroll();
        }
    }

    /**
     * Loads the bitmap for entry mPosition with loadImageSync, which blocks until done, and
     * appends it to autoImageViewList; it must be started as a thread so the blocking load stays
     * off the main thread.
     */
    class ChildThread extends Thread {

        int mPosition;

        public ChildThread(int position) {
            this.mPosition = position;
        }

        @Override
        public void run() {
            super.run();
            autoImageViewList.add(ImageLoader.getInstance().loadImageSync(
                    carouseBeans.get(mPosition).getImage_url()));
        }
    }

}
