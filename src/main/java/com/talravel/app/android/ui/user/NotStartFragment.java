/*
 * Shows a list of courses that have not started, one row per course bean. onCreateView inflates
 * the layout and attaches an adapter that starts with the fragment's list field; rows appear once
 * updateData hands the adapter a list. Each row shows an image, name, teacher, a time range,
 * either an online label or an address, and an ongoing badge, hiding fields whose value is empty.
 * Tapping a row's detail area opens the online or the offline detail screen depending on the class
 * type, passing the article and course ids.
 */
package com.talravel.app.android.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.MyCurriculumBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NotStartFragment extends Fragment {

    /**
     * onCreateView assigns this directly with findViewById.
     */
    @BindView(R.id.not_start_list)
    ListView mListView;
    /**
     * Passed to the adapter at creation; later data arrives through updateData, which bypasses
     * this field.
     */
    private List<MyCurriculumBean.ResultBean.NotStartedBean> mList;
    private CurriculumAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_not_start, null);
        mListView = (ListView) mView.findViewById(R.id.not_start_list);
        mAdapter = new CurriculumAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        return mView;
    }

    /**
     * 未开始
     */
    public void updateData(List<MyCurriculumBean.ResultBean.NotStartedBean> list) {

        // mAdapter is created in onCreateView, so calling this before the view exists throws a
        // NullPointerException.
        mAdapter.updateData(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private static class CurriculumAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mLayoutInflater;
        private List<MyCurriculumBean.ResultBean.NotStartedBean> list;

        public CurriculumAdapter(Context context, List<MyCurriculumBean.ResultBean.NotStartedBean> list) {
            this.context = context;
            this.mLayoutInflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Keeps the caller's list by reference and redraws; a null or empty list yields zero rows.
         */
        public void updateData(List<MyCurriculumBean.ResultBean.NotStartedBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty both count as zero rows, so getView never runs without a list.
            if (list != null && !list.isEmpty()) {
                return list.size();
            }
            return 0;
        }

        /**
         * getItem and getItemId are stubs; rows read their bean straight from the list in getView.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates the layout and caches its child views in a
            // holder stored as the tag, while a reused row reads the holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_curriculum, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.isOnging = (TextView) convertView.findViewById(R.id.is_ongoing);
                holder.goToDetail = (LinearLayout) convertView.findViewById(R.id.go_to_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final so the click listener below captures this row's bean; the listener is replaced
            // on every bind, so a recycled row never opens the bean it showed before.
            final MyCurriculumBean.ResultBean.NotStartedBean mBean = list.get(position);
            ImageLoadUtils.loadImage(holder.image, mBean.getImg());
            // Each field is set in both branches, text and visibility, so a recycled row never
            // shows the previous course's values.
            if (!TextUtils.isEmpty(mBean.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(mBean.getName());
            } else {
                holder.name.setVisibility(View.GONE);
                holder.name.setText("");
            }
            if (!TextUtils.isEmpty(mBean.getDesign())) {
                holder.teacher.setVisibility(View.VISIBLE);
                holder.teacher.setText("讲师：" + mBean.getDesign());
            } else {
                holder.teacher.setVisibility(View.GONE);
                holder.teacher.setText("");
            }
            String mStartTime = mBean.getStart_time();
            String mEndTime = mBean.getEnd_time();
            // Both times are needed: with a start time but no end time the whole time line is
            // hidden.
            if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                holder.time.setText(mStartTime + " - " + mEndTime);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.GONE);
                holder.time.setText("");
            }
            // Prefixing with "" turns a number or a string into text, so 1 and "1" both match;
            // null becomes "null" and falls to the address branch.
            if (("" + mBean.getClass_type()).equals("1")) {
                holder.type.setText("线上课程");
                holder.type.setVisibility(View.VISIBLE);
            } else {
                // Any class type other than "1" shows the address, and the view stays visible even
                // when the address is empty.
                holder.type.setText(mBean.getAddress());
                holder.type.setVisibility(View.VISIBLE);
            }
            if (("" + mBean.getIs_ongoing()).equals("1")) {
                holder.isOnging.setVisibility(View.VISIBLE);
            } else {
                holder.isOnging.setVisibility(View.GONE);
            }
            holder.goToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same class type test picks the detail screen, so a row labeled as online
                    // always opens the online screen.
                    if (("" + mBean.getClass_type()).equals("1")) {
                        //线上课程
                        Intent mIntent = new Intent(context, OnLineCurriculumDetailActivity.class);
                        mIntent.putExtra("article_id", mBean.getArticle_id());
                        mIntent.putExtra("course_id", mBean.getId());
                        context.startActivity(mIntent);
                    } else {
                        //线下课程
                        Intent mIntent = new Intent(context, OffLineCurriculumDetailActivity.class);
                        mIntent.putExtra("article_id", mBean.getArticle_id());
                        mIntent.putExtra("course_id", mBean.getId());
                        context.startActivity(mIntent);
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView looks them up only when a row is first inflated.
     */
    private static class ViewHolder {
        private TextView name, teacher, time, type, isOnging;
        private LinearLayout goToDetail;
        private SimpleDraweeView image;
    }
}
