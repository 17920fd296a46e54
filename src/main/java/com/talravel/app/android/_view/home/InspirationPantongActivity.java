package com.talravel.app.android._view.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.SpirationPanTongContract;
import com.talravel.app.android._presenter.InspirationPanTongPresenter;
import com.talravel.app.android._view.information.detail.PanTongDetailsActivity;
import com.talravel.app.android.adapter.InspirationPanTongListDataAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感源 -- 潘通色: colour groups on top, the pantone colours of the chosen group below. A keyword
 * typed in the search box lists the matching colours instead; a tap opens PanTongDetailsActivity.
 */
public class InspirationPantongActivity extends BaseActivity implements SpirationPanTongContract.View {

    @BindView(R.id.top)
    CommonTitleBar titleBar;
    @BindView(R.id.spiration_pantong_title)
    RecyclerView mSpirationPantongTitle;
    @BindView(R.id.spiration_pantong_title_sep)
    View viewSep;
    @BindView(R.id.fashion_show_list_rec)
    RecyclerView mFashionShowListRec;
    @BindView(R.id.fashion_show_refresh)
    SmartRefreshLayout mFashionShowRefresh;
    @BindView(2131232768)
    ImageView mToTop;
    @BindView(2131231356)
    RelativeLayout mDataViewContainer;
    @BindView(R.id.reload)
    ImageView mReload;
    @BindView(R.id.net_error)
    LinearLayout mNetError;
    @BindView(R.id.filter_no_data)
    ImageView mFilterNoData;
    @BindView(2131231528)
    LinearLayout mFilterNoDataContainer;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    @BindView(R.id.title_bar_container)
    LinearLayout mSearhContainer;
    @BindView(2131231818)
    ImageView mBack;
    @BindView(R.id.search_icon)
    ImageView mSeachIcon;
    @BindView(2131230960)
    ImageView mDeleterSeach;
    @BindView(2131231471)
    EditText mSearchEdit;
    @BindView(2131231015)
    TextView mCancleSeach;

    private InspirationPanTongPresenter mPresenter;
    private List<PanTongColorBean.ResultBean> mTitleList = new ArrayList<>();
    private BaseQuickAdapter<PanTongColorBean.ResultBean, BaseViewHolder> mTitleAdapter;
    private InspirationPanTongListDataAdapter mListAdapter;
    /** Index of the chosen colour group; -1 while search results are shown. */
    private int mSelectedTitle = 0;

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

        LinearLayoutManager titleManager = new LinearLayoutManager(this);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpirationPantongTitle.setLayoutManager(titleManager);
        mTitleAdapter = new BaseQuickAdapter<PanTongColorBean.ResultBean, BaseViewHolder>(R.layout.item_spiration_titlt_tag_layout, mTitleList) {
            @Override
            protected void convert(final BaseViewHolder helper, PanTongColorBean.ResultBean item) {
                helper.setText(R.id.spiration_title, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
                helper.getView(R.id.spiration_title).setSelected(helper.getLayoutPosition() == mSelectedTitle);
                helper.getView(R.id.spiration_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTitle(helper.getLayoutPosition());
                    }
                });
            }
        };
        mSpirationPantongTitle.setAdapter(mTitleAdapter);

        mFashionShowListRec.setLayoutManager(new GridLayoutManager(this, 2));
        mFashionShowRefresh.setEnableLoadMore(false);
        mFashionShowRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });

        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFashionShowListRec.scrollToPosition(0);
                mToTop.setVisibility(View.GONE);
            }
        });
        mFashionShowListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mToTop.setVisibility(recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
            }
        });
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showShort("请输入颜色");
                        return true;
                    }
                    mPresenter.loadFilterData(key);
                    return true;
                }
                return false;
            }
        });
        mDeleterSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
            }
        });
        mCancleSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                if (mSelectedTitle < 0) {
                    selectTitle(0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getInspirationTitle();
    }

    private void reload() {
        if (mTitleList.isEmpty()) {
            mPresenter.getInspirationTitle();
        } else if (mSelectedTitle >= 0 && mSelectedTitle < mTitleList.size()) {
            mPresenter.getPanTongListData(mTitleList.get(mSelectedTitle).getId());
        } else {
            mPresenter.loadFilterData(mSearchEdit.getText().toString().trim());
        }
        mFashionShowRefresh.finishRefresh();
    }

    private void selectTitle(int position) {
        if (position < 0 || position >= mTitleList.size()) return;
        mSelectedTitle = position;
        mTitleAdapter.notifyDataSetChanged();
        mPresenter.getPanTongListData(mTitleList.get(position).getId());
    }

    @Override
    public void setTitleData(List<PanTongColorBean.ResultBean> pantongTitleDataList, int isPower) {
        mTitleList.clear();
        mTitleList.addAll(pantongTitleDataList);
        viewSep.setVisibility(mTitleList.isEmpty() ? View.GONE : View.VISIBLE);
        selectTitle(0);
    }

    /**
     * type 0: the colours of the chosen group; 1: search results, which unselect the group tag.
     */
    @Override
    public void setListData(List<PanTongColorBean.ResultBean> resultBeanList, int type) {
        mFashionShowRefresh.finishRefresh();
        if (type == 1) {
            mSelectedTitle = -1;
            mTitleAdapter.notifyDataSetChanged();
        }
        if (mListAdapter == null) {
            mListAdapter = new InspirationPanTongListDataAdapter(R.layout.item_v7__spiration_pangtong_layout, resultBeanList);
            mListAdapter.setOnPTItemClickedListener(new InspirationPanTongListDataAdapter.OnPTItemClickedListener() {
                @Override
                public void OnItemClicked(int tag, String name, String rgb, String lab, String id, String title) {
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
            mListAdapter.setNewData(resultBeanList);
            mFashionShowListRec.scrollToPosition(0);
        }
    }

    /**
     * 0 shows the list, 1 the network error, 2 the empty-filter view and 3 the server's empty reply.
     */
    public void showStatusStyle(int style) {
        mFashionShowRefresh.finishRefresh();
        mDataViewContainer.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
        mNetError.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        mFilterNoDataContainer.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
        mServerNoData.setVisibility(style == 3 ? View.VISIBLE : View.GONE);
    }
}
