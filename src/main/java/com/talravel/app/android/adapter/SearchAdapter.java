/*
 * Shows the search page's list with three row kinds: a text row holding a two-column grid of
 * recommended words, picture rows and placeholder rows. A tapped word opens SearchResultActivity
 * with the word and the adapter's current channel, column and clothes flag. updateChannelId
 * changes those values for later taps. Picture rows show the lock overlay (content_ll) unless the
 * user is logged in and the picture's power is 1. A tap by such a user goes to the entry listener;
 * any other tap goes to CheckPowerUtils.checkEnterRight.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchMultipleBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchMultipleBean, BaseViewHolder> {
    public ArrayList<SearchBean.ResultBean.PicturesBean> mPicturesList;
    private boolean mIsClothes;// 是否是从穿搭库跳转过来
    private String mChannel;
    private String mColumn;
    private OnEntryDetailerListener entryLisener;
    private String mcount;

    public SearchAdapter(ArrayList<SearchMultipleBean> data, String channelId, String column, ArrayList<SearchBean.ResultBean.PicturesBean> picturesBeans,boolean isFromClothes,String count) {
        super(data);
        mChannel = channelId;
        mColumn = column;
        mPicturesList = picturesBeans;
        mIsClothes = isFromClothes;
        mcount = count;
        // addItemType ties each SearchMultipleBean type constant to its row layout, and convert
        // switches on the same constants.
        addItemType(SearchMultipleBean.TEXT, R.layout.search_text_item);
        addItemType(SearchMultipleBean.IMG, R.layout.search_image_item);
        addItemType(SearchMultipleBean.EMPTY, R.layout.v7_empty_picture_place_holder);
    }

    /**
     * The click listeners read these fields when tapped, not when bound, so rows already on screen
     * pick up the new values without a rebind.
     */
    public void updateChannelId(String channelId, boolean isFromClothes) {
        mChannel = channelId;
        mIsClothes = isFromClothes;
        System.out.println("my_adapter_test:isFromClothes = " + mIsClothes + ";" + "channelId = " + mChannel);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultipleBean item) {


        switch (helper.getItemViewType()) {
            case SearchMultipleBean.TEXT:
                final List<String> recommend = item.getRecommend();
                // The shuffle reorders the item's own list in place, so each bind shows the words
                // in a new order. The click listener indexes that same reordered list, so position
                // still matches the word shown.
                Collections.shuffle(recommend);
                RecyclerView mTextRec = helper.getView(R.id.recyclerView);

                // A new layout manager and adapter are made on each bind of the text row,
                // replacing those from the last bind.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                mTextRec.setLayoutManager(gridLayoutManager);
                SearchTextAdapter mTextAdapter = new SearchTextAdapter(R.layout.search_text_adapter_item, recommend);
                mTextRec.setAdapter(mTextAdapter);
                mTextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        intent.putExtra("key_words", recommend.get(position));
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("column", mColumn);
                        intent.putExtra("is_from_clothes", mIsClothes);
                        LogUtils.e("SearchAdapter---?" + mIsClothes);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SearchMultipleBean.IMG:
                // The bean is looked up by layout position while binding and kept by the click
                // listener below.
                final SearchMultipleBean bean = mData.get(helper.getLayoutPosition());
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.imgview);
                LinearLayout locl = helper.getView(R.id.content_ll);
                //图片总宽高

                ImageLoadUtils.setControllerListenerAndSetLayer(simpleDraweeView, item.getPicturesBean().getMin_picture(), (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2, locl);
                // The overlay stays visible for a guest and for any power other than 1. For
                // example, a logged-in user sees it on a picture with power 0 but not on one with
                // power 1.
                if (AppManager.getInstance().getUserInfo().isLogin()) {// 只有登录状态
                    if (bean.getPicturesBean().getPower() == 1) {
                        locl.setVisibility(View.GONE);
                    } else {
                        locl.setVisibility(View.VISIBLE);
                    }
                } else {
                    locl.setVisibility(View.VISIBLE);
                }
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Power is read when the picture is tapped, so it uses the bean's value at
                        // that moment.
                        final int power = bean.getPicturesBean().getPower();
                        if (AppManager.getInstance().getUserInfo().isLogin()) {
                            goToDetail(power, bean, helper);
                        } else {
                            // A guest's tap is passed on as the power in text form, for example
                            // "0".
                            CheckPowerUtils.checkEnterRight(power + "", mContext);
                        }
                    }
                });
                break;
            case SearchMultipleBean.EMPTY:
                // 穿搭库 空列表 占位图
                int mItemimgWeith= (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54)) / 2;
                // The placeholder is half of the screen width less 54dp, and 1.3 times as high. On
                // a 1080px screen at density 3, 54dp is 162px, so the width is (1080-162)/2 = 459
                // and the height is (int) 596.7 = 596.
                final View view = helper.getView(R.id.v7_image_list_item);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = mItemimgWeith;
                params.height =  (int) (mItemimgWeith*1.3);
                view.setLayoutParams(params);

                break;
        }

    }

    /**
     * Only power 1 reaches the listener, and it gets one less than the layout position: a row at
     * position 3 reports 2. When no listener is set, a power-1 tap does nothing.
     */
    private void goToDetail(int power, SearchMultipleBean bean, BaseViewHolder helper) {
        if (power == 1) {
            if (entryLisener != null) {
                entryLisener.onEntryDetailsClicked(bean, helper.getLayoutPosition() - 1, power);
            }
        } else {
            CheckPowerUtils.checkEnterRight(power + "", mContext);
        }
    }

    public void setEntryLisener(OnEntryDetailerListener lisener) {
        this.entryLisener = lisener;
    }

    public interface OnEntryDetailerListener {
        void onEntryDetailsClicked(SearchMultipleBean bean, int position, int power);
    }


}
