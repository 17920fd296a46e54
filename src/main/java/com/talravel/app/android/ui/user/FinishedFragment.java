/*
 * Lists the ended courses of the user's timetable in a ListView. onCreateView inflates the layout
 * and attaches a CurriculumAdapter built over mList, which is null at that point, so the list
 * starts empty. Data arrives through updateData, which swaps the adapter's list and refreshes the
 * rows. Each row shows an image, name, lecturer, time range, and either an online label or an
 * address. Tapping a row's detail area opens the online or offline course detail screen, depending
 * on the class type.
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

/**
 * 功能描述：我的课表已结束列表 <br>
 */
public class FinishedFragment extends Fragment {
    @BindView(R.id.not_start_list)
    ListView mListView;
    /**
     * This list is passed to the adapter when the view is created.
     */
    private List<MyCurriculumBean.ResultBean.ExpiredBean> mList;
    private CurriculumAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters are not resolved against a container.
        View mView = inflater.inflate(R.layout.fragment_not_start, null);
        mListView = (ListView) mView.findViewById(R.id.not_start_list);
        mAdapter = new CurriculumAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        return mView;
    }

    /**
     * This must be called after onCreateView, since mAdapter is created there; calling it earlier
     * would find mAdapter null.
     */
    public void updateData (List<MyCurriculumBean.ResultBean.ExpiredBean> list) {
        mAdapter.updateData(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The adapter is static, so it holds no fragment reference; it keeps the context only for
     * inflating rows and starting detail screens.
     */
    private static class CurriculumAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mLayoutInflater;
        private List<MyCurriculumBean.ResultBean.ExpiredBean> list;

        public CurriculumAdapter(Context context, List<MyCurriculumBean.ResultBean.ExpiredBean> list) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void updateData (List<MyCurriculumBean.ResultBean.ExpiredBean> list) {
            // The caller's list is kept by reference, so later changes to it show up on the next
            // refresh.
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so getView only runs when the list holds at
            // least one item.
            return (list != null && !list.isEmpty()) ? list.size() : 0;
        }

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
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in its tag is reused.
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

            // The bean is final so the click listener below can capture this row's item.
            final MyCurriculumBean.ResultBean.ExpiredBean mBean = list.get(position);

            ImageLoadUtils.loadImage(holder.image, mBean.getImg());

            // Each optional field is both hidden and cleared when empty, so a recycled row does
            // not keep text from an earlier item.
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
            // Both times are needed. For example, "09:00" and "11:00" show "09:00 - 11:00", while
            // an empty end time hides the line.
            if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                holder.time.setText(mStartTime + " - " + mEndTime);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.GONE);
                holder.time.setText("");
            }

            // Prefixing "" turns a null class type into "null" and works for any type. Only a
            // value that prints as "1" counts as online; anything else shows the address, or an
            // empty text when it is absent.
            if (("" + mBean.getClass_type()).equals("1")) {
                holder.type.setText("线上课程");
                holder.type.setVisibility(View.VISIBLE);
            } else {
                // The type text stays visible in both branches; a missing address leaves it empty
                // instead of showing "null".
                holder.type.setText(mBean.getAddress() == null ? "" : "" + mBean.getAddress());
                holder.type.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            holder.goToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入课程详情
                    if (("" + mBean.getClass_type()).equals("1")) {
                        // 线上课程
                        Intent mIntent = new Intent(context, OnLineCurriculumDetailActivity.class);
                        // Both branches pass the same two extras; only the target activity
                        // differs.
                        mIntent.putExtra("article_id", mBean.getArticle_id());
                        mIntent.putExtra("course_id", mBean.getId());
                        context.startActivity(mIntent);
                    } else {
                        // 线下课程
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
     * Caches a row's views so findViewById runs once per inflated row instead of on every bind.
     */
    private static class ViewHolder {
        private SimpleDraweeView image;
        private TextView name;
        private TextView teacher;
        private TextView time;
        private TextView type;
        private TextView isOnging;
        private LinearLayout goToDetail;
    }
}
