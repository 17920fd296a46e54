/*
 * Fills the sub-subject list of the base list screen from a BooksSubSubjectListBean reply, and
 * opens BooksSubSubjectActivityNew for a tapped row. setData stores the collect state, fav type
 * and share link in base-class fields. It then creates the adapter for tag 100 or refreshes it for
 * tag 200. Push launches run the same permission check as the detail screen.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.ui.details.bean.BooksSubSubjectListBean;

import java.util.List;

public class BooksSubSubjectListActivityNew extends BaseSubSubjectListActivity{
    private int power=0;
    /**
     * Replaced on every successful reply. Tap positions index into it.
     */
    private List<BooksSubSubjectListBean.ResultBean> mDataList;
    private BooksSubSubjectListAdapter mAdapter;



    @Override
    protected void onResume() {
        super.onResume();
        if (mIsComeFromPush){
            checkPower();
        }
    }


    @Override
    protected void setData(HttpBean response) {
        // Cleared before the check below, so a power of 0 in this reply shows the dialog.
        isFirstShow = false;
        isComeFromEventBus = false;
        if (!TextUtils.isEmpty(response.response)) {
            BooksSubSubjectListBean bookSUbSubjectListBean = mGson.fromJson(response.response, BooksSubSubjectListBean.class);
            if (bookSUbSubjectListBean.getStatus().equals("200")) {
                if (mIsComeFromPush){
                    power = bookSUbSubjectListBean.getIs_power();
                    checkPower();
                }
                is_collect = bookSUbSubjectListBean.getIs_collect();
                favType = bookSUbSubjectListBean.getFav_type();
                // 1 shows the cancel label selected and 0 the collect label. Any other value
                // leaves the label unchanged.
                if (is_collect == 1) {
                    mPopCollection.setText(CANCELCOLLECT);
                    mPopCollection.setSelected(true);
                } else if (is_collect == 0){
                    mPopCollection.setText(TOCOLLECT);
                    mPopCollection.setSelected(false);
                }
                mTargetUrl = bookSUbSubjectListBean.getShare_url();
                if (mTargetUrl != null && !mTargetUrl.startsWith("http")) {
                    mTargetUrl = "http://" + mTargetUrl;
                }
                mDataList = bookSUbSubjectListBean.getResult();
                // 100 builds a new adapter. 200 refreshes the existing one and is ignored if none
                // exists yet.
                switch (response.tag) {
                    case 100:
                        mAdapter = new BooksSubSubjectListAdapter(this, mDataList, R.layout.item_bookslist);
                        mListView.setAdapter(mAdapter);
                        break;
                    case 200:
                        if (mAdapter != null) {
                            mAdapter.update(mDataList);
                        }
                        break;
                }
            }else if (mIsComeFromPush){
                checkPower();
            }
        }
    }


    @Override
    protected void setListViewOnItemClickListener(int position) {
        // Assumes position indexes the list the adapter shows. update assigns mDataList to the
        // adapter, so both refer to the same list.
        BooksSubSubjectListBean.ResultBean item = mDataList.get(position);
        Intent intent = new Intent(this, BooksSubSubjectActivityNew.class);
        intent.putExtra("title", item.getTitle());
        // Prefixing with "" makes each id a String, so a null id is sent as the text "null".
        intent.putExtra("channel_id2", "" + ChannelId);
        intent.putExtra("column_id", "" + ColumnId);
        intent.putExtra("details_tids", "" + ThemeId);
        intent.putExtra("fav_type", "" + favType);
        intent.putExtra("subcolumn_id", "" + SubColumnID);
        intent.putExtra("SUBSUBJECTID", "" + item.getId());
        intent.putExtra("shareurl", mTargetUrl);
        // Passed as an int, so the detail screen reads it with getIntExtra and shows its attach
        // icon only for 1.
        intent.putExtra("isattach", item.getIs_attach_img());
        intent.putExtra("item_subject_id", item.getSubject_id());
        LogUtils.e("theme_id:" + item.getSubject_id() + " ThemeId:" + ThemeId);
        startActivity(intent);
    }

    /**
     * 鉴权
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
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
                default:
                    break;
            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }
}
