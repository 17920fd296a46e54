/*
 * Shows a list of expired courses (the ExpiredBean entries of MyCourseBean) inside a host
 * activity, in one of three states at a time: the list, a no-data image, or a retry image. The
 * host sets the state through updateData, showNoDataView and ShowNetErrorView. Retry taps go back
 * to the host through the OnClickTryAgainBtnListenter that onAttach obtains by casting the
 * activity. CurriculumAdapter fills one recycled row per bean, and a tap on the row opens the
 * online or offline course detail screen depending on the bean's class type. ButterKnife binds the
 * view fields in onCreateView and clears them in onDestroyView, so the state methods only work
 * between those two callbacks.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.MyCourseBean;
import com.talravel.app.android.interf.OnClickTryAgainBtnListenter;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FinishedFragment extends Fragment {

    @BindView(R.id.not_start_list)
    ListView mListView;
    @BindView(R.id.try_again)
    ImageView mTryAgain;
    @BindView(R.id.no_data)
    ImageView mNoData;
    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, which sets mListView,
     * mTryAgain and mNoData back to null.
     */
    Unbinder unbinder;
    private CurriculumAdapter mAdapter;
    /**
     * Passed to the adapter as its starting list. getCount treats a null or empty list as zero
     * rows, so the list stays blank until updateData supplies data.
     */
    private List<MyCourseBean.ResultBean.ExpiredBean> mList;
    /**
     * The host activity, cast in onAttach. Only the retry click uses it.
     */
    private OnClickTryAgainBtnListenter mListener;

    public FinishedFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_start, null);
        mListView = (ListView) view.findViewById(R.id.not_start_list);
        // The adapter is built once, before any data arrives, so updateData can later swap the
        // list in without rebuilding it.
        mAdapter = new CurriculumAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        // Binding fills mTryAgain and mNoData and wires the retry image to onViewClicked. Until
        // this runs, the state methods below would dereference null views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Shows the list, hides both placeholder images, and then hands the list to the adapter, which
     * redraws. A null or empty list gives a visible but empty list, not the no-data image, so the
     * caller must choose showNoDataView itself.
     */
    public void updateData(List<MyCourseBean.ResultBean.ExpiredBean> list) {
        mListView.setVisibility(View.VISIBLE);
        mTryAgain.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mAdapter.updateData(list);
    }

    /**
     * Shows only the no-data image. The adapter keeps its last list, so a later updateData can
     * bring the list straight back.
     */
    public void showNoDataView() {
        mListView.setVisibility(View.GONE);
        mTryAgain.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the retry image, whose click reaches the host through onViewClicked.
     */
    public void ShowNetErrorView() {
        mListView.setVisibility(View.GONE);
        mTryAgain.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view hierarchy is gone. A second unbind would
        // throw, and any state method called after this point would hit a null field.
        unbinder.unbind();
    }

    /**
     * Stored on each row with setTag, so a recycled row reuses these child views instead of
     * repeating the findViewById lookups.
     */
    private static class ViewHolder {
        private SimpleDraweeView image;
        private TextView name, teacher, time, type, isOnging;
        private LinearLayout goToDetail;
    }

    /**
     * Adapter over the expired-course beans. It holds the list by reference and asks the ListView
     * to redraw when updateData replaces it.
     */
    private static class CurriculumAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mLayoutInflater;
        private List<MyCourseBean.ResultBean.ExpiredBean> list;

        public CurriculumAdapter(Context context, List<MyCourseBean.ResultBean.ExpiredBean> list) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void updateData(List<MyCourseBean.ResultBean.ExpiredBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which is what lets the adapter exist before any data
            // has loaded.
            if (list != null && !list.isEmpty()) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // views are looked up once. Otherwise the holder stored on the recycled row is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_curriculum, null);
                viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.teacher = (TextView) convertView.findViewById(R.id.teacher);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.type = (TextView) convertView.findViewById(R.id.type);
                viewHolder.isOnging = (TextView) convertView.findViewById(R.id.is_ongoing);
                viewHolder.goToDetail = (LinearLayout) convertView.findViewById(R.id.go_to_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listener below captures the bean for this position, not
            // whatever bean the recycled row shows later.
            final MyCourseBean.ResultBean.ExpiredBean mBean = list.get(position);

            ImageLoadUtils.loadImage(viewHolder.image, mBean.getImg());

            // Each field sets both text and visibility in both branches, because a recycled row
            // would otherwise keep the previous item's text or hidden state.
            if (!TextUtils.isEmpty(mBean.getName())) {
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(mBean.getName());
            } else {
                viewHolder.name.setVisibility(View.GONE);
                viewHolder.name.setText("");
            }

            if (!TextUtils.isEmpty(mBean.getDesign())) {
                viewHolder.teacher.setVisibility(View.VISIBLE);
                // The lecturer value is shown after a fixed label prefix.
                viewHolder.teacher.setText("讲师：" + mBean.getDesign());
            } else {
                viewHolder.teacher.setVisibility(View.GONE);
                viewHolder.teacher.setText("");
            }

            String startTime = mBean.getStart_time();
            String endTime = mBean.getEnd_time();
            // The range needs both ends. For example, start 09:00 and end 11:00 give "09:00 -
            // 11:00", while a missing end hides the whole line.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                viewHolder.time.setText(startTime + " - " + endTime);
                viewHolder.time.setVisibility(View.VISIBLE);
            } else {
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.time.setText("");
            }


            // Appending an empty string turns class_type into text whatever its declared type, so
            // 1 becomes "1". That value shows a fixed online-course label, and any other value
            // shows the bean's address in the same view.
            String type = mBean.getClass_type() + "";
            if (type.equals("1")) {
                viewHolder.type.setText("线上课程");
                viewHolder.type.setVisibility(View.VISIBLE);
            } else {
                viewHolder.type.setText(mBean.getAddress());
                viewHolder.type.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind because the row may be recycled for another
            // position. For class type "1" it opens OnLineCourseDetailActivity, and for any other
            // value OffLineCourseDetailActivity, passing article_id and course_id as extras in
            // both cases.
            viewHolder.goToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String classtype = mBean.getClass_type() + "";
                    if (classtype.equals("1")) {
                        Intent intent = new Intent(context, OnLineCourseDetailActivity.class);
                        intent.putExtra("article_id", mBean.getArticle_id());
                        intent.putExtra("course_id", mBean.getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OffLineCourseDetailActivity.class);
                        intent.putExtra("article_id", mBean.getArticle_id());
                        intent.putExtra("course_id", mBean.getId());
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Bound by ButterKnife to the retry image. It forwards the tap to the host activity's
     * tryAgain.
     */
    @OnClick(R.id.try_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.try_again:
                mListener.tryAgain();
                break;
        }
    }

    /**
     * Casts the host activity to the retry listener. A host that does not implement it fails here
     * with a ClassCastException as soon as the fragment attaches, rather than at the first retry
     * tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnClickTryAgainBtnListenter) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
}
