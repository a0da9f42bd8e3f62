/*
 * Base activity that flies a product image into a cart view and then hands the cart labels to
 * subclasses. setCartView supplies the cart view, labels and product id. addCarAnimation either
 * reveals a hidden cart or copies the image into a full-window overlay and runs a rotate, shrink,
 * move and fade toward the cart. When that ends, a message on the activity's own handler clears
 * the overlay and setCartImage is called.
 */
package com.valvora.pubactivity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.log.PrintLog;

/**
 * @Description: 在那个商品加入购物车动画
 * 
 */
public abstract class AlterActivity extends FrameActivity implements
		Handler.Callback {
	/**
	 * 加入购物车的消息ID
	 */
	private static final int ADD_CART_MSGID = -1;
	/**
	 * 获取购物车数量的消息ID
	 */
	private static final int GETCARTOVER_MSGID1 = 23265;

	/**
	 * Overlay that hosts flying images; it is null until the first animation, then reused.
	 */
	private FrameLayout animationLayout; // 动画界面
	/**
	 * True while the overlay still holds a finished image; addCarAnimation clears first when it is
	 * set, and handleMessage resets it.
	 */
	private boolean isClean = false; // 是否有下一个过渡动画
	protected String productId; // 商品ID
	protected TextView addLabel; // 立即购买
	private View cartLayout; // 购物车
	protected TextView cartNumLabel; // 购物车数量
	private int AnimationDuration = 500; // 动画持续时间
	/**
	 * Built with this activity as callback, so the clear request sent after each flight reaches
	 * handleMessage.
	 */
	protected Handler handler = new Handler(this);

	/**
	 * 购物车初始化状态
	 * 
	 * @param cartLayout
	 *            购物车
	 * @param cartNumLabel
	 *            购物车数量
	 * @param addLabel
	 *            是否可以立即购买
	 * @param productId
	 *            商品ID
	 */
	public void setCartView(View cartLayout, TextView cartNumLabel,
			TextView addLabel, String productId) {
		// Must run before addCarAnimation; until then every add only calls setCartImage with null
		// arguments.
		this.cartLayout = cartLayout;
		this.cartNumLabel = cartNumLabel;
		this.productId = productId;
		this.addLabel = addLabel;
	}

	@Override
	protected void setNavigationButton() {

	}

	@Override
	protected void onResume() {
		"SplashActivity".equals(getClass().getSimpleName());
		super.onResume();
	}

	@Override
	protected int setLayoutId() {
		return 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean flag = false;
		switch (msg.what) {
		case ADD_CART_MSGID:
			// 清除动画
			flag = true;
			// The catch absorbs the NullPointerException raised when no overlay exists yet.
			try {
				animationLayout.removeAllViews();
			} catch (Exception e) {

			}
			isClean = false;
			break;
		default:
			break;
		}
		return flag;
	}

	/* --------------购物车动画--------------- */
	/**
	 * 加入购物车动画
	 * 
	 * @param imageView
	 *            加入的商品图片
	 * @param isList
	 *            是否是列表使用
	 * */
	protected void addCarAnimation(View imageView, boolean isList) {
		// A hidden cart is only revealed and refreshed on the first add, with no flying image.
		if (null != cartLayout && cartLayout.getVisibility() != View.VISIBLE) {
			cartLayout.setVisibility(View.VISIBLE);
			showCartAnimation();
			setCartImage(cartNumLabel, addLabel, productId);
			return;
		}
		if (null == cartLayout || null == imageView) {
			setCartImage(cartNumLabel, addLabel, productId);
			return;
		}
		// Window coordinates of the image's top-left corner, which addViewToAnimLayout later
		// overwrites.
		int startLocation[] = new int[2];
		imageView.getLocationInWindow(startLocation);
		imageView.setDrawingCacheEnabled(true);
		Rect outRect = new Rect();
		imageView.getHitRect(outRect);
		Bitmap drawable = imageView.getDrawingCache();
		if (null == animationLayout) {
			animationLayout = createAnimLayout();
		}
		// A finished image still on the overlay is removed first; in that branch the finally
		// leaves isClean true, so the next add clears again.
		if (!isClean) {
			setAnim(drawable, startLocation, outRect);
		} else {
			try {
				animationLayout.removeAllViews();
				isClean = false;
				setAnim(drawable, startLocation, outRect);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isClean = true;
			}
		}

	}

	/**
	 * 创建一个动画的Layout
	 * 
	 * @return
	 */
	private FrameLayout createAnimLayout() {
		// The overlay is added to the decor view and fills the window, so child margins match
		// getLocationInWindow coordinates.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将View添加到动画Layout中
	 * 
	 * @param viewLayout
	 * @param view
	 * @param location
	 * @param rect
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup viewLayout, View view,
			int[] location, Rect rect) {
		// Example: a 200x120 rect at window (40, 300) gives a 120 square with left margin
		// (200-120)/2+40 = 80 and top margin 0+300 = 300, centred on the image.
		int x = location[0];
		int y = location[1];
		viewLayout.addView(view);
		int viewWidth = rect.right - rect.left;
		int viewHeight = rect.bottom - rect.top;
		viewWidth = Math.min(viewWidth, viewHeight);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth,
				viewWidth);
		lp.leftMargin = (rect.right - rect.left - viewWidth) / 2 + x;
		lp.topMargin = (rect.bottom - rect.top - viewWidth) / 2 + y;
		PrintLog.log("x:" + x + "  y:" + y + "  top:" + lp.topMargin
				+ "  right:" + lp.leftMargin);
		// The write-back is needed because setAnim computes the flight distance from this same
		// array afterwards.
		location[0] = lp.leftMargin;
		location[1] = lp.topMargin;
		view.setLayoutParams(lp);
		return view;
	}

	private void setAnim(Bitmap drawable, int[] startLocation, Rect rect) {
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(drawable);
		View view = addViewToAnimLayout(animationLayout, imageView,
				startLocation, rect);
		Animation mScaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);
		Animation alphaAnimation = new AlphaAnimation(1f, 0.5f);
		alphaAnimation.setDuration(AnimationDuration);
		alphaAnimation.setFillAfter(true);
		int[] endLocation = new int[2]; // 存储动画结束位置的X、Y坐标
		cartLayout.getLocationInWindow(endLocation);// 获取动画结束位置坐标
		int W = view.getLayoutParams().width;
		int H = view.getLayoutParams().height;

		int w = cartLayout.getWidth();
		int h = cartLayout.getHeight();
		// Example: a 120 square at (80, 300) and a 60x60 cart at (600, 1000) give endX = 600-80-30
		// = 490 and endY = 670, landing the square's centre on the cart's centre.
		int endX = endLocation[0] - startLocation[0] - Math.abs((W - w) / 2); // 计算结束位置的X坐标
		int endY = endLocation[1] - startLocation[1] - Math.abs((H - h) / 2);
		Animation mTranslateAnimation = new TranslateAnimation(0.0f, endX, 0.0f,
				endY);
		mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mTranslateAnimation.setDuration(AnimationDuration);
		Animation mRotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setDuration(AnimationDuration);
		// With true, the set's interpolator applies to all four children; fill-after keeps the
		// shrunk, faded image shown until the overlay is cleared.
		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mRotateAnimation);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mAnimationSet.addAnimation(alphaAnimation);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The message is queued, so the overlay is emptied only after this callback
				// returns.
				isClean = true;
				handler.sendEmptyMessage(ADD_CART_MSGID);
				setCartImage(cartNumLabel, addLabel, productId);
			}
		});
		view.startAnimation(mAnimationSet);
	}

	/**
	 * 显示购物车按钮动画
	 */
	protected void showCartAnimation() {
	}

	protected abstract void setCartImage(TextView cartNumLabel2,
			TextView addLabel2, String productId2);

	/* --------------部分公用方法--------------- */
	/**
	 * 设置状态中的图片
	 * 
	 * @param sale
	 *            销售数量
	 * @param tn
	 *            自定义数量
	 * @param isNewGoods
	 *            是否新品
	 */
	protected abstract void setSaleNewNumImage(TextView sale, TextView tn,
			String isNewGoods);

	/**
	 * 设置待付款数量图片
	 * 
	 * @param balanceTv
	 *            左侧资产的类
	 * @param notPayNum
	 *            待付款数量
	 */
	protected abstract void setNotPayImage(TextView balanceTv, int notPayNum);

	protected void dealWithMessage(Message msg) {

	}

	@Override
	public void onLowMemory() {
		// The flag ends false once the overlay is emptied; a missing overlay only prints a stack
		// trace.
		isClean = true;
		try {
			animationLayout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isClean = false;
		super.onLowMemory();
	}
}
