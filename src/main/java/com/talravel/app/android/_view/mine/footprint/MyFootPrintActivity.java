/*
 * Shows three footprint lists (clothes, shoes and bags, fashion circle) in one container and
 * switches between them from a popup menu that drops down from the title. Three boolean flags
 * record which list is current. Each show* method sets the title text, the popup item colors and
 * the flags, then calls updateFrament, which hides the other fragments and shows or adds the
 * chosen one in one transaction. The edit button flips its own text between "编辑" and "取消" and
 * locks the title while editing. For the clothes and circle lists it passes that text to the
 * fragment, and their delete listener puts the button back.
 */
package com.talravel.app.android._view.mine.footprint;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.base.BaseActivity;

public class MyFootPrintActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.foot_print_back)
    LinearLayout mBack;//返回按钮
    @BindView(R.id.foot_print_name_title)
    TextView mTitle;//标题
    @BindView(R.id.foot_print_edit)
    TextView mEditOptions;//编辑按钮
    @BindView(R.id.foot_print_container)
    FrameLayout mRecyContainer;//recyClerVIew的父容器
    private FragmentManager mFragmentManager;//fragemnt管理容器
    /**
     * Exactly one of these three flags is true at any time, because each show* method sets all
     * three together. Clothes is the starting selection.
     */
    private boolean isClothesFoot = true;
    private boolean isShoesFoot = false;
    private boolean isCircle = false;

    private PopupWindow popupWindow;
    private TextView mClothes;
    private TextView mShoesBag;
    private TextView mCircle;
    /**
     * Each fragment is created once in initFragemnt and reused: switching lists hides and shows
     * these instances rather than creating new ones.
     */
    private MyFootPrintShoesV73 mShoesBagsFragment;
    private MyFootPrintClothesFragment myClothesFootPrintFragment;
    private MyFootPrintCircleFragment mMCirclrFragment;


    @Override
    protected void initView() {
        PrintUtilsJava.pringtLog("MyFootPrintActivity-------002");
        mFragmentManager = getSupportFragmentManager();
        // The fragment manager can restore fragments from saved state into the container. They are
        // removed here so that the new instances added by updateFrament do not sit on top of old
        // ones.
        if (mFragmentManager.getFragments() != null) {
            FragmentTransaction restoredTransaction = mFragmentManager.beginTransaction();
            for (Fragment restored : mFragmentManager.getFragments()) {
                if (restored != null && restored.getId() == R.id.foot_print_container) {
                    restoredTransaction.remove(restored);
                }
            }
            // Transactions run in commit order, so these removals take effect before the add that
            // updateFrament queues afterwards.
            restoredTransaction.commit();
        }
        // The order matters. The popup must exist first because the show* methods recolor its
        // items. The fragments must exist before updateFrament adds the clothes fragment.
        initPopupWindow();
        initFragemnt();//初始化fragment
        updateFrament();//更新refragment
    }


    @Override
    protected void initData() {
        mBack.setOnClickListener(this);
        mEditOptions.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_foot_print, null);
        mClothes = (TextView) view.findViewById(R.id.foot_print_clothes);
        mShoesBag = (TextView) view.findViewById(R.id.foot_print_shoes_bag);
        mCircle = (TextView) view.findViewById(R.id.foot_print_fashion_circle);
        // The starting highlight matches isClothesFoot being true. The circle item keeps its
        // layout color until a show* method sets it.
        mClothes.setTextColor(getResources().getColor(R.color.color_ff3c74));
        mShoesBag.setTextColor(getResources().getColor(R.color.color_000000));
        mClothes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Each menu item dismisses the popup first. It then either toasts that this list
                // is already shown, or switches to it.
                if (isClothesFoot) {
                    showToast("亲,当前就是鞋服装足迹哟");
                } else {
                    showClothesFootPrint();
                }
            }
        });
        mShoesBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (isShoesFoot) {
                    showToast("亲,当前就是鞋包足迹哟");
                } else {
                    showShoesFootPrint();
                }
            }
        });
        mCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (isCircle) {
                    showToast("亲,当前就是时尚圈足迹哟");
                } else {
                    showFashionCircle();//点击时尚圈菜单
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable plus a background drawable lets a tap outside the
        // popup, or the back key, close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.update();
    }

    /**
     * 更新服装足迹
     */
    private void showClothesFootPrint() {
        mTitle.setText("服装趋势-足迹");
        mClothes.setTextColor(getResources().getColor(R.color.color_ff3c74));
        mShoesBag.setTextColor(getResources().getColor(R.color.color_000000));
        mCircle.setTextColor(getResources().getColor(R.color.color_000000));
        isCircle = false;
        isClothesFoot = true;
        isShoesFoot = false;
        updateFrament();
    }

    /**
     * 时尚圈页面
     */
    private void showFashionCircle() {
        mTitle.setText("时尚圈-足迹");
        mShoesBag.setTextColor(getResources().getColor(R.color.color_000000));
        mClothes.setTextColor(getResources().getColor(R.color.color_000000));
        mCircle.setTextColor(getResources().getColor(R.color.color_ff3c74));
        isCircle = true;
        isClothesFoot = false;
        isShoesFoot = false;
        updateFrament();
    }

    /**
     * 更新鞋包足迹数据
     */
    private void showShoesFootPrint() {
        mTitle.setText("鞋包趋势-足迹");
        mShoesBag.setTextColor(getResources().getColor(R.color.color_ff3c74));
        mClothes.setTextColor(getResources().getColor(R.color.color_000000));
        mCircle.setTextColor(getResources().getColor(R.color.color_000000));
        isCircle = false;
        isClothesFoot = false;
        isShoesFoot = true;
        updateFrament();
    }

    /**
     * 初始化fragement
     */
    private void initFragemnt() {
        myClothesFootPrintFragment = new MyFootPrintClothesFragment();
        // After a successful delete, this listener re-enables the title and resets the button
        // text. The activity then leaves edit mode without a second tap.
        myClothesFootPrintFragment.setOnFootPrintDeleterListner(new MyFootPrintBastFragment.OnFootPrintDeleteListener() {
            @Override
            public void onFootPrintDeleted() {
                mTitle.setEnabled(true);
                mEditOptions.setText("编辑");
            }
        });
        mShoesBagsFragment = new MyFootPrintShoesV73();
        mMCirclrFragment = new MyFootPrintCircleFragment();
        mMCirclrFragment.setOnFootPrintDeleterListner(new MyFootPrintBastFragment.OnFootPrintDeleteListener() {
            @Override
            public void onFootPrintDeleted() {
                mTitle.setEnabled(true);
                mEditOptions.setText("编辑");
            }
        });

    }

    /**
     * 跟新fragment布局
     */
    private void updateFrament() {
        // Only the branch for the current flag runs, and it commits one transaction. For example,
        // the first switch from clothes to circle hides clothes, skips shoes because it is not yet
        // added, and adds circle. Later switches only hide and show, so each list keeps what it
        // has loaded.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (isClothesFoot) {
            if (mShoesBagsFragment != null && mShoesBagsFragment.isAdded()) {
                fragmentTransaction.hide(mShoesBagsFragment);
            }
            if (mMCirclrFragment != null && mMCirclrFragment.isAdded()) {
                fragmentTransaction.hide(mMCirclrFragment);
            }
            if (myClothesFootPrintFragment != null && myClothesFootPrintFragment.isAdded()) {
                fragmentTransaction.show(myClothesFootPrintFragment);
            } else {
                // On the first display the fragment is not yet added, so it is put into the
                // container instead of shown.
                fragmentTransaction.add(R.id.foot_print_container, myClothesFootPrintFragment);
            }
            fragmentTransaction.commit();
        } else if (isShoesFoot) {
            if (myClothesFootPrintFragment != null && myClothesFootPrintFragment.isAdded()) {
                fragmentTransaction.hide(myClothesFootPrintFragment);
            }
            if (mMCirclrFragment != null && mMCirclrFragment.isAdded()) {
                fragmentTransaction.hide(mMCirclrFragment);
            }
            if (mShoesBagsFragment != null && mShoesBagsFragment.isAdded()) {
                fragmentTransaction.show(mShoesBagsFragment);
            } else {
                fragmentTransaction.add(R.id.foot_print_container, mShoesBagsFragment);
            }
            fragmentTransaction.commit();
        } else if (isCircle) {
            if (myClothesFootPrintFragment != null && myClothesFootPrintFragment.isAdded()) {
                fragmentTransaction.hide(myClothesFootPrintFragment);
            }
            if (mShoesBagsFragment != null && mShoesBagsFragment.isAdded()) {
                fragmentTransaction.hide(mShoesBagsFragment);
            }
            if (mMCirclrFragment != null && mMCirclrFragment.isAdded()) {
                fragmentTransaction.show(mMCirclrFragment);
            } else {
                fragmentTransaction.add(R.id.foot_print_container, mMCirclrFragment);
            }
            fragmentTransaction.commit();
        }
    }


    @Override
    protected void initPresenter() {


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_foot_print;
    }

    @Override
    public void onClick(View view) {
        // The ids are those of the three views bound to this listener in initData.
        switch (view.getId()) {
            case R.id.foot_print_back:
                finish();
                break;
            case R.id.foot_print_edit:
                editFootPrint();//点击编辑按钮
                break;
            case R.id.foot_print_name_title:
                showChooesPop();//点击选项
                break;
        }
    }

    /**
     * 点击编辑按钮
     */
    private void editFootPrint() {
        //MyClothesFootPrint
        if (isClothesFoot && !isShoesFoot && !isCircle) {
            // The button text doubles as the edit state. "编辑" means not editing; tapping sets "取消"
            // and disables the title so the list cannot be switched mid-edit.
            if (mEditOptions.getText().equals("编辑")) {
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);//编辑状态下，标题不能点击
            } else {
                mTitle.setEnabled(true);//取消编辑状态
                mEditOptions.setText("编辑");
            }
            // The fragment receives the new text, so "取消" puts it into delete mode and "编辑" takes
            // it out.
            myClothesFootPrintFragment.setCondition(mEditOptions.getText().toString());//将编辑的状态告诉根节点
        } else if (!isClothesFoot && isShoesFoot && !isCircle) {
            //MyShoesFootPrint
            if (mEditOptions.getText().equals("编辑")) {
                // In the shoes branch only the button text and the title state change; no fragment
                // is called.
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);//编辑状态下，标题不能点击
            } else {
                mTitle.setEnabled(true);//取消编辑状态
                mEditOptions.setText("编辑");
            }
        } else if (!isClothesFoot && !isShoesFoot && isCircle) {
            //MyCircleFootPrint
            if (mEditOptions.getText().equals("编辑")) {
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);//编辑状态下，标题不能点击
            } else {
                mTitle.setEnabled(true);//取消编辑状态
                mEditOptions.setText("编辑");
            }
            // Same hand-off as the clothes branch, sent to the circle fragment.
            mMCirclrFragment.setCondition(mEditOptions.getText().toString());//告诉根节点是否为编辑状态
        }
    }

    /**
     * 展示选项
     */
    private void showChooesPop() {
        // Tapping the title toggles the popup, which opens anchored just below the title.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mTitle);
        } else {
            popupWindow.dismiss();
        }

    }

}
