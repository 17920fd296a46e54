/*
 * A full-screen dialog that pages through a list of pictures. It shows animated left and right
 * arrows, an optional favourite heart, and a prompt to save the picture to the device. Builder
 * holds the list, the current index and the heart state. create() inflates the layout, wires the
 * pager, heart and back button, and returns the dialog, which show() then stretches over the whole
 * screen. Tapping the heart posts an add or delete request, and the result comes back by tag to
 * Builder's callbacks, which update the tapped item's isFav flag and, if that page is still
 * showing, the icon.
 */
package com.talravel.app.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.adapter.PhotoPageAdapter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PhotoPageView extends Dialog {
    public PhotoPageView(Context context) {
        super(context);
    }
    public PhotoPageView(Context context, int theme) {
        super(context, theme);
    }
    @Override
    public void show() {
        // Calls super.show() first, then sets the window attributes: anchored at the bottom,
        // matching the parent in both directions, with the decor padding removed so the pager
        // fills the screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Builds the dialog and also receives the favourite requests' results, because it passes
     * itself as the callback to postParams. setCollection and setOnPhotoPagerScrolledListener are
     * meant to be called before create(). create() reads mCollection once for the starting page,
     * while the page listener reads both values again on each page change.
     */
    public static class Builder implements StringCallBackListener<BaseResponse> {
        private PhotoPageView dialog;
        private Context mContext;
        private OnPhotoPagerScrolledListener pagerListener;
        private List<AttachPictureBean.ResultBean> mData;
        private int mPosition;
        /**
         * Fixed at construction. Together with an item's canDown flag, these decide whether the
         * save prompt may start a download.
         */
        private final int isPower;
        private final int isTry;
        /**
         * Public and mutable. When it equals 5, tapping a picture shows no save prompt at all.
         */
        public int hideDown = 1;
        private MultiTouchViewPager mPager;
        FontIconView leftIcon,rightIcon;
        ImageView collection;
        RelativeLayout collectionContainer;
        /**
         * The heart container is shown only when this equals 1; any other value hides it.
         */
        int mCollection = 0;
        /**
         * Mirrors isFav of the page currently shown. The heart's click handler reads it to choose
         * between delFav and addFav.
         */
        private boolean mCurrentFav = false;
        /**
         * Index captured when the heart is tapped, so a reply that arrives after a swipe still
         * updates the item that was tapped.
         */
        private int mPendingPosition;
        public void setCollection(int collection) {
            mCollection = collection;
            PrintUtilsJava.pringtLog("mCollection0302-setCollection--"+mCollection);
        }

        public Builder(Context context, List<AttachPictureBean.ResultBean> list, int position, int isPower, int isTry) {
            this.mContext = context;
            this.mData = list;
            this.mPosition = position;
            this.isPower = isPower;
            this.isTry = isTry;
        }

        /**
         * Builds a UserCenter/delFav request whose fields are filled through getParams(),
         * serialises it with Gson, and posts it as a UTF-8 JSON body. Tag 602 routes the reply
         * back to onSuccess or onServerError here. A data_type of "5" sends type "4"; anything
         * else, null included, sends "3".
         */
        private void deleteCollection(String id, Context mContext,String data_type) {
            ReqParams params = new ReqParams();
            params.controller = "UserCenter";
            ReqParams.Params param = new ReqParams.Params();
            params.func = "delFav";
            params.setParams(param);
            if(TextUtils.equals(data_type,"5")){
                params.getParams().type="4";
            }else{
                params.getParams().type="3";
            }
            params.getParams().id=id;
            Gson gson = new Gson();
            String s = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

            Call<String> stringCall = HttpStringFactory
                    .getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .getInfoMationV7ShoesBase(body);
            ProxyRetrefit.getInstance().postParams(mContext, stringCall, BaseResponse.class, 602, "1", this);
        }

        /**
         * Same request shape as deleteCollection but with func addFav, an extra pic_folder_id of
         * "0" and tag 601.
         */
        private void startCollection(String id, Context mContext,String data_type) {

            ReqParams params = new ReqParams();
            params.controller = "UserCenter";
            ReqParams.Params param = new ReqParams.Params();
            params.func = "addFav";
            params.setParams(param);
            if(TextUtils.equals(data_type,"5")){
                params.getParams().type="4";
            }else{
                params.getParams().type="3";
            }
            params.getParams().id=id;
            params.getParams().pic_folder_id="0";
            Gson gson = new Gson();
            String s = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

            Call<String> stringCall = HttpStringFactory
                    .getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .getInfoMationV7ShoesBase(body);
            ProxyRetrefit.getInstance().postParams(mContext, stringCall, BaseResponse.class, 601 , "1", this);
        }

        @Override
        public void onSuccess(BaseResponse response, String msg) {

            // Tags 601 (addFav) and 602 (delFav) are the ones passed to postParams. The item
            // marked is the one that was shown when the heart was tapped.
            switch (response.getTag()){
                case 601:
                    mData.get(mPendingPosition).isFav = true;
                    if (mPendingPosition == mPosition) {
                        collection.setImageResource(R.mipmap.like_pre);
                        mCurrentFav = true;
                    }
                    ToastUtils.showShort("收藏成功");
                    break;
                case 602:
                    // The heart icon and mCurrentFav change only when the user is still on the
                    // tapped page. Otherwise only the list entry changes, and onPageSelected picks
                    // up the new flag on return.
                    mData.get(mPendingPosition).isFav = false;
                    if (mPendingPosition == mPosition) {
                        collection.setImageResource(R.mipmap.like_nor);
                        mCurrentFav = false;
                    }
                    ToastUtils.showShort("取消收藏成功");
                    break;
            }

        }
        @Override
        public void onNetError(int tag, String errMsg) {
        }
        @Override
        public void onServerError(int tag, String msg) {
            // Only a failure toast is shown. The item's isFav and the heart keep their previous
            // state, so the next tap sends the same request again.
            switch (tag){
                case 601:
                    ToastUtils.showShort("收藏失败");
                    break;
                case 602:
                    ToastUtils.showShort("取消收藏失败");
                    break;
            }
        }

        public void setOnPhotoPagerScrolledListener(OnPhotoPagerScrolledListener listener){
            this.pagerListener = listener;
        }

        /**
         * Chooses which arrows to show for the given index. For example, with four pictures, index
         * 0 shows only the right arrow, index 3 only the left, and 1 or 2 both. A single picture
         * shows neither, and a null list changes nothing. Each arrow's animation is cleared before
         * it is restarted or hidden, because the animations repeat forever.
         */
        private void setIndicatorIamge(int position) {
            if (mData != null) {
                if (mData.size() == 1) {
                    leftIcon.setVisibility(View.GONE);
                    rightIcon.setVisibility(View.GONE);
                    leftIcon.clearAnimation();
                    rightIcon.clearAnimation();
                    return;
                }
               if (position == 0) {
                leftIcon.clearAnimation();
                leftIcon.setVisibility(View.GONE);
                rightIcon.clearAnimation();
                rightIcon.setVisibility(View.VISIBLE);
                startBtnAnimation(rightIcon);
            } else if (position == mData.size() - 1) {
                leftIcon.clearAnimation();
                leftIcon.setVisibility(View.VISIBLE);
                startBtnAnimationL(leftIcon);
                rightIcon.clearAnimation();
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.clearAnimation();
                leftIcon.clearAnimation();
                leftIcon.setVisibility(View.VISIBLE);
                startBtnAnimationL(leftIcon);
                rightIcon.setVisibility(View.VISIBLE);
                startBtnAnimation(rightIcon);
            }
            }
        }

        /**
         * Fades the view from opaque to transparent while sliding it one own-width to the right
         * over 1300 ms, repeating without end. The AnimationSet shares one interpolator between
         * the two parts.
         */
        private void startBtnAnimation(View view) {

            if (view == null) return;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(1300);
            alphaAnimation.setFillAfter(false);
            alphaAnimation.setRepeatCount(Animation.INFINITE);

            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(1300);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnimation);
            set.addAnimation(translateAnimation);

            if (view != null) {
                view.startAnimation(set);
            }
        }
        /**
         * Mirror of startBtnAnimation: the translate target is -1 times the view's own width, so
         * the arrow drifts left.
         */
        private void startBtnAnimationL(View view) {

            if (view == null) return;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(1300);
            alphaAnimation.setFillAfter(false);
            alphaAnimation.setRepeatCount(Animation.INFINITE);

            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(1300);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnimation);
            set.addAnimation(translateAnimation);

            if (view != null) {
                view.startAnimation(set);
            }
        }

        public PhotoPageView create() {
            PrintUtilsJava.pringtLog("mCollection0302-create--"+mCollection);
            LayoutInflater inflater = (LayoutInflater)mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PhotoPageView(mContext, R.style.PhotoPageView);
            // Stops both arrows' endless animations when the dialog closes by any route.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (leftIcon != null) leftIcon.clearAnimation();
                    if (rightIcon != null) rightIcon.clearAnimation();
                }
            });
            View layout = inflater.inflate(R.layout.item_photo_view_layout, null);

            mPager = (MultiTouchViewPager) layout.findViewById(R.id.photo_view);
            leftIcon = (FontIconView) layout.findViewById(R.id.left_icon);
            rightIcon = (FontIconView) layout.findViewById(R.id.right_icon);
            collection = (ImageView) layout.findViewById(R.id.v7_folder_pic_details_like_image);
            collectionContainer = (RelativeLayout) layout.findViewById(R.id.v7_folder_pic_details_like_container);
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Records which item the request is for before sending it, so the callback can
                    // match the reply to this item.
                    mPendingPosition = mPosition;
                    if(mCurrentFav){
                        deleteCollection(mData.get(mPosition).id,mContext,mData.get(mPosition).data_type);
                    }else{
                        startCollection(mData.get(mPosition).id,mContext,mData.get(mPosition).data_type);
                    }
                }
            });
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps mPosition in step with the pager, so heart taps and the reply check in
                    // onSuccess refer to the visible page.
                    mPosition = position;
                    if(pagerListener != null){
                        pagerListener.onPageScrolled(position);
                    }
                    setIndicatorIamge(position);
                    try{
                        // Re-reads the heart state for the new page from its isFav flag, so the
                        // icon follows each picture as the user swipes.
                        if(mCollection == 1){
                            collectionContainer.setVisibility(View.VISIBLE);
                            AttachPictureBean.ResultBean resultBean = mData.get(position);
                              mCurrentFav = resultBean.isFav;
                            if(resultBean.isFav){
                                collection.setImageResource(R.mipmap.like_pre);
                            }else {
                                collection.setImageResource(R.mipmap.like_nor);
                            }
                        }else {
                            collectionContainer.setVisibility(View.GONE);
                        }

                    }catch (Exception e){

                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            layout.findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null) dialog.dismiss();
                }
            });

            PhotoPageAdapter pagerAdapter = new PhotoPageAdapter(mContext, mData);
            pagerAdapter.setOnItemClickedLisenter(new PhotoPageAdapter.OnItemClickedLisenter() {

                @Override
                public void onItemClicked(final String downUrl, final boolean canDown) {
                    // Returns before any dialog is shown when hideDown is 5.
                    if(hideDown == 5) return;
                    DialogUtils.showDialog(mContext, "", "是否保存图片", false, true, new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // The download goes ahead when isPower is 1 and isTry is 0, or
                                // when the tapped item allows it. For example, isPower 1, isTry 1
                                // and canDown false leads to the no-permission toast and no
                                // download.
                                if (!(isPower == 1 && isTry == 0) && !canDown) {
                                    ToastUtils.showShort("暂无下载权限!");
                                    return;
                                }
                                // Hands the URL to AsynDownLoagPic for a background download.
                                new AsynDownLoagPic(mContext).execute(downUrl);
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void closedDialog() {
                    if(dialog != null) dialog.dismiss();
                }
            });
            mPager.setAdapter(pagerAdapter);
            // Keeps up to six pages on each side of the current one alive in the pager.
            mPager.setOffscreenPageLimit(6);
            // The arrows and heart for the starting page are then set directly below, rather than
            // relying on a page-selected callback for the first page.
            mPager.setCurrentItem(mPosition);
            setIndicatorIamge(mPosition);
            PrintUtilsJava.pringtLog("mCollection0302---"+mCollection);
            try{
                if(mCollection == 1){
                    collectionContainer.setVisibility(View.VISIBLE);
                    AttachPictureBean.ResultBean resultBean = mData.get(mPosition);
                    mCurrentFav = resultBean.isFav;
                    if(resultBean.isFav){
                        collection.setImageResource(R.mipmap.like_pre);
                    }else {
                        collection.setImageResource(R.mipmap.like_nor);
                    }

                }else {
                    collectionContainer.setVisibility(View.GONE);
                }

           }catch (Exception e){

            }
            // The layout is attached only after every listener and the adapter are in place, and
            // the dialog is returned unshown for the caller to show().
            dialog.setContentView(layout);
            return dialog;
        }

        public interface OnPhotoPagerScrolledListener {
            void onPageScrolled(int position);
        }

    }

}
