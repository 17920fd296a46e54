/*
 * Lists a subject's sub-subjects and opens a tapped one in SubSubjectActivityNew. setData receives
 * each parsed reply and refreshes the collect label, share URL and list data: tag 100 builds the
 * adapter and tag 200 updates it. When the screen was opened from a push, checkPower turns the
 * stored power value and the login state into a dialog. onResume repeats that check with the last
 * stored power.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.ui.details.bean.SubsubjectListBean;

import java.util.List;

public class SubSubjectListActivityNew extends BaseSubSubjectListActivity {


    private SubSubjectListAdapter mAdapter;
    private List<SubsubjectListBean.ResultBean> mDataList;
    /**
     * Stays 0 until a status-200 reply arrives on the push path; a failed reply rechecks with
     * whatever value it already held.
     */
    private int power = 0;


    @Override
    protected void onResume() {
        super.onResume();
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    @Override
    protected void setData(HttpBean bean) {
        // Both flags are cleared first, so for a logged-in user a power of 0 from this reply
        // reaches the branch in checkPower that shows the no-permission dialog.
        isFirstShow = false;
        isComeFromEventBus = false;
        if (!TextUtils.isEmpty(bean.response)) {
            SubsubjectListBean SUbSubjectListBean = mGson.fromJson(bean.response, SubsubjectListBean.class);
            if (SUbSubjectListBean.getStatus().equals("200")) {
                if (mIsComeFromPush) {
                    power = SUbSubjectListBean.getIs_power();
                    checkPower();
                }
                is_collect = SUbSubjectListBean.getIs_collect();
                favType = SUbSubjectListBean.getFav_type();
                if (is_collect == 1) {//已经收藏
                    mPopCollection.setText(CANCELCOLLECT);
                    mPopCollection.setSelected(true);
                } else if (is_collect == 0) {
                    mPopCollection.setText(TOCOLLECT);
                    mPopCollection.setSelected(false);
                }
                mTargetUrl = SUbSubjectListBean.getShare_url();
                // For tag 200 this same list object is passed to the adapter's update, so a
                // clicked position indexes the rows currently listed.
                mDataList = SUbSubjectListBean.getResult();
                switch (bean.tag) {
                    case 100:
                        mAdapter = new SubSubjectListAdapter(this, mDataList, R.layout.item_subsubjectlist);
                        mListView.setAdapter(mAdapter);
                        break;
                    case 200:
                        if (mAdapter != null) {
                            mAdapter.update(mDataList);
                        }
                        break;
                }
            } else {
                if (mIsComeFromPush) {
                    checkPower();
                }
            }
        }
    }

    @Override
    protected void setListViewOnItemClickListener(int pos) {
        SubsubjectListBean.ResultBean item = mDataList.get(pos);
        // The extras use the keys that SubSubjectActivityNew.initView reads; the tapped item
        // supplies the title, sub-subject id and description.
        Intent intent = new Intent(this, SubSubjectActivityNew.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("channel_id2", ChannelId + "");
        intent.putExtra("column_id", ColumnId + "");
        intent.putExtra("details_tids", ThemeId + "");
        intent.putExtra("fav_type", favType + "");
        intent.putExtra("subcolumn_id", SubColumnID + "");
        intent.putExtra("SUBSUBJECTID", item.getId() + "");
        intent.putExtra("shareurl", mTargetUrl);
        intent.putExtra("description", item.getDescription());
        startActivity(intent);
    }

    /**
     * 权限判断
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();//判断是是否登录
        if (mLogin) {
            // A power of 1 closes an open dialog. Values 0, -1 and -2 each show the dialog with
            // their own message, with 0 doing so only when neither flag is set. Any other value
            // does nothing.
            switch (power) {
                case 0:
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                    break;
                case -1:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 1:
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    break;
                case -2:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                    break;
            }
        } else {
            // A user who is not logged in gets the login prompt whatever power holds.
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }

    }
}
