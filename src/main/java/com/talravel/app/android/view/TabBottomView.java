/*
 * Builds a bottom tab bar of five tabs, each a clickable container holding an image and a label,
 * inflated from one layout. Every image and label is tagged with its container's id and kept in
 * one list, so selecting a tab means matching tags against that id. A click selects the matching
 * pair, then passes the container id to the registered listener. Skin image URLs and a selected
 * text color can be applied from outside. A net-skin flag saved in the user info held by
 * AppManager decides whether label colors are changed at all.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TabBottomView extends LinearLayout {

    // ******************************* 成员变量 *********************************
    private Context mContext;
    /**
     * Holds all ten image and label views, each tagged with the id of its tab container;
     * changeStatuesAndColor walks it to set selection.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Intrinsic size of the home tab background drawable, used as the requested size for every tab
     * image load.
     */
    private int mHeight;
    private int mWidth;
    private LinearLayout mRadionMainPage;
    private SimpleDraweeView mRadionMainPageImage;
    private TextView mMRadioMainPageText;
    private LinearLayout mRadioZiXunPage;
    private SimpleDraweeView mRadioZiXunPageIamge;
    private TextView mMRadioZiXunPageText;
    private LinearLayout mRadionFashionCirclePage;
    private SimpleDraweeView mRadionFashionCirclePageImage;
    private TextView mMRadionFashionCirclePageText;
    private LinearLayout mRadionEducationPage;
    private SimpleDraweeView mRadionEducationPageImage;
    private TextView mMRadionEducationPageText;
    private LinearLayout mRadionPersionCenterPage;
    private SimpleDraweeView mRadionPersionCenterPageImage;
    private TextView mMRadionPersionCenterPageText;
    /**
     * Stays null until setOnPageChangedListener is called; clicks still change selection without
     * it.
     */
    private OnPageChangedListener mListener;
    /**
     * Color string set by setTabSelectedColor and parsed with Color.parseColor; while empty or
     * null, label colors are left as they are.
     */
    private String color;

    // ******************************* 构造方法 *********************************
    public TabBottomView(Context context) {
        super(context);
        initView(context);
    }

    public TabBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // ******************************** init视图 ******************************
    private void initView(Context context) {
        // Each tab is wired the same way: find the container, image and label, attach a click
        // handler, tag the image and label with the container id, and add both to mViewList.
        mContext = context;
        Resources resources = mContext.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.menus_homepage_bg);
        // The drawable is loaded only to read its size; it is not attached to any view here.
        mHeight = drawable.getIntrinsicHeight();
        mWidth = drawable.getIntrinsicWidth();
        LayoutInflater from = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, which is why findViewById on this works next.
        from.inflate(R.layout.item_tab_bottom_layout, this);
        mRadionMainPageImage = (SimpleDraweeView) findViewById(R.id.radion_main_page_image);
        mRadionMainPage = (LinearLayout) findViewById(R.id.radion_main_page);
        mMRadioMainPageText = (TextView) findViewById(R.id.radion_main_page_text);
//        主页
        mRadionMainPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the listener already sees the
                // new selected state.
                changeStatuesAndColor(v.getId());
                if (mListener != null) mListener.onPageChangedListener(v.getId());
            }
        });
        // Tag values are the container ids, the same value v.getId() reports on a click, which
        // lets changeStatuesAndColor pair the image and label with their tab.
        mRadionMainPageImage.setTag(R.id.radion_main_page);
        mMRadioMainPageText.setTag(R.id.radion_main_page);
        mViewList.add(mRadionMainPageImage);
        mViewList.add(mMRadioMainPageText);
        mRadioZiXunPageIamge = (SimpleDraweeView) findViewById(R.id.radio_zi_xun_page_iamge);
        mRadioZiXunPage = (LinearLayout) findViewById(R.id.radio_zi_xun_page);
//        咨询
        mRadioZiXunPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatuesAndColor(v.getId());
                if (mListener != null) mListener.onPageChangedListener(v.getId());
            }
        });
        mMRadioZiXunPageText = (TextView) findViewById(R.id.radio_zi_xun_page_text);
        mMRadioZiXunPageText.setTag(R.id.radio_zi_xun_page);
        mRadioZiXunPageIamge.setTag(R.id.radio_zi_xun_page);
        mViewList.add(mMRadioZiXunPageText);
        mViewList.add(mRadioZiXunPageIamge);
        mRadionFashionCirclePageImage = (SimpleDraweeView) findViewById(R.id.radion_fashion_circle_page_image);
        mRadionFashionCirclePage = (LinearLayout) findViewById(R.id.radion_fashion_circle_page);
        mRadionFashionCirclePage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatuesAndColor(v.getId());
                if (mListener != null) mListener.onPageChangedListener(v.getId());
            }
        });
        mMRadionFashionCirclePageText = (TextView) findViewById(R.id.radion_fashion_circle_page_text);
        mMRadionFashionCirclePageText.setTag(R.id.radion_fashion_circle_page);
        mRadionFashionCirclePageImage.setTag(R.id.radion_fashion_circle_page);
        mViewList.add(mMRadionFashionCirclePageText);
        mViewList.add(mRadionFashionCirclePageImage);
        mRadionEducationPageImage = (SimpleDraweeView) findViewById(R.id.radion_education_page_image);
