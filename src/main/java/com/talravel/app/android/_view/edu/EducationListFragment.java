/*
 * Shows a course's chapters as an expandable list and turns taps on chapters into play requests
 * for the host through OnChildrenPlayListener. initView reads the course bean and its access flags
 * from the fragment arguments. It then builds two parallel lists of group titles and group beans,
 * folding every chapter that has no sub-chapters into one leading "未收录章节" group. Only after that
 * does it create the adapter. The adapter and the child click handler both read those lists, the
 * access flags and the last-played position. A successful tap updates that shared state, may post
 * a study record, and redraws the rows so the playing chapter is highlighted.
 */
package com.talravel.app.android._view.edu;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.EducationDetailsBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.FontIconView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 课程--列表
 */
public class EducationListFragment extends BaseFragment {

    /**
     * Assigned by EducationListFragment_ViewBinding from R.id.list_content and set back to null by
     * its unbind.
     */
    @BindView(R.id.list_content)
    ExpandableListView mListContent;
    /**
     * Stays null when initView finds no usable chapters, which is why the click handler checks it
     * before notifying.
     */
    private MyExpandableListView mAdapter;
    private String course_id;
    /**
     * Access flags copied from the course bean and compared as literal strings, so a price only
     * counts as free when it is exactly "0.00" and the integral exactly "0".
     */
    private String mIs_study, mCoursePriceOld, mCoursePriceNew, mCourseIntegral, mIs_vip, mIs_vip_view, mIs_curr_view;
    /**
     * Index i of mNewListTitle is the header text of group i, and index i of mNewListData holds
     * that group's children in its sub list; both lists are built together so their lengths match.
     */
    private List<String> mNewListTitle;
    private List<EducationDetailsBean.ResultBean.ChapterListBean> mNewListData;
    private OnChildrenPlayListener listener;
    /**
     * Group and child position of the last chapter accepted for play; both start at -1 so the
     * first tap can never count as a repeat of the current chapter.
     */
    private int parentPoisition = -1;
    private int childrentPosition = -1;
    /**
     * Id of the chapter accepted for play; getChildView compares every child's id with it to pick
     * the highlight colour.
     */
    private String mPlayingId;

    /**
     * Overwritten on every new-chapter tap, including taps that are then refused.
     */
    private String playUrl = "";//播放地址


