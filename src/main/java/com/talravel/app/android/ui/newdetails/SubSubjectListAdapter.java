/*
 * Binds each sub-subject row, showing its title, an optional description inside a scroll view, and
 * a cover image. CommonAdapter calls convert once per row with that row's item, and the list
 * activity calls update to show a new page of rows.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.ViewHolder;
import com.talravel.app.android.ui.details.bean.SubsubjectListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubSubjectListAdapter extends CommonAdapter<SubsubjectListBean.ResultBean> {
    public SubSubjectListAdapter(Context context, List<SubsubjectListBean.ResultBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, SubsubjectListBean.ResultBean item) {

        TextView title = helper.getView(R.id.title);
        SimpleDraweeView cover = helper.getView(R.id.my_image_view);
        ScrollView scrollView = helper.getView(R.id.scrollview);
        TextView desc = helper.getView(R.id.desc);

        // An empty title clears the text, so the row never keeps text its view already held.
        if (!TextUtils.isEmpty(item.getTitle()))
            title.setText(item.getTitle());
        else
            title.setText("");
        // When there is no description, the scroll view is hidden rather than merely emptied.
        if (!TextUtils.isEmpty(item.getDescription())) {
            scrollView.setVisibility(View.VISIBLE);
            desc.setText(item.getDescription());
        } else {
            scrollView.setVisibility(View.GONE);
        }
        // A missing cover sets a null URI so a reused row drops its previous image; otherwise the
        // loader receives the screen width along with the URL.
        if (!TextUtils.isEmpty(item.getCover()))
            ImageLoadUtils.setControllerListener(cover, item.getCover(), ScreenUtils.getScreenWidth(mContext));
        else
            cover.setImageURI((Uri) null);


    }


    public void update(List<SubsubjectListBean.ResultBean> list) {
        // The old list is cleared before the field switches to the new one, so after this call
        // only the new page's rows are shown.
        mDatas.clear();
        mDatas = list;
        notifyDataSetChanged();
    }
}