//        教育
        mRadionEducationPage = (LinearLayout) findViewById(R.id.radion_education_page);
        mRadionEducationPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatuesAndColor(v.getId());
                if (mListener != null) {
                    mListener.onPageChangedListener(v.getId());
                }
            }
        });
        mMRadionEducationPageText = (TextView) findViewById(R.id.radion_education_page_text);
        mMRadionEducationPageText.setTag(R.id.radion_education_page);
        mRadionEducationPageImage.setTag(R.id.radion_education_page);
        mViewList.add(mMRadionEducationPageText);
        mViewList.add(mRadionEducationPageImage);
//        个人中心
        mRadionPersionCenterPage = (LinearLayout) findViewById(R.id.radion_persion_center_page);
        mRadionPersionCenterPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatuesAndColor(v.getId());
                if (mListener != null) {
                    mListener.onPageChangedListener(v.getId());
                }
            }
        });
        mRadionPersionCenterPageImage = (SimpleDraweeView) findViewById(R.id.radion_persion_center_page_image);
        mMRadionPersionCenterPageText = (TextView) findViewById(R.id.radion_persion_center_page_text);
        mMRadionPersionCenterPageText.setTag(R.id.radion_persion_center_page);
        mRadionPersionCenterPageImage.setTag(R.id.radion_persion_center_page);
        mViewList.add(mRadionPersionCenterPageImage);
        mViewList.add(mMRadionPersionCenterPageText);
    }

    private ColorStateList createColorStateList(int selectedColor, int normalTextColor) {
        int[] colors = new int[]{selectedColor, normalTextColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }

    // ******************************* 切换标签的颜色和图片 ****************************
    public void changeStatuesAndColor(int item) {
        // Marks the image and label whose tag equals item as selected and clears every other view
        // in the list. For example, item = R.id.radio_zi_xun_page selects only
        // mMRadioZiXunPageText and mRadioZiXunPageIamge.
        for (int i = 0; i < mViewList.size(); i++) {
            View view = mViewList.get(i);
            // Every view in mViewList has an Integer tag set in initView, so this unboxing cast
            // holds for all of them.
            if ((int) view.getTag() == item) {
                view.setSelected(true);
                try {
                    // Text color is changed only for labels, only when a color is set, and only
                    // when the saved user info says the net skin is in use; any exception from
                    // this check or from parsing is swallowed and the view keeps its color.
                    if (view instanceof TextView && (!TextUtils.isEmpty(color)) && AppManager.getInstance().getUserInfo().isUseNetSkin()) {
                        ((TextView) view).setTextColor(Color.parseColor(color));
                    }
                } catch (Exception e) {
                }
            } else {
                view.setSelected(false);
                try {
                    // Unselected labels get a fixed color under the same three conditions as the
                    // selected branch.
                    if (view instanceof TextView && (!TextUtils.isEmpty(color)) && AppManager.getInstance().getUserInfo().isUseNetSkin()) {
                        ((TextView) view).setTextColor(Color.parseColor("#EA2F1B"));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    // ******************************** 设置图片资源路径 ******************************
    public void setSkinLinkImg(String linkFashionCircleImg, String linkHomeImg, String linkInformationImg, String linkLeaningImg, String
            linkMyImg) {
        // Loads all five tab images at the stored drawable size and records in the user info
        // whether network skin images are used.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        // All-or-nothing: if any one of the five links is empty, no link is used and every tab
        // gets an empty path instead.
        if (TextUtils.isEmpty(linkFashionCircleImg) || TextUtils.isEmpty(linkHomeImg) || TextUtils.isEmpty(linkInformationImg) ||
                TextUtils.isEmpty(linkLeaningImg) || TextUtils.isEmpty(linkMyImg)) {
            userInfo.setUseNetSkin(false);
            //采用本地图片
            ImageLoadUtils.loadImageWithSize(mRadionMainPageImage, "", mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadioZiXunPageIamge, "", mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionFashionCirclePageImage, "", mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionEducationPageImage, "", mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionPersionCenterPageImage, "", mWidth, mHeight);
        } else {
            userInfo.setUseNetSkin(true);
            ImageLoadUtils.loadImageWithSize(mRadionMainPageImage, linkHomeImg, mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadioZiXunPageIamge, linkInformationImg, mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionFashionCirclePageImage, linkFashionCircleImg, mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionEducationPageImage, linkLeaningImg, mWidth, mHeight);
            ImageLoadUtils.loadImageWithSize(mRadionPersionCenterPageImage, linkMyImg, mWidth, mHeight);
        }
        // The saved flag is what changeStatuesAndColor later reads, so this method should run
        // before setTabSelectedColor for label colors to take effect.
        AppManager.getInstance().saveUserInfo(userInfo);

    }

    // ***************************** 设置选中颜色 *******************************
    public void setTabSelectedColor(String color) {
        // Storing the color alone does not repaint; the call that follows applies it and also
        // resets the selection to the home tab.
        this.color = color;
        //主页标记为选中状态
        changeStatuesAndColor(mRadionMainPage.getId());
    }

    /**
     * A later call replaces the earlier listener; passing null stops notifications.
     */
    public void setOnPageChangedListener(OnPageChangedListener mListener) {
        this.mListener = mListener;
    }


    // ************************** 回调 *****************************
    public interface OnPageChangedListener {
        /**
         * item is the id of the clicked tab container, matching the ids used as tags.
         */
        public void onPageChangedListener(int item);
    }
}
