/*
 * Backs a sticky-header list of comments that is also a SectionIndexer. Comments are grouped into
 * runs of equal is_bri: runs with "1" get the header 精彩评论, and all other runs get 最新评论. Section
 * starts are cached in mSectionIndices and mSectionText, and positionMap maps each is_bri value to
 * a run start. These caches are built at construction and rebuilt by refreshData and loadMoreDatas
 * before notifying. Each row binds comment data and posts a like to the server on tap. Share taps
 * and sort-header taps go to onItemPriseClickedListener.
 */
package com.talravel.app.android.ui.fashion_circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.CommentBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FashionCommentListViewAdapter extends MyCommonAdapter<CommentBean.ResultBean> implements StickyListHeadersAdapter, SectionIndexer {


    // 排序，默认是正序
    private String orderBys = "1";
    // 标签位置
    private HashMap<String, Integer> positionMap = new HashMap<>();

    public FashionCommentListViewAdapter(Context context, List<CommentBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_fahion_circle_comment;
    }

    @Override
    protected void builderData(ViewHolder holder, Object obj, final int position) {
        final CommentBean.ResultBean item = (CommentBean.ResultBean) obj;
        SimpleDraweeView headerImage = (SimpleDraweeView) holder.findViewById(R.id.comment_header);
        ImageLoadUtils.loadImage(headerImage, "" + item.getAvatar());
        holder.setText(R.id.comment_create, "" + item.getUsername());
        holder.setText(R.id.comment_publish_time, "" + item.getComment_time());
        // The count shown is the net score, give_up minus give_down. For example, 5 likes and 2
        // dislikes show 3.
        holder.setText(R.id.comment_number, ""+(item.getGive_up()-item.getGive_down()));
        holder.setText(R.id.comment_desc, "" + item.getContent());
        final View shareImage = holder.findViewById(R.id.comment_share);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                if (mListener != null) {
                    // Although the callback is named for likes, it fires from the share icon. It
                    // passes the position, the comment id, a prompt in the form 回复 username
                    // 评论：content, and give_status as a string.
                    mListener.OnPrisedClicked(position,item.getId(), "回复 " + item.getUsername()+" 评论："+item.getContent(),""+item.getGive_status());
                }
            }
        });
        // 点赞图标
        ImageView priseIcon = (ImageView) holder.findViewById(R.id.comment_number_img);
        // 回复
        TextView repeat = (TextView) holder.findViewById(R.id.comment_repeat);
        // 回复标题
        TextView repeat_title = (TextView) holder.findViewById(R.id.repeat_title);
        // 回复的内容
        LinearLayout repeatContainer = (LinearLayout) holder.findViewById(R.id.repeat_container);

        // 判断是否有回复
        if (item.getReplayComment() != null && !TextUtils.isEmpty(item.getReplayComment().getRecontent())) {

            repeatContainer.setVisibility(View.VISIBLE);
            repeat.setText(""+item.getReplayComment().getRecontent());
            repeat_title.setText(""+item.getReplayComment().getRetitle());
        } else {
            repeatContainer.setVisibility(View.GONE);
        }
        // 点赞事件
        LinearLayout priseContaienr = (LinearLayout) holder.findViewById(R.id.prise_container);
        priseContaienr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first. Then status 1 (already liked) or 2 (already
                // disliked) blocks a further like, and only other statuses send a request.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    Toast.makeText(context, "你还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                } else {
                    if (item.getGive_status() == 1) {
                        // 已经点过赞了
                        Toast.makeText(context, "你已经点过赞了哦!", Toast.LENGTH_SHORT).show();
                    } else if (item.getGive_status() == 2) {
                        // 已经点过踩了
                        Toast.makeText(context, "你已经点过踩了,不能再点赞了哦!", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = URLs.priseOrRepeatComment();
                        Params params = Params.createParams();
                        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
                        params.add("get_behavior", "1");
                        params.add("comment_id", "" + item.getId());
                        // The POST sends get_behavior "1" together with the user's customer id,
                        // phone and the comment id.
                        HttpManager.getInstance().doPostParamsNoToast(context, url, params, BaseBean.class, 100, "-1", new HttpCallBackListener() {
                            @Override
                            public void onReqSuccess(BaseBean successBean) {
                                LogUtils.e("点在陈宫了哦");
                                // 点赞成功,刷新数据
                                CommentBean.ResultBean bean = item;
                                // On success the same bean object held in the list is changed in
                                // place: its status becomes 1 and give_up rises by one.
                                // notifyDataSetChanged then redraws the row with the red icon and
                                // the higher net count.
                                bean.setGive_status(1);
                                bean.setGive_up(item.getGive_up() + 1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onReqError(BaseBean errorBean) {
                                Toast.makeText(context, "点赞失败了,请稍后再试!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
        // Status 1 gets the red icon and count. Any other status, including 2, gets the default
        // icon and a black count. Both branches are set because views are reused.
        if (item.getGive_status() == 1) {
            // 红色
            priseIcon.setImageResource(R.mipmap.icon_dianzhang_sel);
            holder.setTextColor(R.id.comment_number, Color.parseColor("#ff3c61"));
        } else {
            // 没有点过赞，黑色
            priseIcon.setImageResource(R.mipmap.icon_dianzhang_def);
            holder.setTextColor(R.id.comment_number, Color.parseColor("#000000"));
        }
    }

    /**
     * Scans list once and records the index where each run of equal is_bri values starts. It also
     * overwrites positionMap with the start of the latest run for each value. For example, is_bri
     * ["1","1","0","0"] gives sections [0,2] and the map {"1":0, "0":2}. ["1","0","1"] gives
     * [0,1,2], and "1" maps to 2. positionMap is only added to and overwritten, never cleared. An
     * empty list gives an empty array.
     */
    private int[] getSectionIndices() {

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                CommentBean.ResultBean result1 = list.get(i);
                sectionIndices.add(0);
                positionMap.put(result1.getIs_bri(), i);
            } else {
                CommentBean.ResultBean result1 = list.get(i);
                CommentBean.ResultBean result2 = list.get(i - 1);
                String firstType = result1.getIs_bri();
                String secondType = result2.getIs_bri();
                if (!TextUtils.equals(secondType, firstType)) {
                    sectionIndices.add(i);
                    positionMap.put(result1.getIs_bri(), i);
                }
            }
        }
        int[] sections = new int[sectionIndices.size()];

        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            LogUtils.e("xxxxxxxxx ---标题位置>" + i);
        }
        return sections;
    }

    /**
     * Only the field is stored. The header icon changes the next time headers are drawn.
     */
    public void setOrderBy(String orderBy) {
        orderBys = orderBy;
    }

    private int[] mSectionIndices;
    private String[] mSectionText;

    {
        // This runs during construction after positionMap above is initialized, so the first
        // section caches reflect list as it is at that point.
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
    }

    // 标题内容
    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {

            CommentBean.ResultBean o = list.get(mSectionIndices[i]);
            String comment_type = o.getIs_bri();
            if (!TextUtils.isEmpty(comment_type) && comment_type.equals("1")) {
                letters[i] = "精彩评论";
            } else {
                letters[i] = "最新评论";
            }
        }
        // 测试
        for (int i = 0; i < letters.length; i++) {
            LogUtils.e("xxxxxxxxx---->文字：" + letters[i]);
        }
        return letters;
    }

    @Override
    public Object[] getSections() {
        return mSectionText;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An empty list has no sections, so 0 is returned.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range indexes are clamped. With sections [0,2], index 5 becomes 1 and returns 2,
        // and index -1 becomes 0 and returns 0.
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // This returns the section before the first start that is greater than position. With
        // [0,2], position 1 gives 0, and position 3 runs past the loop and gives 1. A negative
        // position returns -1.
        for (int i = 0; i < mSectionIndices.length; i++) {

            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }

        LogUtils.e("xxxxxxxxx--->位置：  " + (mSectionIndices.length - 1));

        return mSectionIndices.length - 1;
    }


    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A header view is inflated only when none is offered for reuse. Reused views get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = View.inflate(context, R.layout.header_comment, null);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            holder.IconImg = (ImageView) convertView.findViewById(R.id.icon_order);
            holder.paiXunContainer = (LinearLayout) convertView.findViewById(R.id.pai_xu_container);
            convertView.setTag(holder);

        } else {

            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The click listener and order icon are reset on every call because reused header views
        // keep their old state. An orderBys of "1" shows the ascending icon, and anything else
        // shows the descending one.
        holder.paiXunContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnOrderClicked();
                }
            }
        });
        if (orderBys.equals("1")) {
            holder.IconImg.setImageResource(R.mipmap.icon_zhengxu);
        } else {
            holder.IconImg.setImageResource(R.mipmap.icon_daoxu);
        }
        CommentBean.ResultBean o = list.get(position);

        // The sort control is hidden under the featured header and shown under the latest header.
        if (!TextUtils.isEmpty(o.getIs_bri()) && o.getIs_bri().equals("1")) {
            holder.text.setText("精彩评论");
            holder.paiXunContainer.setVisibility(View.GONE);
        } else {
            holder.text.setText("最新评论");
            holder.paiXunContainer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class HeaderViewHolder {
        TextView text;
        ImageView IconImg;
        LinearLayout paiXunContainer;
    }

    @Override
    public long getHeaderId(int position) {
        LogUtils.e("xxxxx---->getHeaderId    "+position);
        CommentBean.ResultBean result1 = list.get(position);

        // The header id is the start index of the row's is_bri run, so every row in a run shares
        // one id and one header. Concatenating with "" turns a null is_bri into the string "null",
        // which does not match a null key, so such rows get 0.
        return getPositionForSection("" + result1.getIs_bri());
    }


    // 根据Key 获得Value
    public int getPositionForSection(String key) {
        // An empty map is refilled by running the section scan, and its returned array is
        // discarded. Lookup is then a linear scan over the entries, with 0 when no key matches.
        if (positionMap.isEmpty()) {
            getSectionIndices();
        }
        for (Map.Entry<String, Integer> m : positionMap.entrySet()) {
            if (key.equals(m.getKey())) {
                LogUtils.e("选中的位置是---" + m.getKey());
                return m.getValue();
            }
        }
        LogUtils.e("----没有合适的位置");
        return 0;
    }

    // 更新数据
    public void refreshData(List<CommentBean.ResultBean> dataList) {
        // The list reference is replaced first, so that both caches are rebuilt from the new data
        // before the list redraws.
        list = dataList;
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
        notifyDataSetChanged();
    }

    // 加载更多数据
    public void loadMoreDatas(List<CommentBean.ResultBean> result) {

        // New items are appended into the current list object, and the section caches are rebuilt
        // because new runs may start inside the appended items.
        list.addAll(result);
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
        notifyDataSetChanged();
    }

    // 点踩
    public void upDateSingleItem(int repeatPosition) {
        LogUtils.e("give_up");
        CommentBean.ResultBean bean = list.get(repeatPosition);
        LogUtils.e("give_up---->"+bean.getGive_down());
        // A dislike is recorded only locally: give_down rises and status becomes 2. The net count
        // shown drops by one, for example from 5 up and 1 down showing 4, to showing 3.
        bean.setGive_down(bean.getGive_down()+1);
        bean.setGive_status(2);
        LogUtils.e("give_up---->"+bean.getGive_down());

        notifyDataSetChanged();
    }

    public void setPriseClickedListener(onItemPriseClickedListener l) {
        this.mListener = l;
    }

    /**
     * This stays null until setPriseClickedListener is called, and share and sort taps do nothing
     * until then.
     */
    public onItemPriseClickedListener mListener;

    public interface onItemPriseClickedListener {
        void OnPrisedClicked(int position,String comment_id, String commentContent ,String giveStatus);

        // 排序点击事件
        void OnOrderClicked();
    }

    /**
     * The value is multiplied by scaledDensity and rounded by adding 0.5 before truncating. For
     * example, 10 at scale 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int sp2px(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * fontScale + 0.5f);
    }
}
