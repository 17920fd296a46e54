/*
 * Hosts two child fragments for shoe and bag collections, pictures and themes, and switches
 * between them with two tab-like TextViews. initFragment reuses fragments already registered under
 * their tags or creates new ones, then shows pictures and notifies the listener. A switch click
 * highlights its tab. Only when the page actually changes does it add the target if missing, hide
 * the other, show the target, record currentPage and send the listener a label.
 * setOnShoesBagsColStatusChangedListener must be called before initView runs, since initFragment
 * calls the listener without a null check.
 */
package com.talravel.app.android.ui.user.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.interf.OnShoesBagsColStatusChangedListener;

public class FragmentOfShoesBagCollection extends BaseFragment {

	private TextView mSwitchOfPictures;
	private TextView mSwitchOfThemes;

	private FragmentManager mFragmentManager;

	private FragmentOfShoesBagsPictures mPicturesFragment;
	private FragmentOfShoesBagsThemes mThemesFragment;

	private final String SHOES_BAGS_PICTURES_FRAGMENT_TAG = "shoes_bags_pictures_fragment_tag";
	private final String SHOES_BAGS_THEMES_FRAGMENT_TAG = "shoes_bags_themes_fragment_tag";

	/**
	 * Tag of the visible child. Clicks compare against it to skip redundant transactions and
	 * listener calls.
	 */
	private String currentPage = SHOES_BAGS_PICTURES_FRAGMENT_TAG;

	private OnShoesBagsColStatusChangedListener listener;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_collection_shoes_bags;
	}

	@Override
	protected void initView() {
		mSwitchOfPictures = (TextView) viewRoot.findViewById(R.id.collection_shoes_bag_pictures);
		mSwitchOfThemes = (TextView) viewRoot.findViewById(R.id.collection_shoes_bags_themes);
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
				// The highlight is reapplied even when this tab is already showing, while the
				// transactions are skipped.
				mSwitchOfPictures.setBackground(getResources().getDrawable(R.drawable.corner_white_radius_5dp_bg));
				mSwitchOfThemes.setBackground(null);
				if (!currentPage.equals(SHOES_BAGS_PICTURES_FRAGMENT_TAG)) {
					showPicturesFragment();
					listener.OnShoesBagsColStatusChanged("鞋包图片");
				}
			}
		});
		mSwitchOfThemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitchOfPictures.setBackground(null);
				mSwitchOfThemes.setBackground(getResources().getDrawable(R.drawable.corner_white_radius_5dp_bg));
				if (!currentPage.equals(SHOES_BAGS_THEMES_FRAGMENT_TAG)) {
					showThemesFragment();
					listener.OnShoesBagsColStatusChanged("鞋包主题");
				}
			}
		});
	}

	public void setOnShoesBagsColStatusChangedListener(OnShoesBagsColStatusChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Both switches are always enabled or disabled together.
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
	 * 显示鞋包图片Fragment
	 */
	private void showPicturesFragment() {
		// Adds the child only if no fragment holds the tag yet. Hide and show then run as separate
		// transactions, each committed on its own.
		if (mFragmentManager.findFragmentByTag(SHOES_BAGS_PICTURES_FRAGMENT_TAG) == null) {
			addFragment(R.id.collection_shoes_bags_container, mPicturesFragment, SHOES_BAGS_PICTURES_FRAGMENT_TAG);
		}
		hideFragment(mThemesFragment);
		showFragment(mPicturesFragment);
		currentPage = SHOES_BAGS_PICTURES_FRAGMENT_TAG;
	}

	/**
	 * 显示鞋包主题Fragment
	 */
	private void showThemesFragment() {
		if (mFragmentManager.findFragmentByTag(SHOES_BAGS_THEMES_FRAGMENT_TAG) == null) {
			addFragment(R.id.collection_shoes_bags_container, mThemesFragment, SHOES_BAGS_THEMES_FRAGMENT_TAG);
		}
		hideFragment(mPicturesFragment);
		showFragment(mThemesFragment);
		currentPage = SHOES_BAGS_THEMES_FRAGMENT_TAG;
	}

	/**
	 * 初始化相关的Fragment
	 */
	private void initFragment() {
		// Uses the activity's manager, so tag lookups can find fragments added by an earlier
		// instance. That is why the code looks them up before creating new ones, and the tags are
		// shared across the whole activity.
		mFragmentManager = getActivity().getSupportFragmentManager();

		Fragment pictures = mFragmentManager.findFragmentByTag(SHOES_BAGS_PICTURES_FRAGMENT_TAG);
		Fragment themes = mFragmentManager.findFragmentByTag(SHOES_BAGS_THEMES_FRAGMENT_TAG);
		mPicturesFragment = pictures instanceof FragmentOfShoesBagsPictures
				? (FragmentOfShoesBagsPictures) pictures : new FragmentOfShoesBagsPictures();
		mThemesFragment = themes instanceof FragmentOfShoesBagsThemes
				? (FragmentOfShoesBagsThemes) themes : new FragmentOfShoesBagsThemes();

		showPicturesFragment();
		listener.OnShoesBagsColStatusChanged("鞋包图片");
	}

	/**
	 * Null fragments are ignored; each helper begins and commits its own transaction.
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