    @Override
    protected int setLayout() {
        return R.layout.fragment_education_details_list_layout;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Without arguments the list gets no adapter and stays empty.
        if (arguments == null) return;

        EducationDetailsBean.ResultBean listBean = (EducationDetailsBean.ResultBean) arguments.get("listBean");
        // Returns before course_id and the flags are read, so an empty chapter list leaves those
        // fields null and no adapter is created.
        if (listBean == null || listBean.chapter_list == null || listBean.chapter_list.size() < 1) return;
        course_id = arguments.getString("course_id");
        List<EducationDetailsBean.ResultBean.ChapterListBean> listData = listBean.chapter_list;

        mIs_study = listBean.is_study;//首先判断是不是报名/否的话判断是不是0元或0积分的那种
        mCoursePriceOld = listBean.o_price;
        mCoursePriceNew = listBean.r_price;
        mCourseIntegral = listBean.integral;
        mIs_vip = listBean.is_vip;//判断是不是vip免费课程
        mIs_vip_view = listBean.is_vip_view;//判断vip是不是可以播放(是)
        mIs_curr_view = listBean.is_curr_view;//是不是在授权的设备里面

        /*处理数据--》重新组合数据,将所有非分组数据归为一组*/
        mNewListTitle = new ArrayList<>();
        mNewListData = new ArrayList<>();
        // Example: chapters [A with 2 subs, B leaf with a file, C leaf with a file, D leaf with
        // file_url "0"] give titles ["未收录章节", A.title] and group 0 is B with sub [copy of B, copy
        // of C]; D is dropped.
        for (int i = 0; i < listData.size(); i++) {
            EducationDetailsBean.ResultBean.ChapterListBean bean = listData.get(i);
            // A leaf chapter is kept only if it has a playable file_url, meaning one that is
            // neither empty nor "0"; otherwise it appears nowhere in the list.
            if (bean.sub == null || bean.sub.size() < 1) {//没有子章节
                if (!TextUtils.isEmpty(bean.file_url) && !TextUtils.equals(bean.file_url, "0")) {//将当前数据转换成子章节，归入未收录章节组

                    // The chapter is copied into a child entry with the same id, so mPlayingId and
                    // the study-record upload use the chapter's own id.
                    bean.sub = new ArrayList<>();
                    EducationDetailsBean.ResultBean.ChapterListBean.SubBean beanSub = new EducationDetailsBean.ResultBean.ChapterListBean.SubBean();
                    beanSub.add_time = bean.add_time;
                    beanSub.chapter_type = bean.chapter_type;
                    beanSub.course_id = bean.course_id;
                    beanSub.chapter_is_study = bean.chapter_is_study;
                    beanSub.duration = bean.duration;
                    beanSub.file_url = bean.file_url;
                    beanSub.parent_id = bean.id;
                    beanSub.id = bean.id;
                    beanSub.sort = bean.sort;
                    beanSub.status = bean.status;
                    beanSub.title = bean.title;
                    beanSub.label = bean.label;

                    // The uncategorised group is always inserted at index 0 and later groups are
                    // appended, so checking only index 0 is enough to find it once it exists; this
                    // keeps it a single group.
                    if (mNewListData.size() > 0) {

                        if (TextUtils.equals(mNewListTitle.get(0), "未收录章节")) {
                            EducationDetailsBean.ResultBean.ChapterListBean beanGroup = mNewListData.get(0);
                            if (beanGroup.sub == null) {
                                beanGroup.sub = new ArrayList<>();
                            }
                            beanGroup.sub.add(beanSub);
                        } else {
                            // The first leaf chapter itself becomes the group bean; its sub list
                            // then holds its own copy followed by copies of later leaf chapters.
                            bean.sub.add(beanSub);
                            mNewListTitle.add(0, "未收录章节");
                            mNewListData.add(0, bean);
                        }
                    } else {
                        bean.sub.add(beanSub);
                        mNewListTitle.add(0, "未收录章节");
                        mNewListData.add(0, bean);
                    }
                }
            } else {
                // Chapters that already have sub-chapters keep their relative order as their own
                // groups.
                mNewListTitle.add(bean.title);
                mNewListData.add(bean);

            }
        }

        // Both lists are always non-null here; the size checks skip the adapter when every chapter
        // was dropped.
        if (mNewListData != null && mNewListData.size() > 0 && mNewListTitle != null && mNewListTitle.size() > 0) {//初始化适配器
            initAdapter();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Reads mNewListTitle and mNewListData directly rather than a copy, so any change to them
     * needs notifyDataSetChanged to show.
     */
    class MyExpandableListView extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mNewListTitle.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // sub is non-null for every group, because initView only adds groups whose sub list is
            // filled or freshly created.
            return mNewListData.get(groupPosition).sub.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mNewListTitle.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mNewListData.get(groupPosition).sub.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids; the lists are not changed after initView, so a position
            // keeps pointing at the same group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the view's tag when the list recycles a header view.
            GroupViewHolder groupViewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group, null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            try {
                groupViewHolder.mTilte.setText(mNewListTitle.get(groupPosition));
                ViewGroup.LayoutParams layoutParams;
                // When the "未收录章节" group is the only group, the header is shrunk to 1 px and
                // painted white so the list reads as a flat list; both branches set height and
                // colour because a recycled view may come from the other case.
                if (TextUtils.equals(mNewListTitle.get(groupPosition), "未收录章节") && mNewListTitle.size() == 1) {//说明只有一组数据，当做正常列表
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    convertView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
                    convertView.setBackgroundColor(Color.parseColor("#fff0f2f4"));
                }

                // Arrow image follows the group's expanded state on each bind.
                if (isExpanded) {
                    groupViewHolder.arrow.setImageResource(R.mipmap.pile_up);//箭头方向改变
                } else {
                    groupViewHolder.arrow.setImageResource(R.mipmap.open);//箭头方向改变
                }
                convertView.setLayoutParams(layoutParams);//设置

            } catch (Exception e) {
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildrenViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_child, null);
                holder = new ChildrenViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildrenViewHolder) convertView.getTag();
            }
            try {
                // Appending "" turns a null title into the text "null" instead of throwing.
                holder.mTitle.setText(mNewListData.get(groupPosition).sub.get(childPosition).title + "");

                holder.mTime.setText("时长 " + mNewListData.get(groupPosition).sub.get(childPosition).duration);

                EducationDetailsBean.ResultBean.ChapterListBean.SubBean bean = mNewListData.get(groupPosition).sub.get(childPosition);
                // chapter_type "1" shows the audio icon; any other value, null included, shows the
                // video icon.
                if (TextUtils.equals(bean.chapter_type, "1")) {//音频
                    holder.mFontIconView.setText(getResources().getText(R.string.line_music));
                } else {
                    holder.mFontIconView.setText(getResources().getText(R.string.shape_list_video));
                }

                // Badge order matches the click handler: enrolled, then free (integral "0" and
                // both prices "0.00"), then not enrolled with VIP viewing. Example: not enrolled,
                // not free, no VIP viewing and label "1" shows the trial badge and hides the lock.
                if (TextUtils.equals(mIs_study, "1")) {//先判断是不是已报名课程了,1&0
                    holder.mCanSee.setVisibility(View.GONE);//其余
                    holder.mCourseLock.setVisibility(View.GONE);//其余
                } else if (TextUtils.equals(mCourseIntegral, "0") && TextUtils.equals(mCoursePriceNew, "0.00") && TextUtils.equals(mCoursePriceOld, "0.00")) {//如果是0元或者0积分课程，免费

                    holder.mCanSee.setVisibility(View.GONE);
                    holder.mCourseLock.setVisibility(View.GONE);

                } else if (TextUtils.equals(mIs_study, "0")) {//否则代表不是报名课程
                    if (TextUtils.equals(mIs_vip, "1") && TextUtils.equals(mIs_vip_view, "1")) {//vip免费课程，隐藏锁和试学

                        holder.mCanSee.setVisibility(View.GONE);//其余
                        holder.mCourseLock.setVisibility(View.GONE);//其余

                    } else {
                        if (TextUtils.equals(bean.label, "1")) {//判断可不可以试学 （）label 是否可以小白课程0否1是
                            //如果可以试学，设置可以试学和锁隐藏
                            holder.mCanSee.setVisibility(View.VISIBLE);//可以看
                            holder.mCourseLock.setVisibility(View.GONE);//锁隐藏
                        } else {
                            //不可以试学，设置可以试学和锁显示
                            holder.mCanSee.setVisibility(View.GONE);//不可以看
                            holder.mCourseLock.setVisibility(View.VISIBLE);//锁显示
                        }

                    }

                }

                // Colour priority: the playing chapter is highlighted, then a studied chapter is
                // greyed only while the user is logged in, else the default colours apply; every
                // branch sets all three views so recycled rows drop stale colours.
                if (TextUtils.equals(mNewListData.get(groupPosition).sub.get(childPosition).id, mPlayingId)) {//说明是当前播放的数据
                    //设置颜色什么的
                    holder.mTime.setTextColor(getResources().getColor(R.color.color_ff3B73));
                    holder.mTitle.setTextColor(getResources().getColor(R.color.color_ff3B73));
                    holder.mFontIconView.setTextColor(getResources().getColor(R.color.color_ff3B73));
                } else {//判断完是否播放过，在判断是否观看过
                    if (TextUtils.equals(mNewListData.get(groupPosition).sub.get(childPosition).chapter_is_study, "1")
                            && AppManager.getInstance().getUserInfo().isLogin()) {//说明播放过
                        //设置Time字体等的颜色，方便区分

                        holder.mTime.setTextColor(getResources().getColor(R.color.color_B0B4BC));
                        holder.mTitle.setTextColor(getResources().getColor(R.color.color_B0B4BC));
                        holder.mFontIconView.setTextColor(getResources().getColor(R.color.color_B0B4BC));
                    } else {
                        //设置为黑色
                        holder.mTime.setTextColor(getResources().getColor(R.color.color_000000));
                        holder.mTitle.setTextColor(getResources().getColor(R.color.color_000000));
                        holder.mFontIconView.setTextColor(getResources().getColor(R.color.color_B0B4BC));

                    }
                }

            } catch (Exception e) {
            }
            // Every child row is given a fixed 60 dp height on each bind.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60)));//设置
            return convertView;
        }

    }

    /**
     * Must run after initView has filled both lists, because it installs the adapter, the tap
     * rules and then expands each group.
     */
    private void initAdapter() {
        mAdapter = new MyExpandableListView();
        mListContent.setAdapter(mAdapter);
        mListContent.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // A logged-out tap only asks the host to log in; no position or id is recorded.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {//是否登录，没登录不能点击
                    if (listener != null) {
                        listener.gotoLogin();
                    }
                    return false;
                }
                try {
                    LogUtils.e("mListContent  onChildClick --->" + groupPosition + "   " + childrentPosition + "  " + id);
                    EducationDetailsBean.ResultBean.ChapterListBean.SubBean listBean = mNewListData.get(groupPosition).sub.get(childPosition);
                    // A repeat tap on the chapter already accepted, on an authorised device, asks
                    // the host to pause or resume it; note the argument order is chapter type
                    // first, unlike onChildrenPlaying. If the device is not authorised, the tap
                    // goes through the new-chapter path below.
                    if (parentPoisition == groupPosition && childrentPosition == childPosition && TextUtils.equals(mIs_curr_view, "1")) {//说明上次播放的就是此视频

                        if (listener != null) {
                            listener.onChildrenBreakAndPlayOn(listBean.chapter_type, listBean.file_url, listBean.title);
                        }

                    } else {//说明是新视频

                        playUrl = listBean.file_url;//播放url
                        // Starts as true and becomes false only on the two refusals: an
                        // unauthorised device or a locked chapter.
                        boolean isplay = true;
                        // An enrolled user plays unless mIs_curr_view is exactly "0"; any other
                        // value, null included, plays.
                        if (TextUtils.equals(mIs_study, "1")) {//先判断是不是已报名课程了,1&0
                            //是，播放
                            if (TextUtils.equals(mIs_curr_view, "0")) {//不在授权设备列表里面
                                ToastUtils.showShort("您的设备没有授权,请联系客服授权吧!");
                                isplay = false;
                            } else {//播放
                                if (listener != null) {
                                    listener.onChildrenPlaying(playUrl, listBean.chapter_type, listBean.title);
                                }
                            }
                        } else if (TextUtils.equals(mCourseIntegral, "0") && TextUtils.equals(mCoursePriceNew, "0.00") && TextUtils.equals(mCoursePriceOld, "0.00")) {//如果是0元或者0积分课程，播放

                            if (listener != null) {
                                listener.onChildrenPlaying(playUrl, listBean.chapter_type, listBean.title);
                            }
                            isplay = true;
                        } else if (TextUtils.equals(mIs_study, "0")) {//否则代表不是报名课程，
                            // With VIP viewing the chapter plays regardless of label; otherwise
                            // label "1" allows a trial and anything else is refused with a toast.
                            if (TextUtils.equals(mIs_vip, "1") && TextUtils.equals(mIs_vip_view, "1")) {//vip免费课程播放，不是免费继续判断可不可以试看的
                                if (listener != null) {
                                    listener.onChildrenPlaying(playUrl, listBean.chapter_type, listBean.title);
                                }
                                isplay = true;
                            } else {
                                if (TextUtils.equals(listBean.label, "1")) {//判断可不可以试学 （）label 是否可以小白课程0否1是
                                    if (listener != null) {
                                        listener.onChildrenPlaying(playUrl, listBean.chapter_type, listBean.title);
                                    }
                                    //如果可以试学，播放
                                    isplay = true;

                                } else {
                                    //不可以试学，提示购买
                                    ToastUtils.showShort("此章节视频暂不支持试看,请先购买");
                                    isplay = false;
                                }
                            }
                        }

                        // Records the accepted chapter's position and id so the next tap can
                        // detect a repeat and the rows can highlight it.
                        if (isplay) {//播放情况----》覆值
                            parentPoisition = groupPosition;//父标签
                            childrentPosition = childPosition;//子标签
                            mPlayingId = listBean.id;//chapter_id章节id
                            // Chapters not yet marked studied get a study record posted with
                            // course_id, chapter_id and the logged-in customer id; the callbacks
                            // ignore the result.
                            if (!TextUtils.equals(listBean.chapter_is_study, "1")) {//是否已经阅读过了，没有就上传一下
                                Params params = Params.createParams();
                                params.add("course_id", course_id);
                                params.add("chapter_id", mPlayingId);
                                params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).updateCourseRecorde(params.getParams());
                                ProxyRetrefit.getInstance().postParamsNoToast(getActivity(), call, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse body, String key) {

                                    }

                                    @Override
                                    public void onServerError(int status, String msg) {

                                    }

                                    @Override
                                    public void onNetError(int type, String msg) {

                                    }
                                });
                            }
                            // Redraws all rows so the old highlight clears and the new chapter is
                            // coloured.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("error--->" + e.toString());
                }
                // Returns false on every path, including refused taps.
                return false;
            }
        });
        // Expands every group once, so children are visible without tapping headers, including
        // under a 1 px lone header.
        for (int k = 0; k < mNewListData.size(); k++) {
            mListContent.expandGroup(k);
        }
    }

    /**
     * The listener may stay null; every call site checks it, so without one a tap still updates
     * the position, id and study record.
     */
    public void setOnChildrenPlayListener(OnChildrenPlayListener listener) {
        this.listener = listener;
    }


    /**
     * Holds the header's title text and expand arrow so a recycled header skips the lookups.
     */
    public class GroupViewHolder {

        ImageView arrow;
        TextView mTilte;

        public GroupViewHolder(View inflate) {
            mTilte = inflate.findViewById(R.id.title);
            arrow = inflate.findViewById(R.id.open_inco);
        }
    }

    /**
     * Holds the child row's title, duration, trial badge, type icon and lock icon.
     */
    public class ChildrenViewHolder {
        TextView mTitle, mTime, mCanSee;
        FontIconView mFontIconView, mCourseLock;

        public ChildrenViewHolder(View inflate) {
            mTitle = inflate.findViewById(R.id.education_details_title);
            mTime = inflate.findViewById(R.id.education_details_time);
            mCanSee = inflate.findViewById(R.id.education_details_can_see);
            mFontIconView = inflate.findViewById(R.id.music);
            mCourseLock = inflate.findViewById(R.id.education_details_lock_see);
        }
    }

    /**
     * 播放监听
     */
    public interface OnChildrenPlayListener {

        /**
         * 播放视频
         *
         * @param playurl     播放地址
         * @param chapterType 章节类型
         * @param title       标题
         */
        void onChildrenPlaying(String playurl, String chapterType, String title);

        /**
         * 暂停或继续播放当前章节
         *
         * @param chapterType 章节类型
         * @param playurl     播放地址
         * @param title       标题
         */
        void onChildrenBreakAndPlayOn(String chapterType, String playurl, String title);

        /**
         * Called when a chapter is tapped while the user is not logged in.
         */
        void gotoLogin();
    }

}
