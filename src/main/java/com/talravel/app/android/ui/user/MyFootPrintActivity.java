/*
 * Shows one of three footprint lists (clothes, shoes and bags, fashion circle) in a single
 * container and switches between them from a popup that drops down under the title. Three flags
 * record the current category, and exactly one of them is true at any time. Each switch updates
 * the title text, the popup highlight and the flags, then calls updateFrament, which hides the
 * other fragments and shows or adds the current one. The edit button toggles between the labels
 * "编辑" and "取消" and passes the new label to the current fragment. A fragment's delete callback
 * resets that state. The activity also closes itself when the event bus delivers message type 21.
 */
package com.talravel.app.android.ui.user;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.ui.user.collfoot.circle_print.MyFashionCircleFragment;
import com.talravel.app.android.ui.user.collfoot.clothes_print.MyClothesFootPrintFragment;
import com.talravel.app.android.ui.user.collfoot.shoes_print.ShoesFootPrintFragmentNew;

import org.greenrobot.eventbus.Subscribe;

public class MyFootPrintActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mEditOptions;
    private TextView mTitle;
    private FrameLayout mRecyContainer;
    /**
     * Exactly one of these three flags is true: clothes starts selected, and each show method sets
     * one flag and clears the other two.
     */
    private boolean isClothesFoot = true;
    private boolean isShoesFoot = false;
    private boolean isCircle = false;
    private FragmentManager mFragmentManager;
    /**
     * The three fragments are created once in initFragemnt and reused for every switch, so each
     * list keeps its state while hidden.
     */
    private MyClothesFootPrintFragment myClothesFootPrintFragment;
    private ShoesFootPrintFragmentNew mShoesBagsFragment;
    private PopupWindow popupWindow;
    private TextView mClothes;
    private TextView mShoesBag;
    private TextView mCircle;
    private MyFashionCircleFragment mMCirclrFragment;

    @Override
    protected int createLayout() {
        return R.layout.activity_my_foot_print;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.foot_print_back);
        mTitle = (TextView) findViewById(R.id.foot_print_name_title);
        mEditOptions = (TextView) findViewById(R.id.foot_print_edit);
        mRecyContainer = (FrameLayout) findViewById(R.id.foot_print_container);
        mFragmentManager = getSupportFragmentManager();
        // Order matters: the popup's text views must exist before any show method recolours them,
        // and the fragments must exist before updateFrament adds the clothes fragment for the
        // first screen.
        initPopupWindow();
        initFragemnt();
        updateFrament();
        // Registered once the views are ready, so an incoming event can safely call finish(); it
        // is unregistered in onDestroy.
        EventTools.getInstance().register(this);
        initListener();
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Only message type 21 is handled; all other events are ignored.
        if (event.getMessageType() == 21) {
            finish();
        }
    }


    protected void initListener() {
        mBack.setOnClickListener(this);
        mEditOptions.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, a tap on the title opens or closes the category popup, and the
        // edit button toggles edit mode.
        switch (v.getId()) {
          case R.id.foot_print_back:
            finish();
            break;
          case R.id.foot_print_name_title:
            showChooesPop();
            break;
          case R.id.foot_print_edit:
            editFootPrint();
            break;
        }
    }

    /**
     * 编辑---取消转化
     */
    private void editFootPrint() {
        // The three branches differ only in which fragment is told. The label flips between "编辑"
        // and "取消", and the title is disabled while the label reads "取消" so the category cannot
        // change mid-edit. For example, a label of "编辑" becomes "取消", the title is disabled, and
        // the fragment receives "取消".
        if (isClothesFoot && !isShoesFoot && !isCircle) {
            if (mEditOptions.getText().equals("编辑")) {
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);
            } else {
                mTitle.setEnabled(true);
                mEditOptions.setText("编辑");
            }
            // The fragment receives the label text after the flip, not the value before it.
            myClothesFootPrintFragment.setCondition(mEditOptions.getText().toString());
        } else if (!isClothesFoot && isShoesFoot && !isCircle) {
            if (mEditOptions.getText().equals("编辑")) {
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);
            } else {
                mTitle.setEnabled(true);
                mEditOptions.setText("编辑");
            }
            mShoesBagsFragment.setCondition(mEditOptions.getText().toString());
        } else if (!isClothesFoot && !isShoesFoot && isCircle) {
            if (mEditOptions.getText().equals("编辑")) {
                mEditOptions.setText("取消");
                mTitle.setEnabled(false);
            } else {
                mTitle.setEnabled(true);
                mEditOptions.setText("编辑");
            }
            mMCirclrFragment.setCondition(mEditOptions.getText().toString());
        }
    }

    /**
     * 展开关闭往pop
     */
    private void showChooesPop() {
        // The title tap works as a toggle: it shows the popup anchored below the title if it is
        // hidden, and dismisses it otherwise.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mTitle);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_foot_print, null);
        mClothes = (TextView) mPopupWindowView.findViewById(R.id.foot_print_clothes);
        mShoesBag = (TextView) mPopupWindowView.findViewById(R.id.foot_print_shoes_bag);
        mCircle = (TextView) mPopupWindowView.findViewById(R.id.foot_print_fashion_circle);
        // The initial highlight matches the initial flags, with clothes in red and the other
        // entries in black.
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mClothes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Choosing the category that is already shown only displays a message; it does not
                // rerun the switch or rebuild the fragment transaction.
                if (isClothesFoot) {
                    showMessage("亲,当前就是鞋服装足迹哟");
                } else {
                    showClothesFootPrint();
                }
            }
        });
        mShoesBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (isShoesFoot) {
                    showMessage("亲,当前就是鞋包足迹哟");
                } else {
                    showShoesFootPrint();
                }
            }
        });
        mCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (isCircle) {
                    showMessage("亲,当前就是时尚圈足迹哟");
                } else {
                    showFashionCircle();
                }
            }
        });
        // The popup is sized to its content. It is focusable and touchable outside, and has a
        // background drawable, so a touch outside the popup closes it.
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }

    private void initFragemnt() {
        myClothesFootPrintFragment = new MyClothesFootPrintFragment();
        // After a fragment reports a deletion, the header returns to non-edit state: the title is
        // re-enabled and the label goes back to "编辑".
        myClothesFootPrintFragment.setOnFootPrintDeleterListner(
                new MyClothesFootPrintFragment.OnFootPrintDeleteListener() {
                    @Override
                    public void onFootPrintDeleted() {
                        mTitle.setEnabled(true);
                        mEditOptions.setText("编辑");
                    }
                });


        mShoesBagsFragment = new ShoesFootPrintFragmentNew();
        mShoesBagsFragment.setOnFootPrintDeleterListner(
                new ShoesFootPrintFragmentNew.OnFootPrintDeleteListener() {
                    @Override
                    public void onFootPrintDeleted() {
                        mTitle.setEnabled(true);
                        mEditOptions.setText("编辑");
                    }
                });
        mMCirclrFragment = new MyFashionCircleFragment();
        mMCirclrFragment.setOnCirclePrintDeleterListner(
                new MyFashionCircleFragment.OnCirclePrintDeleteListener() {
                    @Override
                    public void onCirclePrintDeleted() {
                        mTitle.setEnabled(true);
                        mEditOptions.setText("编辑");
                    }
                });
    }


    /**
     * 切换服装足迹
     */
    private void showClothesFootPrint() {
        // The clothes category is selected: the title text changes, the clothes entry is
        // highlighted, the flags are updated, and updateFrament applies the change.
        mTitle.setText("服装趋势-足迹");
        mClothes.setTextColor(getResources().getColor(R.color.red_text));
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mCircle.setTextColor(getResources().getColor(R.color.black));
        isCircle = false;
        isClothesFoot = true;
        isShoesFoot = false;
        updateFrament();
    }

    /**
     * 切换时尚圈
     */
    private void showFashionCircle() {
        mTitle.setText("时尚圈-足迹");
        mShoesBag.setTextColor(getResources().getColor(R.color.black));
        mClothes.setTextColor(getResources().getColor(R.color.black));
        mCircle.setTextColor(getResources().getColor(R.color.red_text));
        isCircle = true;
        isClothesFoot = false;
        isShoesFoot = false;
        updateFrament();
    }


    /**
     * 切换鞋包足迹
     */
    private void showShoesFootPrint() {
        mTitle.setText("鞋包趋势-足迹");
        mShoesBag.setTextColor(getResources().getColor(R.color.red_text));
        mClothes.setTextColor(getResources().getColor(R.color.black));
        mCircle.setTextColor(getResources().getColor(R.color.black));
        isCircle = false;
        isClothesFoot = false;
        isShoesFoot = true;
        updateFrament();
    }

    /**
     * Builds one transaction that hides whichever other fragments are already added. It then shows
     * the current fragment if it was added before, or adds it to the container on its first use.
     * For example, at start the clothes fragment is added. Switching to shoes hides clothes and
     * adds shoes. Switching back hides shoes and shows clothes again without recreating it.
     */
    private void updateFrament() {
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
            } else
                fragmentTransaction.add(R.id.foot_print_container, myClothesFootPrintFragment);
            // A committed transaction is applied asynchronously by the fragment manager, not at
            // the moment of this call.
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
            } else
                fragmentTransaction.add(R.id.foot_print_container, mShoesBagsFragment);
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
            } else
                fragmentTransaction.add(R.id.foot_print_container, mMCirclrFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initView, so the event bus no longer holds
        // this activity after it is destroyed.
        EventTools.getInstance().unregister(this);
    }

}
