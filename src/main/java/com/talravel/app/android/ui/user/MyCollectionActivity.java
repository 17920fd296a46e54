/*
 * Shows the user's collections in three switchable fragments (clothes, shoes and bags, fashion
 * circle) that share one container, and drives their edit mode. Tapping the title opens a popup
 * whose three entries call the show methods, which add the fragment once by tag, hide the other
 * two, highlight the chosen entry and set the title. currentFragment holds the shown tag and
 * currentPage holds the sub-page label. The clothes and shoes-bags fragments report their sub-page
 * through the two listener interfaces, and the edit button turns that label into a numbered
 * EventTools message plus a switch-button toggle on the fragment. The activity also listens on
 * EventTools and closes on message type 21.
 */
package com.talravel.app.android.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OnClothesColStatusChangedListener;
import com.talravel.app.android.interf.OnShoesBagsColStatusChangedListener;
import com.talravel.app.android.ui.user.collfoot.FragmentOfClothesIndex;
import com.talravel.app.android.ui.user.collfoot.FragmentOfFashionCirle;
import com.talravel.app.android.ui.user.collfoot.FragmentOfShoesBagIndex;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe ->我的收藏页面
 */

public class MyCollectionActivity extends BaseActivity implements OnClothesColStatusChangedListener,
        OnShoesBagsColStatusChangedListener {

    /**
     * Sub-page labels. currentPage is compared against these in the edit handler, so the values
     * reported by the child fragments must match them exactly.
     */
    public static final String CLOTHES_THEMES = "服装主题";
    public static final String CLOTHES_PICTURES = "服装图片";
    public static final String SHOES_BAGS_THEMES = "鞋包主题";
    public static final String SHOES_BAGS_PICTURES = "鞋包图片";
    public static final String FASHION_CIRCLE = "时尚圈";

    /**
     * Label of the sub-page being shown. While it is empty, the edit button only swaps its own
     * text and sends no event.
     */
    private String currentPage = "";

    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mEditOptions;

    private FragmentManager mFragmentManager;

    /**
     * Tags under which the fragments are added, also used to find them again after the manager
     * restores them.
     */
    private final String CLOTHES_FRAGMENT_TAG = "clothes_fragment_tag";
    private final String SHOES_BAGS_FRAGMENT_TAG = "shoes_bags_fragment_tag";
    private final String FASHION_CIRCLE_FRAGMENT_TAG = "fashion_circle_fragment_tag";

    /**
     * Tag of the visible fragment. The popup entries compare against it, so choosing the category
     * already shown only dismisses the popup.
     */
    private String currentFragment = CLOTHES_FRAGMENT_TAG;

    private FragmentOfClothesIndex mClothesFragment;
    private FragmentOfShoesBagIndex mShoesBagsFragment;
    private FragmentOfFashionCirle mFashionCirleFragment;

    private PopupWindow popupWindow;
    private TextView mClothes;
    private TextView mShoesBag;
    private TextView mFashionCircle;

    @Override
    protected int createLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.collection_name_title);
        mBack = (LinearLayout) findViewById(R.id.collection_back);
        mEditOptions = (TextView) findViewById(R.id.collection_edit);
        // The popup must be built before initFragment, because initFragment shows the clothes
        // fragment, which sets the text colours of the popup entries.
        initPopupWindowView();
        initFragment();

        // Paired with the unregister call in onDestroy.
        EventTools.getInstance().register(this);
        initListener();
    }

    /**
     * Last sub-page reported by each category fragment, restored into currentPage when that
     * category is shown again. The fashion circle uses a fixed label instead.
     */
    private String oldClothesPage = "";
    private String oldShoesBagsPage = "";

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.getMessageType() == 21) {
            finish();
        }
    }

    protected void initListener() {
        //显示popupWindow
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same title tap toggles the popup: it shows the popup below the title when
                // hidden and dismisses it when shown.
                if (!popupWindow.isShowing()) {
                    int[] location = new int[2];
                    mTitle.getLocationOnScreen(location);
                    popupWindow.showAsDropDown(mTitle);
                } else {
                    popupWindow.dismiss();
                }
            }
        });

        //返回按钮执行
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //编辑按钮操作
        mEditOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the mode flag: "编辑" means not editing and "取消" means
                // editing. Entering edit mode disables the title, so the category cannot be
                // switched while a fragment is in edit mode.
                if (mEditOptions.getText().equals("编辑")) {
                    LogUtils.e("编辑 = " + currentPage);
                    mTitle.setEnabled(false);
                    mEditOptions.setText("取消");
                    if (!TextUtils.isEmpty(currentPage)) {
                        // Each sub-page has its own pair of message numbers, one to enter edit
                        // mode and one to leave it. For example, CLOTHES_THEMES sends 6 here and 7
                        // on cancel. The clothes and shoes-bags fragments also get their switch
                        // button disabled; the fashion circle has no such call.
                        switch (currentPage) {
                            case CLOTHES_PICTURES:
                                EventTools.getInstance().sendEventMessage(4);   //切换子Fragment为编辑模式
                                mClothesFragment.setSwitchBtnEnable(false);
                                break;
                            case CLOTHES_THEMES:
                                EventTools.getInstance().sendEventMessage(6);
                                mClothesFragment.setSwitchBtnEnable(false);
                                break;
                            case SHOES_BAGS_PICTURES:
                                EventTools.getInstance().sendEventMessage(8);   //切换子Fragment为编辑模式
                                mShoesBagsFragment.setSwitchBtnEnable(false);
                                break;
                            case SHOES_BAGS_THEMES:
                                EventTools.getInstance().sendEventMessage(10);
                                mShoesBagsFragment.setSwitchBtnEnable(false);
                                break;
                            case FASHION_CIRCLE:
                                EventTools.getInstance().sendEventMessage(23);
                                break;
                        }
                    }
                } else if (mEditOptions.getText().equals("取消")) {
                    LogUtils.e("取消 = " + currentPage);
                    // Mirrors the branch above: the title is enabled again and the matching leave
                    // message is sent for the same currentPage.
                    mTitle.setEnabled(true);
                    mEditOptions.setText("编辑");
                    if (!TextUtils.isEmpty(currentPage)) {
                        switch (currentPage) {
                            case CLOTHES_PICTURES:
                                EventTools.getInstance().sendEventMessage(5);
                                mClothesFragment.setSwitchBtnEnable(true);
                                break;
                            case CLOTHES_THEMES:
                                EventTools.getInstance().sendEventMessage(7);
                                mClothesFragment.setSwitchBtnEnable(true);
                                break;
                            case SHOES_BAGS_PICTURES:
                                EventTools.getInstance().sendEventMessage(9);
                                mShoesBagsFragment.setSwitchBtnEnable(true);
                                break;
                            case SHOES_BAGS_THEMES:
                                EventTools.getInstance().sendEventMessage(11);
                                mShoesBagsFragment.setSwitchBtnEnable(true);
                                break;
                            case FASHION_CIRCLE:
                                EventTools.getInstance().sendEventMessage(24);
                                break;
                        }
                    }
                }
            }
        });
    }

    private void initPopupWindowView() {
        // Inflated without a parent because the view is handed to the PopupWindow created below.
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_collection, null);
        mClothes = (TextView) mPopupWindowView.findViewById(R.id.collection_clothes);
        mShoesBag = (TextView) mPopupWindowView.findViewById(R.id.collection_shoes_bag);
        mFashionCircle = (TextView) mPopupWindowView.findViewById(R.id.collection_fashion_circle);
        // Clothes starts highlighted in red, matching the clothes fragment shown first.
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mFashionCircle.setTextColor(getResources().getColor(R.color.black));

        // Each entry dismisses the popup first and switches only if its fragment is not already
        // the current one.
        mClothes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!currentFragment.equals(CLOTHES_FRAGMENT_TAG)) {
                    showClothesFragment();
                }
            }
        });

        mShoesBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!currentFragment.equals(SHOES_BAGS_FRAGMENT_TAG)) {
                    showShoesBagsFragment();
                }
            }
        });

        mFashionCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!currentFragment.equals(FASHION_CIRCLE_FRAGMENT_TAG)) {
                    showFashionCircleFragment();
                }
            }
        });

        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        // Focusable plus outside-touchable, together with a background drawable, lets a tap
        // outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }

    /**
     * 显示服装Fragment
     */
    private void showClothesFragment() {
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mFashionCircle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setText("服装趋势-收藏");

        // Added only when no instance with this tag is in the manager, so repeated switches reuse
        // the same fragment rather than stacking copies in the container.
        if (mFragmentManager.findFragmentByTag(CLOTHES_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_container, mClothesFragment, CLOTHES_FRAGMENT_TAG);
        }
        // The other two fragments are hidden before this one is shown, each step in its own
        // committed transaction.
        hideFragment(mShoesBagsFragment);
        hideFragment(mFashionCirleFragment);
        showFragment(mClothesFragment);
        currentFragment = CLOTHES_FRAGMENT_TAG;
        // Restores the clothes sub-page last reported, so the edit button acts on it. It stays
        // empty if the fragment has not reported yet.
        currentPage = oldClothesPage;
    }

    /**
     * 显示鞋包Fragment
     */
    private void showShoesBagsFragment() {

        mClothes.setTextColor(getResources().getColor(R.color.black));
        mShoesBag.setTextColor(getResources().getColor(R.color.red_text));
        mFashionCircle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setText("鞋包趋势-收藏");
        if (mFragmentManager.findFragmentByTag(SHOES_BAGS_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_container, mShoesBagsFragment, SHOES_BAGS_FRAGMENT_TAG);
        }
        hideFragment(mClothesFragment);
        hideFragment(mFashionCirleFragment);
        showFragment(mShoesBagsFragment);
        currentFragment = SHOES_BAGS_FRAGMENT_TAG;
        // Same restoring step for the shoes-bags category, taken from oldShoesBagsPage.
        currentPage = oldShoesBagsPage;
    }

    /**
     * 显示时尚圈Fragment
     */
    private void showFashionCircleFragment() {
        mClothes.setTextColor(getResources().getColor(R.color.black));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mFashionCircle.setTextColor(getResources().getColor(R.color.red_text));
        mTitle.setText("时尚圈-收藏");
        if (mFragmentManager.findFragmentByTag(FASHION_CIRCLE_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_container, mFashionCirleFragment, FASHION_CIRCLE_FRAGMENT_TAG);
        }
        hideFragment(mClothesFragment);
        hideFragment(mShoesBagsFragment);
        showFragment(mFashionCirleFragment);
        currentFragment = FASHION_CIRCLE_FRAGMENT_TAG;
        // The fashion circle reports no sub-page, so its label is set directly and the edit button
        // always sends 23 or 24 for it.
        currentPage = FASHION_CIRCLE;
    }

    //初始化Fragment
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        // Fragments restored by the manager after recreation are reused instead of replaced.
        mClothesFragment = (FragmentOfClothesIndex) mFragmentManager.findFragmentByTag(CLOTHES_FRAGMENT_TAG);
        if (mClothesFragment == null) {
            mClothesFragment = new FragmentOfClothesIndex();
        }
        // Set on every path, new or restored, so the fragment reports its sub-page to this
        // activity instance.
        mClothesFragment.setOnClothesColStatusChangedListener(this); //设置服装页面按钮状态变化监听器
        mShoesBagsFragment = (FragmentOfShoesBagIndex) mFragmentManager.findFragmentByTag(SHOES_BAGS_FRAGMENT_TAG);
        if (mShoesBagsFragment == null) {
            mShoesBagsFragment = new FragmentOfShoesBagIndex();
        }
        mShoesBagsFragment.setOnShoesBagsColStatusChangedListener(this); //设置鞋包页面按钮状态变化监听器
        // The fashion circle fragment gets no listener; its currentPage value is fixed in
        // showFashionCircleFragment.
        mFashionCirleFragment = (FragmentOfFashionCirle) mFragmentManager.findFragmentByTag(FASHION_CIRCLE_FRAGMENT_TAG);
        if (mFashionCirleFragment == null) {
            mFashionCirleFragment = new FragmentOfFashionCirle();
        }
        // Clothes is the default category on every start, including after recreation.
        showClothesFragment();
    }

    @Override
    public void OnClothesColStatusChanged(String currentPage) {
        this.currentPage = currentPage;
        this.oldClothesPage = currentPage;
    }

    @Override
    public void OnShoesBagsColStatusChanged(String currentPage) {
        this.currentPage = currentPage;
        this.oldShoesBagsPage = currentPage;
    }

    /**
     * Uses commit(), so the add runs asynchronously on the main thread after this call returns. A
     * null fragment is skipped.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity from receiving EventTools messages such as type 21.
        EventTools.getInstance().unregister(this);
    }
}
