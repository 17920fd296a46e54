/*
 * Shows the user's saved clothes and saved shoes/bags as two fragments in one container, and
 * switches between them from a popup that drops down under the title. Each fragment reports which
 * of its four sub-pages is showing through the listener callbacks, and the Edit/Cancel button uses
 * that to pick which numbered event to send through EventTools. The shared fields currentFragment,
 * currentPage and the two remembered pages tie the popup, the callbacks and the edit button
 * together. initView builds the popup first, then the fragments, then the listeners.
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

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OnClothesColStatusChangedListener;
import com.talravel.app.android.interf.OnShoesBagsColStatusChangedListener;
import com.talravel.app.android.ui.user.collection.FragmentOfClothesCollection;
import com.talravel.app.android.ui.user.collection.FragmentOfShoesBagCollection;
import com.talravel.app.android.utils.LogUtils;

/**
 * description:我的收藏页面
 */

public class MyCollection extends BaseActivity implements OnClothesColStatusChangedListener, OnShoesBagsColStatusChangedListener {
    private LinearLayout mBack;
    private TextView mTitle, mClothes, mShoesBag, mEditOptions;
    private FragmentManager mFragmentManager;
    private FragmentOfClothesCollection mClothesFragment;//服装收藏fragment
    private FragmentOfShoesBagCollection mShoesBagsFragment;//鞋包收藏fragment
    private PopupWindow popupWindow;//服装、鞋包弹出框
    /**
     * Holds one of the four constants below, as last reported by the visible fragment; while it is
     * still empty, the edit button only flips its text and the title's enabled state.
     */
    private String currentPage = "";//用来区分点击编辑选项的时候，是哪个页面 == 图片 or 主题 <1> 服装 服装图片 <2> 服装 服装主题 <3> 鞋包 鞋包图片 <4> 鞋包 鞋包主题
    public static final String CLOTHES_THEMES = "服装主题";
    public static final String CLOTHES_PICTURES = "服装图片";
    public static final String SHOES_BAGS_THEMES = "鞋包主题";
    public static final String SHOES_BAGS_PICTURES = "鞋包图片";
    /**
     * These tags both find fragments that the FragmentManager already holds and record which
     * fragment is in front, via currentFragment.
     */
    private final String CLOTHES_FRAGMENT_TAG = "clothes_fragment_tag";
    private final String SHOES_BAGS_FRAGMENT_TAG = "shoes_bags_fragment_tag";
    private String currentFragment = CLOTHES_FRAGMENT_TAG;
    /**
     * Each category keeps the last sub-page it reported, so switching back puts that category's
     * page into currentPage, not the one left by the other category.
     */
    private String oldClothesPage = "";
    private String oldShoesBagsPage = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("mill--initView>" + System.currentTimeMillis());
        mTitle = (TextView) findViewById(R.id.collection_name_title);
        mBack = (LinearLayout) findViewById(R.id.collection_back);
        mEditOptions = (TextView) findViewById(R.id.collection_edit);
        // The popup must exist before initFragment, because showClothesFragment and
        // showShoesBagsFragment recolour mClothes and mShoesBag, which are created here.
        initPopupWindowView();
        // The "type" extra picks the first fragment: 0 (also the default) or 1 shows clothes and 2
        // shows shoes/bags; any other value adds neither fragment.
        initFragment(getIntent().getIntExtra("type", 0));
        initListener();
    }

    protected void initListener() {
        //服装、鞋包收藏切换
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the title toggles the popup: it opens under the title if it is hidden
                // and closes it if it is open.
                if (!popupWindow.isShowing()) {
                    int[] location = new int[2];
                    mTitle.getLocationOnScreen(location);
                    popupWindow.showAsDropDown(mTitle);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        //返回上一页
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollection.this.finish();
            }
        });
        //具体编辑项
        mEditOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the edit state: "编辑" enters edit mode and "取消" leaves
                // it. Disabling the title stops a category switch in the middle of an edit.
                if (mEditOptions.getText().equals("编辑")) {
                    com.apkfuns.logutils.LogUtils.e("编辑 = " + currentPage);
                    mTitle.setEnabled(false);
                    mEditOptions.setText("取消");
                    if (!TextUtils.isEmpty(currentPage)) {
                        // Each sub-page has an enter/leave pair of event numbers, with an even
                        // number to enter and the next odd number to leave. For example, with
                        // currentPage equal to CLOTHES_THEMES, Edit sends 6 and Cancel sends 7.
                        switch (currentPage) {
                            case CLOTHES_PICTURES:
                                EventTools.getInstance().sendEventMessage(4);
                                // The fragment's own switch button is disabled as well, so its
                                // sub-page cannot change while edit mode is on.
                                mClothesFragment.setSwitchBtnEnable(false);
                                break;
                            case CLOTHES_THEMES:
                                EventTools.getInstance().sendEventMessage(6);
                                mClothesFragment.setSwitchBtnEnable(false);
                                break;
                            case SHOES_BAGS_PICTURES:
                                EventTools.getInstance().sendEventMessage(8);
                                mShoesBagsFragment.setSwitchBtnEnable(false);
                                break;
                            case SHOES_BAGS_THEMES:
                                EventTools.getInstance().sendEventMessage(10);
                                mShoesBagsFragment.setSwitchBtnEnable(false);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (mEditOptions.getText().equals("取消")) {
                    com.apkfuns.logutils.LogUtils.e("取消 = " + currentPage);
                    mTitle.setEnabled(true);
                    mEditOptions.setText("编辑");
                    // This mirrors the branch above with the odd event numbers, and it re-enables
                    // both the title and the fragment's switch button.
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
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 自定义弹出框
     */
    private void initPopupWindowView() {
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_collection, null);
        mClothes = (TextView) mPopupWindowView.findViewById(R.id.collection_clothes);//服装收藏
        mShoesBag = (TextView) mPopupWindowView.findViewById(R.id.collection_shoes_bag);//鞋包收藏
        // Clothes is highlighted at first to match the default fragment; the show methods recolour
        // both entries on every switch.
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mClothes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Picking the category that is already showing only closes the popup and skips the
                // fragment transactions.
                if (!currentFragment.equals(CLOTHES_FRAGMENT_TAG)) {//当前不是服装收藏页面
                    showClothesFragment();
                }
            }
        });

        mShoesBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!currentFragment.equals(SHOES_BAGS_FRAGMENT_TAG)) {//当前不是鞋包收藏页面
                    showShoesBagsFragment();
                }
            }
        });
        // The popup sizes itself to its inflated layout; being focusable and touchable outside
        // lets a touch elsewhere reach it while it is open.
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }

    /**
     * 显示服装fragment
     */
    private void showClothesFragment() {
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mTitle.setText("服装趋势-收藏");
        // A fragment is added only the first time; after that only hide and show are used, so each
        // fragment keeps its view instead of being re-created.
        if (mFragmentManager.findFragmentByTag(CLOTHES_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_container, mClothesFragment, CLOTHES_FRAGMENT_TAG);
        }
        // The other fragment is hidden before this one is shown, so only one of the two is visible
        // in the shared container.
        hideFragment(mShoesBagsFragment);
        showFragment(mClothesFragment);
        currentFragment = CLOTHES_FRAGMENT_TAG;
        // This brings back the sub-page that this category reported last, so the edit button
        // targets the right events after a switch.
        currentPage = oldClothesPage;
    }

    /**
     * 显示鞋包fragment
     */
    private void showShoesBagsFragment() {
        mClothes.setTextColor(getResources().getColor(R.color.black));
        mShoesBag.setTextColor(getResources().getColor(R.color.red_text));
        mTitle.setText("鞋包趋势-收藏");
        if (mFragmentManager.findFragmentByTag(SHOES_BAGS_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_container, mShoesBagsFragment, SHOES_BAGS_FRAGMENT_TAG);
        }
        hideFragment(mClothesFragment);
        showFragment(mShoesBagsFragment);
        currentFragment = SHOES_BAGS_FRAGMENT_TAG;
        currentPage = oldShoesBagsPage;
    }

    /**
     * 添加两个fragment
     */
    private void initFragment(int type) {
        mFragmentManager = getSupportFragmentManager();
        // When the activity is re-created, fragments already held under these tags are reused
        // instead of new copies being added. The listener is set on both reused and new instances
        // so their callbacks reach this activity.
        mClothesFragment = (FragmentOfClothesCollection) mFragmentManager.findFragmentByTag(CLOTHES_FRAGMENT_TAG);
        if (mClothesFragment == null) {
            mClothesFragment = new FragmentOfClothesCollection();//服装收藏fragment
        }
        mClothesFragment.setOnClothesColStatusChangedListener(this);
        mShoesBagsFragment = (FragmentOfShoesBagCollection) mFragmentManager.findFragmentByTag(SHOES_BAGS_FRAGMENT_TAG);
        if (mShoesBagsFragment == null) {
            mShoesBagsFragment = new FragmentOfShoesBagCollection();//鞋包收藏fragment
        }
        mShoesBagsFragment.setOnShoesBagsColStatusChangedListener(this);
        if (type == 0) {
            showClothesFragment();
        } else if (type == 1) {
            showClothesFragment();
        } else if (type == 2) {
            showShoesBagsFragment();
        }
    }

    @Override
    public void OnClothesColStatusChanged(String currentPage) {
        // Both the live page and the remembered page for this category are updated, so a later
        // category switch can restore it.
        this.currentPage = currentPage;
        oldClothesPage = currentPage;
    }

    @Override
    public void OnShoesBagsColStatusChanged(String currentPage) {
        this.currentPage = currentPage;
        oldShoesBagsPage = currentPage;
    }

    //往FragmentManager添加Fragment，首次使用，以后用show和hide（fragment加载过的话）
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        // Each helper commits its own transaction and ignores a null fragment.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(containerViewId, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    // 显示Fragment
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
    }

    // 隐藏fragment
    protected void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }
}
