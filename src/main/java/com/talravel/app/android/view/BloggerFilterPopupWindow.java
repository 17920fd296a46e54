/*
 * A dialog that loads blogger tag groups from the server and shows them in an ExpandableListView,
 * where each group has one child row: a FlowTagLayout holding all of that group's tags. The user
 * can tap up to 5 tags. The picks are kept in two static lists that the outer dialog, the group
 * adapter and the chip adapter all read and write. Pressing search prepends the picks to a
 * "*"-joined history in shared preferences, and the adapter later turns that history into an extra
 * group at the top. Call order: constructor (which clears the static lists), optionally
 * initSelectedId, then getFilterServerData and show; onSuccess then builds the adapter.
 */
package com.talravel.app.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;
import com.talravel.app.android.view.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BloggerFilterPopupWindow extends Dialog implements StringCallBackListener<BaseResponse> {


    /**
     * Static, so every dialog instance and TagDdapter share them. The two lists stay paired by
     * index because TagDdapter appends an id and its name together.
     */
    public static List<String> selectedIdList = new ArrayList<>();//选择的标签的ID
    public static List<String> selectedTagList = new ArrayList<>();//选择的标签name

    private Context mContext;
    private ExpandableListView mListView;
    /**
     * Public and also settable through setOnTagChooedListener. While it is null, the search button
     * only runs the at-least-one check.
     */
    public OnTagChooedListener listener;
    /**
     * Stays null until onSuccess gets a non-empty result, which is why the clear button checks it.
     */
    private MyExpandableListViewAdapter mAdapter;

    public BloggerFilterPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passes themeResId to Dialog and builds the same view as the public constructor, from the
     * first context.
     */
    private BloggerFilterPopupWindow(Context context, int themeResId, Context mContext) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
        // The lists are static, so without this a new dialog would start with the previous
        // dialog's picks.
        selectedIdList.clear();
        selectedTagList.clear();
        View view = View.inflate(mContext, R.layout.item_blogger_filter_popup_layout, null);
        LinearLayout closeContainer = view.findViewById(R.id.close_container);
        TextView mClearBtn = view.findViewById(R.id.blogger_collection_filtrate_clear);
        // Clears the picks and the adapter's id-to-group map, so both the chip colours and the
        // group title colours go back to normal on the redraw.
        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIdList != null) {
                    selectedIdList.clear();

                }
                if (selectedTagList != null) {
                    selectedTagList.clear();
                }
                if (mAdapter != null) {
                    mAdapter.selectedPosition.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        TextView mSearchBtn = view.findViewById(R.id.blogger_collection_filtrate_search);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs at least one tag; the upper limit of 5 is enforced in TagDdapter.
                if (selectedIdList.size() < 1) {
                    ToastUtils.showShort("请至少选择一个标签!");
                    return;
                }

                if (listener != null) {
                    //存储常用标签
                    try {
                        String usedTags = SharedPrefsUtils.getString("changyong_tag");
                        String usedIds = SharedPrefsUtils.getString("changyong_id");
                        usedTags = "" + usedTags;
                        usedIds = "" + usedIds;
                        // Storing only when the sizes match keeps the stored ids and names aligned
                        // piece by piece.
                        if (selectedIdList.size() == selectedTagList.size()) {
                            for (int i = 0; i < selectedTagList.size(); i++) {

                                // Each pick goes in front with a "*" after it. Example: empty
                                // history and picks [x, y] give "x*" and then "y*x*", so the last
                                // pick comes first and the string ends in "*".
                                usedTags = selectedTagList.get(i) + "*" + usedTags;
                                usedIds = selectedIdList.get(i) + "*" + usedIds;
                            }

                            SharedPrefsUtils.setString("changyong_id", usedIds);
                            SharedPrefsUtils.setString("changyong_tag", usedTags);

                        }
                        LogUtils.e("xxx常用:--<3----" + usedIds);
                        LogUtils.e("xxx常用:--<4----" + usedTags);

                    } catch (Exception ex) {
                        LogUtils.e("xxx常用:--<5----" + ex.toString());
                    }

                    // The listener receives the static lists themselves, so a later clear or a new
                    // dialog also changes what it holds.
                    listener.OnTagChooessed(selectedIdList, selectedTagList);
                }
            }
        });
        // Closing only dismisses; the picks stay in the static lists until the next dialog is
        // constructed.
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        setContentView(view);
        // Must exist before initAllTag runs, and initAllTag is reached only after a server answer.
        mListView = view.findViewById(R.id.blogger_collection_filter);
    }


    public void setOnTagChooedListener(OnTagChooedListener listener) {
        this.listener = listener;
    }

    /**
     * Splits comma-separated ids and names and appends them without clearing. Example: "3,7" adds
     * "3" and "7". A null or empty string adds nothing. Call it before the data arrives so
     * caculatePosition can see the ids.
     */
    public void initSelectedId(String k, String tags) {
        LogUtils.e("initSelectedId-->" + k + "     " + tags);
        if (!TextUtils.isEmpty(k)) {
            String[] stringIds = k.split(",");
            if (stringIds != null) {
                for (int i = 0; i < stringIds.length; i++) {
                    selectedIdList.add(stringIds[i]);
                }
            }
        }
        if (!TextUtils.isEmpty(tags)) {
            String[] stringTags = tags.split(",");
            if (stringTags != null) {
                for (int i = 0; i < stringTags.length; i++) {
                    selectedTagList.add(stringTags[i]);
                }
            }
        }


    }

    /**
     * Replaces the contents of both static lists with the given elements; both arguments must be
     * non-null for addAll.
     */
    public void initSelectedId(List<String> ids, List<String> tags) {
        selectedIdList.clear();
        selectedTagList.clear();
        selectedIdList.addAll(ids);
        selectedTagList.addAll(tags);
    }


    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // Width is the screen width minus 36dp and height is the screen height minus 134dp. The
        // transparent window background leaves only the layout's own drawing visible.
        window.setLayout(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36), ScreenUtils.getScreenHeight() - SizeUtils.dp2px(134));
        window.setBackgroundDrawableResource(R.color.transparent);

    }


    public void getFilterServerData() {
        Params params = Params.createParams();
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerAllTagsData(params.getParams());
        // The request is tagged 100, the value onSuccess checks, and this dialog is the callback
        // for success and both error paths.
        ProxyRetrefit.getInstance().postParams(mContext, call, BloggerTagBean.class, 100, "-1", this);


    }

    @Override
    public void onSuccess(BaseResponse response, String originalResult) {
        // Answers with other tags are ignored. An empty or missing result shows a toast and leaves
        // mAdapter null.
        if (response.getTag() == 100) {
            BloggerTagBean bloggerTagBean = (BloggerTagBean) response;
            if (bloggerTagBean == null || bloggerTagBean.result == null || bloggerTagBean.result.size() < 1) {
                ToastUtils.showShort("获取标签失败...");
                return;
            }
            initAllTag(bloggerTagBean.result);
        }
    }


    /**
     * Each group is one ResultBean, and each group has exactly one child row, which lays out the
     * whole sonlist as chips.
     */
    class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        /**
         * Maps a tag id to the index of a group that contains it. A group's title is coloured when
         * any value equals its index.
         */
        public Map<String, Integer> selectedPosition = new HashMap<>();

        /**
         * Groups whose chips fit in one line, as reported by the flow layout's onFinshLine; these
         * lose their arrow and ignore title taps.
         */
        public List<Integer> oneLineChildren = new ArrayList<>();//只有一行的列表

        /**
         * Holds at most one index, because a title tap always clears it before adding.
         */
        public List<Integer> openList = new ArrayList<>();//打开的list
        private final List<BloggerTagBean.ResultBean> mResult;

        public MyExpandableListViewAdapter(List<BloggerTagBean.ResultBean> result) {
            this.mResult = result;


            // Builds an extra group from the stored history written by the search button.
            String usedIds = SharedPrefsUtils.getString("changyong_id");
            String usedTags = SharedPrefsUtils.getString("changyong_tag");
            LogUtils.e("xxx常用:--<1----" + usedIds);
            LogUtils.e("xxx常用:--<2----" + usedTags);
            if (TextUtils.isEmpty(usedIds) || TextUtils.isEmpty(usedTags)) {

            } else {
                // split drops trailing empty strings, so "y*x*" gives ["y", "x"].
                String[] ids = usedIds.split("\\*");//支持*
                String[] tags = usedTags.split("\\*");//支持*
                if (ids != null && tags != null) {
                    // The lengths must match so that ids[i] belongs to tags[i]; any mismatch skips
                    // the extra group entirely.
                    if (ids.length > 0 && tags.length > 0 && ids.length == tags.length) {
                        LogUtils.e("xxx常用:--<   " + usedIds + "   " + usedTags);

                        BloggerTagBean.ResultBean mChangyongSonBean = new BloggerTagBean.ResultBean();
                        mChangyongSonBean.sonlist = new ArrayList<>();
                        mChangyongSonBean.tag_name = "常用";
                        for (int i = 0; i < tags.length; i++) {
                            // Skips empty pieces, which come from consecutive "*" separators.
                            if (!TextUtils.isEmpty(tags[i]) && !TextUtils.equals(tags[i], "*")) {
                                BloggerTagBean.ResultBean.SonListBean son = new BloggerTagBean.ResultBean.SonListBean();
                                // This entry uses the same id as the tag in its real group.
                                // Selection matches ids exactly, so picking one highlights both.
                                son.id = ids[i];
                                son.tag_name = tags[i];
                                mChangyongSonBean.sonlist.add(son);
                            }
                        }

                        if (mChangyongSonBean.sonlist.size() > 0) {
                            // Inserted into the very list passed in, so initAllTag's later loop
                            // over that list also covers this group at index 0.
                            mResult.add(0, mChangyongSonBean);
                        }

                    }
                }
            }


        }

        //计算选中的标签的位置
        public void caculatePosition() {

            // With no preselected ids there is nothing to map, and no redraw is triggered here.
            if (selectedIdList == null || selectedIdList.size() <= 0) {
                return;
            }
            try {
                for (int i = 0; i < mResult.size(); i++) {
                    List<BloggerTagBean.ResultBean.SonListBean> sonlist = mResult.get(i).sonlist;

                    for (int j = 0; j < selectedIdList.size(); j++) {
                        for (int k = 0; k < sonlist.size(); k++) {
                            BloggerTagBean.ResultBean.SonListBean sonListBean = sonlist.get(k);
                            if (TextUtils.equals(sonListBean.id, selectedIdList.get(j))) {
                                // Later groups overwrite earlier ones. Example: id "7" in group 0
                                // and group 3 ends as 7 → 3.
                                selectedPosition.put(sonListBean.id, i);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.e("MyExpandableListViewAdapter--->" + e.toString());
            }
        }

        @Override
        public int getGroupCount() {
            return mResult.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // A single child per group, because one FlowTagLayout shows every tag in the group.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mResult.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole tag list rather than one tag, matching the single child row.
            return mResult.get(groupPosition).sonlist;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions; hasStableIds below reports them as stable.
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
        public android.view.View getGroupView(final int groupPosition, boolean isExpanded, android.view.View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_blogger_collection_parent_title, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            boolean isSelectTextView = false;


            // Scans every entry, so the cost grows with the number of selected tags for each group
            // redraw.
            for (Map.Entry<String, Integer> entry : selectedPosition.entrySet()) {
                if (entry.getValue() == groupPosition) {
                    LogUtils.e("entyr_key  " + entry.getKey() + "  " + entry.getValue());
                    isSelectTextView = true;
                }
            }

            //判断标签是否是不是只有一行的
            if (TextUtils.equals(mResult.get(groupPosition).tag_name, "常用") ||
                    oneLineChildren.contains(groupPosition)) {
                // Groups with nothing to expand get no arrow; INVISIBLE keeps xuxian's space in
                // the layout, while GONE frees the arrow's space.
                holder.arrow.setVisibility(View.GONE);
                holder.xuxian.setVisibility(View.INVISIBLE);


            } else {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.xuxian.setVisibility(View.VISIBLE);

            }

            holder.mTilte.setText("" + mResult.get(groupPosition).tag_name);

            if (isSelectTextView) {
                holder.mTilte.setTextColor(Color.parseColor("#FF3B73"));
            } else {
                holder.mTilte.setTextColor(Color.parseColor("#000000"));
            }

            // The arrow glyph follows openList, not the ExpandableListView's expanded state, since
            // initAllTag expands every group.
            if (openList != null && openList.contains(groupPosition)) {
                holder.arrow.setText(mContext.getString(R.string.fu_tu_shang));
            } else {
                holder.arrow.setText(mContext.getString(R.string.fu_tu_xia));

            }

            // Tapping the open group empties openList; tapping another group makes it the only
            // open one. The group 常用 and one-line groups ignore taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(mResult.get(groupPosition).tag_name, "常用") ||
                            oneLineChildren.contains(groupPosition)) {

                    } else {
                        if (openList != null && openList.contains(groupPosition)) {
                            openList.clear();
                        } else {
                            openList.clear();
                            openList.add(groupPosition);
                        }
                        notifyDataSetChanged();

                    }
                }
            });

            ViewGroup.LayoutParams layoutParams;
            // A group with a null or empty sonlist gets a title row 1 pixel high.
            if (mResult.get(groupPosition).sonlist != null && mResult.get(groupPosition).sonlist.size() >= 1) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

            }
            try {
                // Any failure to apply the layout params is ignored and the view is returned as it
                // is.
                convertView.setLayoutParams(layoutParams);

            } catch (Exception e) {

            }

            return convertView;
        }


        @Override
        public android.view.View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, android.view.View convertView, ViewGroup parent) {
            ChildrenViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_blogger_collection_childer_layout, null);
                holder = new ChildrenViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ChildrenViewHolder) convertView.getTag();
            }

            if (mResult != null) {

                if (mResult.get(groupPosition) != null) {
                    if (mResult.get(groupPosition).sonlist != null) {

                        // A new chip adapter is built on every bind, sharing this adapter's
                        // selectedPosition map.
                        TagDdapter mAdapter = new TagDdapter(mContext, mResult.get(groupPosition).sonlist,
                                selectedPosition, groupPosition);
                        mAdapter.setOnTagItemClicked(new TagDdapter.OnTagItemClicked() {
                            @Override
                            public void OnItemSeclected(String id, boolean isSelected) {
                                // Updates the id-to-group map and redraws the whole list so the
                                // group title colours follow the chip taps.
                                if (selectedPosition != null) {
                                    if (isSelected) {
                                        selectedPosition.put(id, groupPosition);
                                    } else {
                                        selectedPosition.remove(id);
                                    }
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void OnItemSeclectedHistory(String tagId) {

                            }
                        });

                        // Only the group in openList passes -1; every other group, and every group
                        // when none is open, passes 1.
                        if (openList.size() > 0) {
                            if (openList.get(0) == groupPosition) {
                                holder.mFlowView.setShowLineNumber(-1);
                            } else {
                                holder.mFlowView.setShowLineNumber(1);
                            }
                        } else {
                            holder.mFlowView.setShowLineNumber(1);
                        }

                        holder.mFlowView.setAdapter(mAdapter);
                        holder.mFlowView.setOLayoutFinishChildLine(new FlowTagLayout.OLayoutFinishChildLine() {
                            @Override
                            public void onFinshLine(int count) {
                                // The contains check means each group triggers at most one
                                // notifyDataSetChanged from here, so the redraw it causes does not
                                // repeat forever.
                                if (count <= 1) {
                                    if (!oneLineChildren.contains(groupPosition)) {
                                        LogUtils.e("onFinshLine--------->" + groupPosition);
                                        oneLineChildren.add(groupPosition);
                                        getGroupView(groupPosition, false, null, null);
                                        notifyDataSetChanged();
                                    }

                                }
                            }
                        });

                        mAdapter.notifyDataSetChanged();
                    }
                }


            }
            // Child rows always fill the width and wrap their height, unlike the 1-pixel case for
            // empty group titles.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return convertView;
        }

        /**
         * Only redraws; initAllTag calls it from a delayed post.
         */
        public void upDataPositino() {
            notifyDataSetChanged();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    public class ChildrenViewHolder {
        FlowTagLayout mFlowView;

        public ChildrenViewHolder(android.view.View view) {
            mFlowView = (FlowTagLayout) view.findViewById(R.id.blogger_collection_tag_view);
            mFlowView.setTagCheckedMode(2);
        }

    }

    public class GroupViewHolder {
        TextView mTilte;
        HorizontalPartLineView xuxian;
        LinearLayout arrowContainer;
        FontIconView arrow;

        public GroupViewHolder(android.view.View view) {
            mTilte = (TextView) view.findViewById(R.id.title_name);
            arrow = (FontIconView) view.findViewById(R.id.title_close_icon);
            arrowContainer = (LinearLayout) view.findViewById(R.id.title_close_icon_contaier);
            xuxian = (HorizontalPartLineView) view.findViewById(R.id.xu_xian);
        }

    }

    private void initAllTag(List<BloggerTagBean.ResultBean> list) {
        mAdapter = new MyExpandableListViewAdapter(list);
        // The adapter constructor may already have added the group 常用 at index 0, so list.size()
        // here includes it.
        mListView.setAdapter(mAdapter);
        for (int i = 0; i < list.size(); i++) {
            try {
                // Every group is expanded so each group's chip row is shown; a failure on one
                // group is ignored and the loop continues.
                mListView.expandGroup(i);
            } catch (Exception e) {

            }
        }
        if (mAdapter != null) {
            // Maps the ids from initSelectedId to their groups so the group titles start coloured.
            mAdapter.caculatePosition();
        }


        // A second redraw is posted to run 20 ms later on the list's message queue.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.upDataPositino();
                }
            }
        }, 20);
    }

    @Override
    public void onNetError(int id, String msg) {
        // Prefixing with "" passes the text "null" instead of a null reference when msg is null.
        ToastUtils.showShort("" + msg);

    }

    @Override
    public void onServerError(int id, String msg) {
        ToastUtils.showShort("" + msg);

    }


    //获取当前选中标签的接口
    public interface OnTagChooedListener {
        /**
         * Receives the shared static lists, ids and names in the same order.
         */
        void OnTagChooessed(List<String> idList, List<String> nameList);
    }

    /**
     * FlowAdapter
     */
    public static class TagDdapter extends BaseAdapter implements OnInitSelectedPosition {
        private final Context mContext;
        private List<BloggerTagBean.ResultBean.SonListBean> mDataList;
        private OnTagItemClicked mlistener;
        private Map<String, Integer> positionList;
        private int parentPostion;

        /**
         * Set by getChildView so that chip taps update the group adapter's map.
         */
        public void setOnTagItemClicked(OnTagItemClicked listener) {
            mlistener = listener;
        }


        /**
         * dataList is the group's sonlist and is not copied; the size and item lookups below read
         * it directly.
         */
        public TagDdapter(Context context, List<BloggerTagBean.ResultBean.SonListBean> dataList, Map<String, Integer> positionList, int parentPostion) {
            this.mContext = context;
            mDataList = dataList;
            this.positionList = positionList;
            this.parentPostion = parentPostion;
        }

        @Override
        public int getCount() {
            // A null list shows no chips.
            if (mDataList != null) {
                return mDataList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            if (mDataList != null) {
                return mDataList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
            TagViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_blogger_collection_blogger, null);
                holder = new TagViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagViewHolder) convertView.getTag();

            }
            // The click listener is attached on every bind, so a recycled view always reports its
            // current position.
            holder.mTextView.setText(mDataList.get(position).tag_name);
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Tapping an unselected chip adds it unless 5 are already chosen. Example: a
                    // sixth tap only shows the toast and nothing changes.
                    if (!selectedIdList.contains(mDataList.get(position).id)) {
                        if (selectedIdList.size() >= 5) {
                            ToastUtils.showShort("至多可以选择5个标签!");
                            return;
                        }
                        selectedIdList.add(mDataList.get(position).id);
                        selectedTagList.add(mDataList.get(position).tag_name);
                        if (mlistener != null) {
                            mlistener.OnItemSeclected(mDataList.get(position).id, true);
                        }
                    } else {
                        // remove(Object) deletes the first equal entry in each list, by id and by
                        // name.
                        selectedIdList.remove(mDataList.get(position).id);
                        selectedTagList.remove(mDataList.get(position).tag_name);
                        if (mlistener != null) {
                            mlistener.OnItemSeclected(mDataList.get(position).id, false);
                        }
                    }
                    // Redraws this group's chips; the other groups are redrawn by the listener's
                    // notifyDataSetChanged.
                    notifyDataSetChanged();

                }
            });
            // The colour comes from the static id list, not from positionList.
            if (selectedIdList.contains(mDataList.get(position).id)) {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.search_round_rectangle_bg_red));
            } else {
                holder.mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.search_round_rectangle_bg));
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            }
            return convertView;
        }

        @Override
        public boolean isSelectedPosition(int position) {
            // Reports true for even positions 0, 2, 4 and so on, whatever is actually selected.
            return position % 2 == 0;
        }

        public class TagViewHolder {
            TextView mTextView;

            public TagViewHolder(android.view.View view) {
                mTextView = (TextView) view.findViewById(R.id.tv_tag);
            }

        }

        /**
         * The group adapter implements OnItemSeclectedHistory as an empty method.
         */
        public interface OnTagItemClicked {
            void OnItemSeclected(String resultid, boolean isSeleccte);

            void OnItemSeclectedHistory(String tagId);
        }
    }


}
