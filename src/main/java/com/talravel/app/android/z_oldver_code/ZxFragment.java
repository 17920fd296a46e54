/*
 * Shows one item at a time from a list the presenter delivers: its picture, title, description and
 * background color. Vertical flings move through the list. setViewPagertAdapter appends results
 * and fills the views from the first item, and the touch listener set in initView feeds a
 * GestureDetector whose fling handler changes mPosition and starts a color sweep. When the top or
 * bottom overlay has grown to screen height, the background and text are swapped, then the center
 * view shrinks and the title and description slide in. mColor is shared by the sweep, the status
 * bar updates and the event handler.
 */
package com.talravel.app.android.z_oldver_code;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZxFragment extends BaseFragment implements HomeZxContract.View {

	private HomeZxPresenter mPresenter;
	@BindView(R.id.tv_title)
	TextView mTvTitle; //时髦周刊标题
	@BindView(R.id.imageView)
	SimpleDraweeView mImageView;
	@BindView(R.id.v_center)
	View mViewCenter; //中间层布局
	@BindView(R.id.rl_imageView)
	RelativeLayout mRlImageView;
	@BindView(R.id.tv_des)
	TextView mTvDes;
	@BindView(R.id.v_top)
	View mViewTop;
	@BindView(R.id.v_bot)
	View mViewBot;
	@BindView(R.id.rl_content)
	RelativeLayout mRlContent;
	@BindView(R.id.ll_content)
	LinearLayout mLlContent;
	/**
	 * Items accumulate across calls, because setViewPagertAdapter only appends and never clears.
	 */
	private List<HomeZxBean.ResultBean> mDataList = new ArrayList<>();
	private GestureDetector gesture;
	/**
	 * Stays within 0..size-1 because onFling checks the bounds before changing it.
	 */
	private int mPosition = 0;// 当前图片数组的下标
	/**
	 * Hex color string of the current item, white by default, parsed each time it is applied.
	 */
	private String mColor = "#ffffff";

	@Override
	protected void initPresenter() {
		mPresenter = new HomeZxPresenter(this);
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_zx;
	}

	@Override
	protected void initView() {

		gesture = new GestureDetector(getActivity(), new MyOnGestureListener());
		// The whole fragment view forwards its touches to the detector, so taps and flings
		// anywhere on it reach MyOnGestureListener.
		getMyView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gesture.onTouchEvent(event);
			}
		});

	}

	@Override
	protected void initData() {
		// The results arrive later through setViewPagertAdapter.
		mPresenter.loadData(1, "1", 100);
	}

	@Override
	protected boolean needRegistEventBus() {
		return true;
	}

	@Override
	public void setViewPagertAdapter(List<HomeZxBean.ResultBean> results) {

		// Null or empty results add nothing, but if earlier items exist the first one is still
		// redrawn.
		if (results != null && results.size() > 0) {
			mDataList.addAll(results);
		}

		if (mDataList != null && mDataList.size() > 0) {
			// Shows the first item regardless of mPosition.
			HomeZxBean.ResultBean bean = mDataList.get(0);

			ImageLoadUtils.loadImage(mImageView, bean.title_picture);
			mTvTitle.setText(bean.title);
			mTvDes.setText(bean.des);

			// A missing or empty color falls back to white, the same rule setColor uses.
			if (!TextUtils.isEmpty(bean.background_color)) {
				mRlContent.setBackgroundColor(ColorUtils.parseColor(bean.background_color));
				mColor = bean.background_color;

			} else {
				mRlContent.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
				mColor = "#ffffff";
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageBean messageBean) {
		switch (messageBean.messageType) {
			// Repaints the status bar in the current item's color, but only once data has loaded.
			case "update_statubar":

				if (mDataList != null && mDataList.size() > 0) {
					StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
				}

				break;
		}
	}

	//	=======================================手势类===========================================================
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true claims the down event, without which the detector would not report
			// the later tap or fling.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Opens the detail page of the item on screen, passing its URL under
			// "web_view_address".
			if (mDataList != null && mDataList.size() > 0) {

				HomeZxBean.ResultBean bean = mDataList.get(mPosition);
				Intent intent = new Intent(getActivity(), FashionCirlceWebViewActivity.class);
				intent.putExtra("web_view_address", bean.fashion_detail_url);
				startActivity(intent);
			}

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// Positive when the finger moved up. For example, a start y of 500 and an end y of 420
			// give 80, and with a vertical speed of 50 mPosition goes from 2 to 3 if at least 4
			// items exist.
			float aX = e1.getY() - e2.getY();
			if (aX > 20 && Math.abs(velocityY) > 10) {

				// At the last item an upward fling does nothing, and at index 0 a downward fling
				// does nothing.
				if (mPosition < mDataList.size() - 1) {

					mPosition++;
					setColor();
					startUpAnimtor();
				}

			} else if (e2.getY() - e1.getY() > 20 && Math.abs(velocityY) > 10) {

				if (mPosition > 0) {

					mPosition--;
					setColor();
					// Going back sets the status bar color at once, while going forward sets it
					// when the sweep ends (ifBOt is true).
					StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
					startDownAnimtor();
				}
			}
			return false;
		}
	}

	/**
	 * Picks mColor for the new mPosition and paints all three overlays with it before they
	 * animate, so they cover the old background in the new color.
	 */
	private void setColor() {
		if (mDataList != null && mDataList.size() > 0) {
			HomeZxBean.ResultBean bean = mDataList.get(mPosition);

			if (!TextUtils.isEmpty(bean.background_color)) {

				mColor = bean.background_color;

			} else {
				mColor = "#ffffff";
			}
			mViewBot.setBackgroundColor(ColorUtils.parseColor(mColor));
			mViewTop.setBackgroundColor(ColorUtils.parseColor(mColor));
			mViewCenter.setBackgroundColor(ColorUtils.parseColor(mColor));
		}
	}

	private void startUpAnimtor() {
		setBGViewLocation(mViewBot);
		doTopAndBotAnimator(mViewBot, 0, ScreenUtils.getScreenHeight(), true);
	}

	private void startDownAnimtor() {
		setBGViewLocation(mViewTop);
		doTopAndBotAnimator(mViewTop, 0, ScreenUtils.getScreenHeight(), false);
	}

	/**
	 * Collapses the overlay to zero height and shows it, so the animation grows it from nothing;
	 * the cast requires a RelativeLayout parent.
	 */
	private void setBGViewLocation(View botView) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) botView.getLayoutParams();
		params.height = 0;
		botView.setLayoutParams(params);
		botView.setVisibility(View.VISIBLE);
	}

	// 上下图片的动画
	private void doTopAndBotAnimator(View topOrBotView, int start, final int end, boolean ifBOt) {

		// Sets the overlay height from start to end over 300 ms, with one layout pass per frame.
		ValueAnimator anim = ValueAnimator.ofFloat(start, end);
		final boolean finalIfBOt = ifBOt;
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator valueAnimator) {

				float currentValue = (Float) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = topOrBotView.getLayoutParams();
				layoutParams.height = (int) currentValue;
				topOrBotView.setLayoutParams(layoutParams);

				// Runs on the frame whose value reaches end, the last one: the background takes
				// the new color and both overlays are hidden again.
				if (end == currentValue) {
					mRlContent.setBackgroundColor(ColorUtils.parseColor(mColor));

					if (finalIfBOt) {

						StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
					}

					mViewTop.setVisibility(View.GONE);
					mViewBot.setVisibility(View.GONE);

					// The text is hidden before the new content is set, so startTextAnimator can
					// reveal it.
					mTvTitle.setVisibility(View.INVISIBLE);
					mTvDes.setVisibility(View.INVISIBLE);

					setViewData();
					startCenterAnimtor();
				}

			}
		});
		anim.setDuration(300);
		anim.start();
	}

	private void setViewData() {
		if (mDataList != null && mDataList.size() > 0) {
			HomeZxBean.ResultBean bean = mDataList.get(mPosition);

			ImageLoadUtils.loadImage(mImageView, bean.title_picture);
			mTvTitle.setText(bean.title);
			mTvDes.setText(bean.des);
		}
	}

	private void startCenterAnimtor() {
		mViewCenter.setVisibility(View.VISIBLE);
		mViewCenter.setBackgroundColor(ColorUtils.parseColor(mColor));

		// The center view starts 215 dp tall and shrinks to 0.
		int end1 = SizeUtils.dp2px(215);

		doCenterAnimator(mViewCenter, end1, 0);
	}

	private void doCenterAnimator(View centerView, int start, int end) {

		ValueAnimator anim = ValueAnimator.ofFloat(start, end);

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator valueAnimator) {

				float currentValue = (Float) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = centerView.getLayoutParams();
				layoutParams.height = (int) currentValue;
				centerView.setLayoutParams(layoutParams);

				// With end 0, as passed by startCenterAnimtor, this reduces to currentValue == 0,
				// so the text animation starts when the shrink finishes.
				if (end - end * 0.6 == currentValue) {
					startTextAnimator();
				}
			}
		});

		anim.setDuration(300);
		anim.start();
	}

	private void startTextAnimator() {
		mTvTitle.setAlpha(0);
		mTvTitle.setVisibility(View.VISIBLE);
		// The title fades in from 300 px to the right and the description from 300 px to the left,
		// both over 500 ms and started together.
		ObjectAnimator titleTranslate = ObjectAnimator.ofFloat(mTvTitle, "translationX", 300, 0);
		ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(mTvTitle, "alpha", 0, 1);

		AnimatorSet titleAnimator = new AnimatorSet();
		titleAnimator.play(titleTranslate).with(titleAlpha);
		titleAnimator.setDuration(500);
		titleAnimator.start();

		mTvDes.setVisibility(View.VISIBLE);
		ObjectAnimator desTranslate = ObjectAnimator.ofFloat(mTvDes, "translationX", -300, 0);
		ObjectAnimator desAlpha = ObjectAnimator.ofFloat(mTvDes, "alpha", 0, 1);

		AnimatorSet desAnimator = new AnimatorSet();
		desAnimator.play(desTranslate).with(desAlpha);
		desAnimator.setDuration(500);
		desAnimator.start();
	}
}
