/*
 * Lists the sub-themes of one book theme and opens BooksSubSubjectActivityNew for the tapped
 * entry. The base class delivers replies to setData or onError. setData parses the JSON, updates
 * the collect label, share url and list, and for push launches runs the same power and login
 * dialog logic as the detail screen. Tag 100 builds a new adapter and tag 200 swaps the adapter's
 * data.
 */
package com.talravel.app.android.ui.details;

import android.content.Intent;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.ui.details.bean.BooksSubSubjectListBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

/**
 * 书籍主题夹
 */
public class BooksSubSubjectListActivityNew extends BaseSubSubjectListActivity {
    /**
     * Latest result list, replaced on every reply and read by item clicks, so positions refer to
     * the newest data.
     */
    private List<BooksSubSubjectListBean.ResultBean> mDataList;
    private BooksSubSubjectListAdapter mAdapter;
    /**
     * Set only from replies to push launches; checkPower reads it.
     */
    private int power = 0;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("--->ss.......................onCreate：书籍主题夹" + getClass().getSimpleName());
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    @Override
    protected void setData(BaseBean bean) {
        isFirstShow = false;
        isComeFromEventBus = false;
        // The reply is parsed again from its raw JSON with the base class's Gson rather than cast.
        BooksSubSubjectListBean bookSUbSubjectListBean = mGson.fromJson(bean.getJson(), BooksSubSubjectListBean.class);
        if (mIsComeFromPush) {
            power = bookSUbSubjectListBean.getIs_power();
            checkPower();
        }
        is_collect = bookSUbSubjectListBean.getIs_collect();
        favType = bookSUbSubjectListBean.getFav_type();
        // Only 1 and 0 change the collect row; any other value leaves its label and selection as
        // they were.
        if (is_collect == 1) {
            mPopCollection.setText(CANCELCOLLECT);
            mPopCollection.setSelected(true);
        } else if (is_collect == 0) {
            mPopCollection.setText(TOCOLLECT);
            mPopCollection.setSelected(false);
        }
        mTargetUrl = bookSUbSubjectListBean.getShare_url();
        if (mTargetUrl != null && !mTargetUrl.startsWith("http")) {
            mTargetUrl = "http://" + mTargetUrl;
        }
        mDataList = bookSUbSubjectListBean.getResult();
        switch (bean.getTag()) {
            case 100:
                mAdapter = new BooksSubSubjectListAdapter(this, mDataList, R.layout.item_bookslist);
                mListView.setAdapter(mAdapter);
                break;
            // Tag 200 hands the new list to the adapter; before the first tag 100 reply there is
            // no adapter, and the data is only kept in mDataList.
            case 200:
                if (mAdapter != null) {
                    mAdapter.update(mDataList);

                }
                break;
            case 300:
                com.apkfuns.logutils.LogUtils.e("3001");
                break;
        }
    }

    @Override
    protected void onError(BaseBean errorBean) {
        if (!errorBean.is_net_error()) {
            if (mIsComeFromPush) {
                checkPower();
            }
        } else {
            isFirstShow = false;
            isComeFromEventBus = false;
        }
        // Status "300" closes the screen, whether or not the error was a network one.
        switch (errorBean.getStatus()) {
            case "300":
                finish();
                break;
        }
    }

    @Override
    protected void setListViewOnItemClickListener(int position) {
        // The keys match those read in BooksSubSubjectActivityNew.initView; the "" + turns each id
        // into a string, and a null one into the text null. The item's isattach decides whether
        // the next screen shows its attachment menu.
        BooksSubSubjectListBean.ResultBean item = mDataList.get(position);
        Intent intent = new Intent(this, BooksSubSubjectActivityNew.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("channel_id2", "" + ChannelId);
        intent.putExtra("column_id", "" + ColumnId);
        intent.putExtra("details_tids", "" + ThemeId);
        intent.putExtra("fav_type", "" + favType);
        intent.putExtra("subcolumn_id", "" + SubColumnID);
        intent.putExtra("SUBSUBJECTID", "" + item.getId());
        intent.putExtra("shareurl", mTargetUrl);
        intent.putExtra("isattach", item.getIs_attach_img());
        intent.putExtra("item_subject_id", item.getSubject_id());
        com.apkfuns.logutils.LogUtils.e("theme_id:" + item.getSubject_id() + " ThemeId:" + ThemeId);
        startActivity(intent);
    }

    /**
     * Same decision table as in BooksSubSubjectActivityNew: a logged-out user gets the login
     * prompt, -2 and -1 the contact dialog, 0 only after a reply and outside an event reload, and
     * 1 closes the dialog.
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string
                            .has_no_right_mobile), "联系我们");
                    break;
                case -1:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 0:
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                    break;
                case 1:
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    break;
            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

}
