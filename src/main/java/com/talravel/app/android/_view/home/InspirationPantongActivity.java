/*
 * initData asks the presenter for the colour groups. setTitleData fills mTags and selects the
 * first group, which requests that group's colours, and setListData shows them in a two-column
 * grid. A search instead lists the matches (type 1) and clears the group selection. mSelectedTag
 * holds the state the rest depends on: 0 or more means a group's list is shown, and -1 means
 * search results or nothing selected. reload and pull to refresh repeat whichever request fits
 * that state.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.SpirationPanTongContract;
import com.talravel.app.android._presenter.InspirationPanTongPresenter;
import com.talravel.app.android._view.information.detail.PanTongDetailsActivity;
import com.talravel.app.android.adapter.InspirationPanTongListDataAdapter;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 灵感源 -- 潘通色: colour groups on top, the pantone colours of the chosen group below. A keyword
 * typed in the search box lists the matching colours instead; a tap opens PanTongDetailsActivity.
 */
public class InspirationPantongActivity extends InspirationListActivity<PanTongColorBean.ResultBean> implements SpirationPanTongContract.View {

    /**
     * The title bar and mBack both close the page.
     */
    @BindView(R.id.top)
    CommonTitleBar titleBar;
    @BindView(R.id.spiration_pantong_title)
    RecyclerView mSpirationPantongTitle;
    @BindView(R.id.spiration_pantong_title_sep)
    View viewSep;
    @BindView(R.id.title_bar_container)
    LinearLayout mSearhContainer;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.search_icon)
    ImageView mSeachIcon;
    @BindView(R.id.btn_delete_search_key)
    ImageView mDeleterSeach;
    @BindView(R.id.et_search)
    EditText mSearchEdit;
    @BindView(R.id.cancle_search)
    TextView mCancleSeach;

    private InspirationPanTongPresenter mPresenter;
    private InspirationPanTongListDataAdapter mListAdapter;

    @Override
    protected String setActivityPageName() {
        return "潘通色";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_inspiration_pantong;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InspirationPanTongPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button and left text react; any other title bar action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) {
                    finish();
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load more is off, so pull to refresh is the only gesture that reloads.
        initTagsAndList(mSpirationPantongTitle, new GridLayoutManager(this, 2));
        mFashionShowRefresh.setEnableLoadMore(false);
        mFashionShowRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and Done IME actions, or a hardware Enter, start the search. event is
                // null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = mSearchEdit.getText().toString().trim();
                    // An empty or all-space keyword shows a prompt and makes no request; true
                    // marks the action as handled.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showShort("请输入颜色");
                        return true;
                    }
                    mPresenter.loadFilterData(key);
                    return true;
                }
                // Returning false leaves every other key and action to the default handling.
                return false;
            }
        });
        mDeleterSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text alone does not change the list shown.
                mSearchEdit.setText("");
            }
        });
        mCancleSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                // After a search (mSelectedTag -1) cancel goes back to the first group. With a
                // group already chosen it only clears the text. If there are no groups,
                // selectTitle(0) does nothing.
                if (mSelectedTag < 0) {
                    selectTitle(0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getInspirationTitle();
    }

    @Override
    protected String tagText(PanTongColorBean.ResultBean tag) {
        // A group with an empty title shows its name instead.
        return TextUtils.isEmpty(tag.getTitle()) ? tag.getName() : tag.getTitle();
    }

    @Override
    protected void onTagClicked(int position) {
        selectTitle(position);
    }

    @Override
    protected void reload() {
        // With no groups yet, the groups are fetched again. With a valid selection, that group's
        // colours are fetched. Otherwise the current text is searched, and unlike the editor path
        // this goes ahead even when the text is empty.
        if (mTags.isEmpty()) {
            mPresenter.getInspirationTitle();
        } else if (mSelectedTag >= 0 && mSelectedTag < mTags.size()) {
            mPresenter.getPanTongListData(mTags.get(mSelectedTag).getId());
        } else {
            mPresenter.loadFilterData(mSearchEdit.getText().toString().trim());
        }
        // The spinner stops as soon as the request is sent, without waiting for the reply.
        mFashionShowRefresh.finishRefresh();
    }

    private void selectTitle(int position) {
        // An out-of-range position is ignored, for example 0 while mTags is empty.
        if (position < 0 || position >= mTags.size()) return;
        mSelectedTag = position;
        // The full rebind makes convert recompute the selected state for both the old tag and the
        // new one.
        mTagAdapter.notifyDataSetChanged();
        mPresenter.getPanTongListData(mTags.get(position).getId());
    }

    @Override
    public void setTitleData(List<PanTongColorBean.ResultBean> pantongTitleDataList, int isPower) {
        mTags.clear();
        mTags.addAll(pantongTitleDataList);
        // The separator under the tag strip shows only when there are groups.
        viewSep.setVisibility(mTags.isEmpty() ? View.GONE : View.VISIBLE);
        // Selecting the first group is what triggers the first list request.
        selectTitle(0);
    }

    /**
     * type 0: the colours of the chosen group; 1: search results, which unselect the group tag.
     */
    @Override
    public void setListData(List<PanTongColorBean.ResultBean> resultBeanList, int type) {
        // A reply ends the refresh, whatever the type.
        mFashionShowRefresh.finishRefresh();
        if (type == 1) {
            mSelectedTag = -1;
            mTagAdapter.notifyDataSetChanged();
        }
        // The adapter and its click listener are built on the first reply only. Later replies
        // replace its data.
        if (mListAdapter == null) {
            mListAdapter = new InspirationPanTongListDataAdapter(R.layout.item_v7__spiration_pangtong_layout, resultBeanList);
            mListAdapter.setOnPTItemClickedListener(new InspirationPanTongListDataAdapter.OnPTItemClickedListener() {
                @Override
                public void OnItemClicked(int tag, String name, String rgb, String lab, String id, String title) {
                    // The title goes under both pan_tong_num and pan_tong_title, and rgb under
                    // both rgb keys; the name and id go alongside them.
                    Intent intent = new Intent(InspirationPantongActivity.this, PanTongDetailsActivity.class);
                    intent.putExtra("pan_tong_name", name);
                    intent.putExtra("pan_tong_rgb", rgb);
                    intent.putExtra("pan_tong_num", title);
                    intent.putExtra("pan_tong_id", id);
                    intent.putExtra("pan_tong_title", title);
                    intent.putExtra("pan_tong_color_rgb", rgb);
                    startActivity(intent);
                }
            });
            mFashionShowListRec.setAdapter(mListAdapter);
        } else {
            // Scrolling back to position 0 makes a new group or search start at the top instead of
            // the old scroll offset.
            mListAdapter.setNewData(resultBeanList);
            mFashionShowListRec.scrollToPosition(0);
        }
    }
}
