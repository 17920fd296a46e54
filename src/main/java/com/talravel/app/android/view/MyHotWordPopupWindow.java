/*
 * A drop-down popup that lists up to five search suggestions below an anchor view, with the typed
 * prefix of each suggestion coloured. setAapterAdapter supplies both the suggestion list and the
 * current search key; the adapter keeps the key and uses it when binding each row. Taps on a row
 * or on the empty area are reported through OnHotWordsClickedListener. On Android N and later,
 * showing the popup first resizes it to fill the screen below the anchor.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.AttachPictureAdapter;
import com.talravel.app.android.entity.SearchMatchKeyBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

/**
 * <br/> 搜索关键字匹配
 *
 */
public class MyHotWordPopupWindow extends PopupWindow {

    private Context mContext;

    private RecyclerView mMAttachRecy;

    private AttachPictureAdapter mAdapter;
    private LinearLayout mMDataViewContainer;
    private int mIstry;
    private int mIspoer;
    private String mType = "1";

    private HotWordAdapter mMatchKeyAdapter;
    private OnHotWordsClickedListener mListener;

    public MyHotWordPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyHotWordPopupWindow(Context context, String type) {
        super(context);
        this.mType = type;
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;

        View parent = View.inflate(mContext, R.layout.v7_item_hot_words_layout, null);
        setContentView(parent);

        // A popup that is not focusable does not take input focus, so the view underneath, such as
        // a search field, keeps receiving typing while it is open.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);


        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        update();
        mMAttachRecy = parent.findViewById(R.id.hot_word_recy);
        // Taps on the area outside the list are reported as onEmptyClicked; the popup does not
        // dismiss itself here.
        parent.findViewById(R.id.empty_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onEmptyClicked();
                }
                try {
                    LogUtils.e("empty---onClick--->");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The first call creates the layout manager and the adapter; later calls reuse the adapter.
     * mResultBean must not be null. The key is set before setNewData, so the rows rebound by the
     * new data already highlight the new key.
     */
    public void setAapterAdapter(SearchMatchKeyBean mResultBean, String searchKey) {
        if (mMatchKeyAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mMAttachRecy.setLayoutManager(layoutManager);
            mMatchKeyAdapter = new HotWordAdapter(R.layout.item_search_match_key, mResultBean.getResult());
            mMatchKeyAdapter.setKey(searchKey);
            mMAttachRecy.setAdapter(mMatchKeyAdapter);
        } else {
            mMatchKeyAdapter.setKey(searchKey);
            mMatchKeyAdapter.setNewData(mResultBean.getResult());
        }
    }

    private class HotWordAdapter extends BaseQuickAdapter<SearchMatchKeyBean.ResultBean,
            BaseViewHolder> {

        private String mKey;

        public HotWordAdapter(int layoutResId,
                              @Nullable List<SearchMatchKeyBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SearchMatchKeyBean.ResultBean item) {

            View rootView = helper.getView(R.id.root_view);
            TextView titleTv = helper.getView(R.id.tv_match_key);
            titleTv.setText("" + item.getTitle());

            String title = "" + item.getTitle();
            // The match is case-insensitive but keeps the title's own casing: key "ab" with title
            // "Abcd" gives "Ab" in orange followed by "cd". A null key or title is concatenated as
            // the text "null".
            if (title.toLowerCase().startsWith(("" + mKey).toLowerCase())) {
                titleTv.setText(Html.fromHtml("<font color='#FFAD2B'>" + title.substring(0, ("" + mKey).length()) + "</font>"
                        + title.substring(("" + mKey).length())));
            } else {
                titleTv.setText(title);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHotWordClicked("" + item.getTitle());
                    }
                }
            });
        }


        public void setKey(String key) {
            this.mKey = key;
        }

        @Override
        public int getItemCount() {
            // Shows at most five suggestions, however many the result contains.
            if (mData.size() < 5) {
                return mData.size();
            } else {
                return 5;
            }
        }
    }

    public void setOnHotWordsClickedListener(OnHotWordsClickedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height is the screen height minus the bottom of the anchor's visible area, e.g. 1920
        // - 300 = 1620 pixels, so the popup fills the rest of the screen below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    // 适配 7.0
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Uses the same height calculation as the one-argument version; the offsets do not enter
        // into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * onEmptyClicked comes from the area outside the list; onHotWordClicked passes the tapped
     * suggestion's title.
     */
    public interface OnHotWordsClickedListener {
        void onEmptyClicked();

        void onHotWordClicked(String key);
    }
}
