/*
 * Shows one of two child fragments, clothes pictures or clothes themes, in
 * R.id.collection_clothes_container, and lets two text tabs switch between them. initView finds
 * the tabs and calls initFragment, which shows the pictures child and reports "服装图片" to the
 * listener. Each tab click then moves the white rounded background to itself and, only when its
 * page is not the current one, swaps the children and reports its own label. currentPage holds the
 * tag of the visible child. The listener must be set before initView runs, since initFragment
 * calls it at once.
 */
package com.talravel.app.android.ui.user.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.interf.OnClothesColStatusChangedListener;

/**
 * Hosts two tabs of the clothes collection, pictures and themes. The pictures tab is shown
 * first.
 */
public class FragmentOfClothesCollection extends BaseFragment {

	private TextView mSwitchOfPictures;
	private TextView mSwitchOfThemes;

	private FragmentManager mFragmentManager;

	private FragmentOfClothesPictures mPicturesFragment;
	private FragmentOfClothesThemes mThemesFragment;

	/**
	 * The tags name the two children inside the child fragment manager, where the show methods
	 * look them up so each child is added only once.
	 */
	private final String CLOTHES_PICTURES_FRAGMENT_TAG = "clothes_pictures_fragment_tag";
	private final String CLOTHES_THEMES_FRAGMENT_TAG = "clothes_themes_fragment_tag";

	/**
	 * Tag of the child on show; the tab clicks compare against it to skip a switch to the page
	 * already shown.
	 */
	private String currentPage = CLOTHES_PICTURES_FRAGMENT_TAG;

	/**
	 * Receives the label of the page shown, once at start and again on each real switch.
	 */
	private OnClothesColStatusChangedListener listener;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_collection_clothes;
	}

	@Override
	protected void initView() {
		mSwitchOfPictures = (TextView) viewRoot.findViewById(R.id.collection_clothes_pictures);
		mSwitchOfThemes = (TextView) viewRoot.findViewById(R.id.collection_clothes_themes);
		initFragment();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListner() {
		mSwitchOfPictures.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitchOfPictures.setBackground(getResources().getDrawable(R.drawable.corner_white_radius_5dp_bg));
				mSwitchOfThemes.setBackground(null);
				// A tap on the tab already shown still resets the backgrounds but fires no switch
				// and no callback.
				if (!currentPage.equals(CLOTHES_PICTURES_FRAGMENT_TAG)) {
					showPicturesFragment();
					listener.OnClothesColStatusChanged("服装图片");
				}
			}
		});
		mSwitchOfThemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitchOfPictures.setBackground(null);
				mSwitchOfThemes.setBackground(getResources().getDrawable(R.drawable.corner_white_radius_5dp_bg));
				if (!currentPage.equals(CLOTHES_THEMES_FRAGMENT_TAG)) {
					showThemesFragment();
					listener.OnClothesColStatusChanged("服装主题");
				}
			}
		});
	}

	public void setOnClothesColStatusChangedListener(OnClothesColStatusChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns both tabs on or off together, so while they are off no click can change the page.
	 */
	public void setSwitchBtnEnable(boolean isEnable) {
		if (isEnable) {
			mSwitchOfPictures.setEnabled(true);
			mSwitchOfThemes.setEnabled(true);
		} else {
			mSwitchOfPictures.setEnabled(false);
			mSwitchOfThemes.setEnabled(false);
		}
	}

	/**
	 * 显示服装图片Fragment
	 */
	private void showPicturesFragment() {
		// The child is added on its first show only; later shows find it by tag and just toggle
		// its visibility.
		if (mFragmentManager.findFragmentByTag(CLOTHES_PICTURES_FRAGMENT_TAG) == null) {
			addFragment(R.id.collection_clothes_container, mPicturesFragment, CLOTHES_PICTURES_FRAGMENT_TAG);
		}
		hideFragment(mThemesFragment);
		showFragment(mPicturesFragment);
		currentPage = CLOTHES_PICTURES_FRAGMENT_TAG;
	}

	/**
	 * 显示服装主题Fragment
	 */
	private void showThemesFragment() {
		if (mFragmentManager.findFragmentByTag(CLOTHES_THEMES_FRAGMENT_TAG) == null) {
			addFragment(R.id.collection_clothes_container, mThemesFragment, CLOTHES_THEMES_FRAGMENT_TAG);
		}
		hideFragment(mPicturesFragment);
		showFragment(mThemesFragment);
		currentPage = CLOTHES_THEMES_FRAGMENT_TAG;
	}

	/**
	 * 初始化相关的Fragment
	 */
	private void initFragment() {
		// The child fragment manager is used, so these tags are kept inside this fragment, and
		// children that already exist under them are reused.
		mFragmentManager = getChildFragmentManager();

		Fragment pictures = mFragmentManager.findFragmentByTag(CLOTHES_PICTURES_FRAGMENT_TAG);
		Fragment themes = mFragmentManager.findFragmentByTag(CLOTHES_THEMES_FRAGMENT_TAG);
		mPicturesFragment = pictures != null ? (FragmentOfClothesPictures) pictures : new FragmentOfClothesPictures();
		mThemesFragment = themes != null ? (FragmentOfClothesThemes) themes : new FragmentOfClothesThemes();

		showPicturesFragment();
		// The first page is reported here because no click has happened yet to report it.
		listener.OnClothesColStatusChanged("服装图片");
	}

	/**
	 * Each helper ignores a null fragment and commits a one-step transaction; commit() schedules
	 * it on the main thread, not at once, so an add, hide and show queued together run in that
	 * order.
	 */
	protected void addFragment(int containerViewId, Fragment fragment, String tag) {
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.add(containerViewId, fragment, tag);
			fragmentTransaction.commit();
		}
	}

	protected void showFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.show(fragment);
			fragmentTransaction.commit();
		}
	}

	protected void hideFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.hide(fragment);
			fragmentTransaction.commit();
		}
	}
}
