/*
 * A full-width popup lists product channels: four fixed category buttons plus a two-level list
 * loaded from a cached JSON response or, failing that, from a network request.
 * getAttachPictureData must be called to fill the list; the network path ends in onSuccess, which
 * shows the result and caches the raw JSON. Every selection, fixed or from the list, goes through
 * OnMajorClicked, which dismisses the popup and passes the id, the name and a sub-item flag to the
 * registered listener. The nested adapters are inner classes so their click handlers can reach
 * OnMajorClicked.
 */
package com.talravel.app.android._av7.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.MajorColumnBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android.adapter.AttachPictureAdapter;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class MajorColumnPopuupWindow extends PopupWindow implements StringCallBackListener<BaseResponse> {

    private AttachPictureAdapter mAdapter;
    private Context mContext;

    public MajorColumnPopuupWindow(Context context) {
        super(context);
        initView(context);

    }

    public MajorColumnPopuupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Receives selections; while it is null, a click only dismisses the popup.
     */
    private OnMajorClickedListener listner;
    private RecyclerView mMAttachRecy;
    private int mIspoer, mIstry;
    private LinearLayout mMDataViewContainer;


    /**
     * Called from both constructors; sets the window behaviour and the fixed buttons, but leaves
     * the channel list empty until data arrives.
     */
    private void initView(Context mContext) {

        this.mContext = mContext;
        View mRootView = View.inflate(mContext, R.layout.item_popup_major_column, null);
        setContentView(mRootView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // The default height is the screen height minus 90dp; on API 24 and later, showAsDropDown
        // replaces it with the space below the anchor.
        setHeight(ScreenUtils.getScreenHeight() - SizeUtils.dp2px(90));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        update();
        mMAttachRecy = mRootView.findViewById(R.id.pop_major_column_recy);

        TextView pop_major_bags_shoes = mRootView.findViewById(R.id.pop_major_bags_shoes);
        TextView pop_major_man_shoes = mRootView.findViewById(R.id.pop_major_man_shoes);
        TextView pop_major_woman_shoes = mRootView.findViewById(R.id.pop_major_woman_shoes);
        TextView pop_major_sport_shoes = mRootView.findViewById(R.id.pop_major_sport_shoes);

        pop_major_bags_shoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed buttons report isSubItem false, with their label as the name.
                OnMajorClicked(AppConfig.SHOEN_BAGS_CHANNEL_ID, "箱包",false);
            }
        });
        pop_major_woman_shoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMajorClicked(AppConfig.WOMEN_SHEOMS_CHANNEL_ID, "女鞋",false);
            }
        });
        pop_major_sport_shoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMajorClicked(AppConfig.SPORT_CHANNEL_ID, "运动",false);
            }
        });
        pop_major_man_shoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMajorClicked(AppConfig.MAN_SHOEM_CHANNE_ID, "男鞋",false);
            }
        });
        mRootView.findViewById(R.id.major_column_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads the cache first. A missing or empty entry, or JSON that Gson fails to parse, falls
     * back to a network request; an entry that parses but has no results shows nothing and makes
     * no request.
     */
    public void getAttachPictureData() {
        String majro_channel_name = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache");
        if (TextUtils.isEmpty(majro_channel_name)) {
            getmajorData();
        } else {
            try {
                MajorColumnBean majorColumnBean = new Gson().fromJson(majro_channel_name, MajorColumnBean.class);
                if (majorColumnBean != null && majorColumnBean.getResult() != null && majorColumnBean.getResult().size() > 0) {
                    setMajorColumnRecyclerList(majorColumnBean.getResult());
                }
            } catch (Exception e) {
                getmajorData();
            }

        }

    }

    /**
     * Posts controller "General" and func "channelList" as a UTF-8 JSON body; the response is
     * parsed as MajorColumnBean and delivered to this popup's callbacks with request code 100.
     */
    private void getmajorData() {
        ReqParams mReq = new ReqParams();
        mReq.controller = "General";
        mReq.func = "channelList";
        String json = new Gson().toJson(mReq);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> infoMationV7Base = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(body);
        ProxyRetrefit.getInstance().postParams(mContext, infoMationV7Base, MajorColumnBean.class, 100, "-1", this);
    }

    @Override
    public void onSuccess(BaseResponse response, String json) {
        // The cast relies on MajorColumnBean being the class passed to postParams in getmajorData.
        MajorColumnBean bean = (MajorColumnBean) response;
        // A missing or empty result leaves both the list and the cache untouched.
        if (bean == null || bean.getResult() == null || bean.getResult().size() < 1) {
            return;
        }
        setMajorColumnRecyclerList(bean.getResult());
        // Only a non-empty response is cached, so this path never stores an empty result.
        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_name_cache");
    }


    /**
     * A new layout manager and adapter are built on every call, so a later call replaces the list
     * rather than adding to it.
     */
    private void setMajorColumnRecyclerList(ArrayList<MajorColumnBean.ResultBean> result) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMAttachRecy.setLayoutManager(mLinearLayoutManager);
        PopMajorAdapter popMajorAdapter = new PopMajorAdapter(R.layout.item_major_first_lever, result);
        mMAttachRecy.setAdapter(popMajorAdapter);

    }

    /**
     * Dismisses before notifying, so the listener runs with the popup already closed.
     */
    public void OnMajorClicked(String id, String name,boolean isSubItem) {
        PrintUtilsJava.pringtLog("OnMajorClicked:" + id + "  " + name);
        dismiss();
        if (listner != null) {
            listner.onMajorClicked(id, name,isSubItem);
        }
    }

    @Override
    public void onNetError(int requestCode, String error) {
        // Prefixing "" turns a null message into the text "null".
        ToastUtils.showShort("" + error);
    }

    @Override
    public void onServerError(int requestCode, String error) {
        ToastUtils.showShort("" + error);
    }

    public void setOnMajorClickedListener(OnMajorClickedListener listner) {
        this.listner = listner;

    }

    public interface OnMajorClickedListener {
        public void onMajorClicked(String id, String name,boolean isSubItem);
    }

    /**
     * On API 24 and later, the height is the display height minus the bottom of the anchor's
     * visible rect, so the popup fills the space below the anchor; a 1920px display with the
     * anchor ending at 300px gives 1620px. Earlier versions keep the height set in initView.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Holds the first-level rows: each shows a channel's name and English name and, when the
     * channel has children, a horizontal list of them.
     */
    class PopMajorAdapter extends BaseQuickAdapter<MajorColumnBean.ResultBean, BaseViewHolder> {

        public PopMajorAdapter(int layoutResId, List<MajorColumnBean.ResultBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MajorColumnBean.ResultBean item) {
            TextView mTitle = helper.getView(R.id.title);
            TextView mEgTitle = helper.getView(R.id.title_en);
            // The "" prefix shows a null name as the text "null".
            mTitle.setText("" + item.getName());
            mEgTitle.setText("" + item.getName_en());
            LinearLayout mMajorRoot = helper.getView(R.id.item_major_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mMajorRoot.getLayoutParams();
            RecyclerView mMajorRecyc = helper.getView(R.id.major_recy);
            // Rows are recycled, so visibility is set in both branches; a row without children
            // hides a nested list left over from an earlier item.
            if (item.getList() != null && item.getList().size() > 0) {
                mMajorRecyc.setVisibility(View.VISIBLE);
                // A fresh manager and adapter on each bind keep a row's nested list limited to the
                // current item's children.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mMajorRecyc.setLayoutManager(mLinearLayoutManager);
                PopMajorListAdapter popMajorListAdapter = new PopMajorListAdapter(R.layout.item_major_second_layout, item.getList());
                mMajorRecyc.setAdapter(popMajorListAdapter);
            } else {
                mMajorRecyc.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the second-level items shown inside a first-level row.
     */
    class PopMajorListAdapter extends BaseQuickAdapter<MajorColumnBean.ResultBean.ListBean, BaseViewHolder> {

        public PopMajorListAdapter(int layoutResId, List<MajorColumnBean.ResultBean.ListBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MajorColumnBean.ResultBean.ListBean item) {
            TextView mMaorName = helper.getView(R.id.major_name_s);
            mMaorName.setText(item.getName());
            LinearLayout mRootLayout = helper.getView(R.id.major_root_pop);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRootLayout.getLayoutParams();
            // Margins are converted from dp: 5 top, 16 right, 12 bottom, none on the left.
            layoutParams.setMargins(0, SizeUtils.dp2px(5), SizeUtils.dp2px(16), SizeUtils.dp2px(12));
            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sub-items report their full name rather than the shown label, and isSubItem
                    // true.
                    OnMajorClicked(item.getId(), item.getName_full(),true);
                }
            });
        }
    }
}
