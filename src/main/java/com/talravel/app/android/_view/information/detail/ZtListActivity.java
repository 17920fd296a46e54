/*
 * Lists the themes handed over in the intent under the title plus "相关". Tapping a theme posts a
 * "detail_theme_update" MessageBean carrying that theme's id on EventBus and closes this screen,
 * so any subscriber can switch to that theme. No presenter or data load is used, because the list
 * arrives complete in the intent.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.adapter.ZtListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZtListActivity extends BaseActivity {

    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<DtDetailBean.IndexerBean.ListBean> mThemeList = new ArrayList<>();

    private ZtListAdapter mAdapter;

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_zt_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mTitlebar.getCenterTextView().setText(title + "相关");
        // The "ThemeList" extra must be present, because addAll throws on a null list.
        mThemeList.addAll((List<DtDetailBean.IndexerBean.ListBean>) intent.getSerializableExtra("ThemeList"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This is the first call, so it creates the adapter, and the isBrand flag has no effect
        // yet.
        setAdapter(mThemeList, true);

        initListener();

    }

    private void initListener() {
        mTitlebar.setListener((v, action, extra) -> {
            switch (action) {
                case 2:
                    finish();
                    break;
            }
        });
    }

    /**
     * The adapter is created once and the click listener is set then. Later calls either swap in
     * the list (isBrand) or only redraw.
     */
    public void setAdapter(List<DtDetailBean.IndexerBean.ListBean> list, boolean isBrand) {
        if (mAdapter == null) {
            mAdapter = new ZtListAdapter(com.talravel.app.android.R.layout.item_zt_list, list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean.messageType = "detail_theme_update";
                    // The id is read from mThemeList, the same list the adapter was built with, so
                    // positions match the rows shown.
                    messageBean.message = mThemeList.get(position).themeId;
                    EventBus.getDefault().post(messageBean);

                    // The screen closes right after posting, so each tap selects exactly one
                    // theme.
                    finish();
                }
            });
        } else {
            if (isBrand)
                mAdapter.setNewData(list);
            else
                mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

}
