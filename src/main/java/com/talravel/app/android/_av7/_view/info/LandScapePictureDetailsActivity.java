/*
 * Full-screen pager over the pictures held in WeakDataHolder, with a page counter and a download
 * button for each picture. initData copies only the ResultBean items into mPictureList and closes
 * the screen if none remain. Otherwise it installs the adapter and jumps to the clamped start
 * page. showPage keeps the counter and the download button in step with the selected page. Each
 * page is a zoomable drawee view loaded from pictureUrl.
 */
package com.talravel.app.android._av7._view.info;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.Zoomable2DraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览: 左右翻看 WeakDataHolder 里 "Picture_list" 的图片 (AttachPictureBean.ResultBean)。
 * Extras: "position" 起始位置; "hideDown" 为 1 时不显示下载, 否则有下载权限 (isRightD) 的图片可下载。
 */
public class LandScapePictureDetailsActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mIndex;
    private TextView mDown;
    /**
     * Filled only in initData and read by the adapter, showPage and the download click. Nothing
     * changes it afterwards, so getCount stays steady while the pager is shown.
     */
    private final List<AttachPictureBean.ResultBean> mPictureList = new ArrayList<>();
    /**
     * Read by showPage on every page change; only the value 1 hides the download button.
     */
    private int mHideDown;

    @Override
    protected int setLayout() {
        return R.layout.activity_land_scape_picture_details;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.land_scape_pic_pager);
        mIndex = (TextView) findViewById(R.id.land_scape_pic_index);
        mDown = (TextView) findViewById(R.id.land_scape_pic_down);
        findViewById(R.id.land_scape_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mViewPager.getCurrentItem();
                // Bound check so a click can't index past the list, e.g. when the list stayed
                // empty and the screen is finishing.
                if (position < mPictureList.size()) {
                    String url = pictureUrl(mPictureList.get(position));
                    if (!TextUtils.isEmpty(url)) {
                        new AsynDownLoagPic(mContext).execute(url);
                    }
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        mHideDown = getIntent().getIntExtra("hideDown", 0);
        // Items that are not ResultBean are dropped, so a missing or mistyped entry leaves an
        // empty list instead of causing a cast failure.
        Object data = WeakDataHolder.getInstance().getData("Picture_list");
        if (data instanceof List) {
            for (Object item : (List<Object>) data) {
                if (item instanceof AttachPictureBean.ResultBean) {
                    mPictureList.add((AttachPictureBean.ResultBean) item);
                }
            }
        }
        if (mPictureList.isEmpty()) {
            // With nothing to show, the screen closes; the return keeps the adapter from being set
            // on an empty list.
            finish();
            return;
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start, e.g. position 5 with 3 pictures, or a negative one, falls back to
        // the first page.
        if (position < 0 || position >= mPictureList.size()) {
            position = 0;
        }
        mViewPager.setAdapter(new PicturePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        mViewPager.setCurrentItem(position, false);
        // Called directly because onPageSelected does not fire when the item is already current,
        // as for position 0.
        showPage(position);
    }

    private void showPage(int position) {
        mIndex.setText((position + 1) + "/" + mPictureList.size());
        // The button shows only when hideDown is not 1 and the picture carries isRightD, e.g.
        // hideDown 0 with isRightD true.
        boolean canDown = mHideDown != 1 && mPictureList.get(position).isRightD;
        mDown.setVisibility(canDown ? View.VISIBLE : View.GONE);
    }

    private static String pictureUrl(AttachPictureBean.ResultBean bean) {
        // Uses vip_picture when it is non-empty and otherwise app_picture, which may itself be
        // empty; callers then skip loading or downloading.
        if (!TextUtils.isEmpty(bean.vip_picture)) {
            return bean.vip_picture;
        }
        return bean.app_picture;
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so instantiateItem returns the view it adds and
            // destroyItem removes that same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Zoomable2DraweeView imageView = new Zoomable2DraweeView(container.getContext());
            String url = pictureUrl(mPictureList.get(position));
            if (!TextUtils.isEmpty(url)) {
                imageView.setImageURI(Uri.parse(url));
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
