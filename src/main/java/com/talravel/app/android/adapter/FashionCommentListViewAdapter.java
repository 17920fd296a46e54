/*
 * Displays a comment list whose rows are grouped into sticky header sections by each comment's
 * is_bri value, with featured comments labelled 精彩评论 and all others 最新评论. Section starts come from
 * runs of equal is_bri in list order and are cached in mSectionIndices, mSectionText and
 * positionMap. Every method that replaces or extends the list rebuilds the indices before the
 * letters, because the letters read the indices. Row binding shows author, time, net score and an
 * optional quoted reply. A like tap posts to the server and then updates the bound item in place,
 * while share taps, sort-order taps and like success are reported to the registered listener.
 */
package com.talravel.app.android.adapter;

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

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CommentBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FashionCommentListViewAdapter extends MyCommonAdapter<CommentBean.ResultBean> implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Sort-order flag read only by getHeaderView: "1" picks the icon_zhengxu icon and any other
     * value picks icon_daoxu. setOrderBy does not redraw, so a change shows on the next header
     * bind.
     */
    private String orderBys = "1";
    /**
     * Maps an is_bri value to the first position of a run with that value, and getHeaderId uses it
     * so every row in one run shares a header id. If a value appears in two separate runs, the
     * later run's start overwrites the earlier one.
     */
    private HashMap<String, Integer> positionMap = new HashMap<>();
    public onItemPriseClickedListener mListener;
    /**
     * Start position of each section in ascending order; for is_bri values "1","1","0","0","0"
     * this is {0, 2}.
     */
    private int[] mSectionIndices;
    /**
     * Header text for each section, parallel to mSectionIndices.
     */
    private String[] mSectionText;

    public FashionCommentListViewAdapter(Context context, List<CommentBean.ResultBean> list) {
        super(context, list);
        // Indices must be built first because getSectionLetters reaches into the list through
        // mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_fahion_circle_comment;
    }

    @Override
    protected void builderData(ViewHolder holder, Object data, final int position) {
        final CommentBean.ResultBean item = (CommentBean.ResultBean) data;
        ImageLoadUtils.loadImage((SimpleDraweeView) holder.findViewById(R.id.comment_header), item.getAvatar() + "");
        // Falls back to a fixed name when username is null or empty.
        holder.setText(R.id.comment_create, TextUtils.isEmpty(item.getUsername()) ? "Diction" : item.getUsername());
        holder.setText(R.id.comment_publish_time, item.getComment_time() + "");
        // The shown score is likes minus dislikes, so give_up 12 and give_down 3 display as 9; it
        // can go negative.
        holder.setText(R.id.comment_number, (item.getGive_up() - item.getGive_down()) + "");
        holder.setText(R.id.comment_desc, item.getContent() + "");
        holder.findViewById(R.id.comment_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Hands the listener the row position, the comment id, a prefilled reply text
                    // quoting the author and content, and the current like status as a string.
                    mListener.OnPrisedClicked(position, item.getId(), "回复 " + item.getUsername() + " 评论：" + item.getContent(), item.getGive_status() + "");
                }
            }
        });
        ImageView give_up_img = (ImageView) holder.findViewById(R.id.comment_number_img);

        //**************评论回复
        TextView comment_repeat = (TextView) holder.findViewById(R.id.comment_repeat);
        TextView repeat_title = (TextView) holder.findViewById(R.id.repeat_title);
        LinearLayout repeat_container = (LinearLayout) holder.findViewById(R.id.repeat_container);
        // The reply block is shown only when a replied comment exists and its content is
        // non-empty; otherwise it is collapsed with GONE so a recycled row does not keep a
        // previous reply.
        if (item.getReplayComment() != null && !TextUtils.isEmpty(item.getReplayComment().getRecontent())) {
            repeat_container.setVisibility(View.VISIBLE);
            comment_repeat.setText(item.getReplayComment().getRecontent() + "");
            repeat_title.setText(item.getReplayComment().getRetitle() + "");
        } else {
            repeat_container.setVisibility(View.GONE);
        }

        ((LinearLayout) holder.findViewById(R.id.prise_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like requires a logged-in user. Status 1 means already liked and status 2
                // means already disliked, and each of these cases stops with a toast before any
                // request is sent.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    Toast.makeText(context, "你还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (item.getGive_status() == 1) {
                    Toast.makeText(context, "你已经点过赞了哦!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (item.getGive_status() == 2) {
                    Toast.makeText(context, "你已经点过踩了,不能再点赞了哦!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request carries the customer id, the phone number as username, behavior "1"
                // and the comment id.
                Params params = Params.createParams();
                params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                params.add("username", AppManager.getInstance().getUserInfo().getPhone());
                params.add("get_behavior", "1");
                params.add("comment_id", item.getId() + "");
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).priseOrRepeatComment(params.getParams());
                ProxyRetrefit.getInstance().postParams(context, call, BaseResponse.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse, String currentApi) {
                        LogUtils.e("点在陈宫了哦");
                        // The count is read from and written to the item captured at bind time;
                        // notifyDataSetChanged redraws the
                        // highlighted icon and new score.
                        CommentBean.ResultBean resultBean = item;
                        // Status 1 both blocks a second like and makes the icon branch at the end
                        // of builderData paint the selected state; for example, give_up 4 becomes
                        // 5.
                        resultBean.setGive_status(1);
                        resultBean.setGive_up(item.getGive_up() + 1);
                        FashionCommentListViewAdapter.this.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onPriseSuccess();
                        }
                    }

                    @Override
                    public void onNetError(int NetError, String currentApi) {
                        // On failure the item is left unchanged, so the user can tap again.
                        Toast.makeText(context, "点赞失败了,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onServerError(int serverResultCode, String currentApi) {
                        Toast.makeText(context, "点赞失败了,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Icon and color are set in both branches so a recycled row never keeps the highlighted
        // state of an earlier item.
        if (item.getGive_status() == 1) {
            give_up_img.setImageResource(R.mipmap.icon_dianzhang_sel);
            holder.setTextColor(R.id.comment_number, Color.parseColor("#ff3c61"));
        } else {
            give_up_img.setImageResource(R.mipmap.icon_dianzhang_def);
            holder.setTextColor(R.id.comment_number, Color.parseColor("#000000"));
        }
    }

    /**
     * Walks the list once and records a section start at position 0 and wherever is_bri differs
     * from the previous row; TextUtils.equals treats two nulls as equal. It also fills positionMap
     * as a side effect, and an empty list yields an empty array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                CommentBean.ResultBean contact = list.get(i);
                sectionIndices.add(0);
                positionMap.put(contact.getIs_bri(), i);
            } else {
                CommentBean.ResultBean contact = list.get(i);
                CommentBean.ResultBean lastContact = list.get(i - 1);
                String letter1 = contact.getIs_bri();
                String letter = lastContact.getIs_bri();
                if (!TextUtils.equals(letter, letter1)) {
                    sectionIndices.add(i);
                    positionMap.put(contact.getIs_bri(), i);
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

    public void setOrderBy(String orderBys) {
        this.orderBys = orderBys;
    }

    /**
     * Labels each section from the is_bri of its first row: exactly "1" gives the featured label,
     * and anything else, including null or empty, gives the latest label.
     */
    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            CommentBean.ResultBean contact = list.get(mSectionIndices[i]);
            String is_bri = contact.getIs_bri();
            if (!TextUtils.isEmpty(is_bri) && is_bri.equals("1")) {
                letters[i] = "精彩评论";
            } else {
                letters[i] = "最新评论";
            }
        }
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
    public int getPositionForSection(int section) {
        // With no sections, as for an empty list, position 0 is returned.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range section numbers are clamped, so section 5 with two sections returns the
        // start of section 1.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after the position and returns the one before it.
        // With starts {0, 2}, position 1 gives 0, and position 4 falls through to the last
        // section, 1.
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
        // The click listener is reattached on every bind because the header view may be recycled.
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
        CommentBean.ResultBean contact = list.get(position);
        String is_bri = contact.getIs_bri();
        // Only the non-featured header shows the sort control; the featured header hides it.
        if (!TextUtils.isEmpty(is_bri) && is_bri.equals("1")) {
            holder.text.setText("精彩评论");
            holder.paiXunContainer.setVisibility(View.GONE);
        } else {
            holder.text.setText("最新评论");
            holder.paiXunContainer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        LogUtils.e("xxxxx---->getHeaderId    " + position);
        CommentBean.ResultBean dip = list.get(position);
        return getPositionForSection(dip.getIs_bri());
    }

    /**
     * Get the position for section by is_bri
     *
     * @param is_bri
     *            is_bri
     * @return the first position of the section with the given is_bri, or 0 if there is none
     */
    public int getPositionForSection(String is_bri) {
        // Rebuilds the map lazily when it is empty, then scans the entries linearly; a null is_bri
        // matches a null key.
        if (positionMap.isEmpty()) {
            getSectionIndices();
        }
        for (Map.Entry<String, Integer> entry : positionMap.entrySet()) {
            if (TextUtils.equals(is_bri, entry.getKey())) {
                LogUtils.e("选中的位置是---" + entry.getKey());
                return entry.getValue();
            }
        }
        LogUtils.e("----没有合适的位置");
        return 0;
    }

    class HeaderViewHolder {
        TextView text;
        ImageView IconImg;
        LinearLayout paiXunContainer;
    }

    @Override
    public void refreshData(List<CommentBean.ResultBean> list) {
        // Replaces the list and rebuilds the section data before notifying, so the headers match
        // the new rows.
        this.list = list;
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
        notifyDataSetChanged();
    }

    public void loadMoreDatas(List<CommentBean.ResultBean> list) {
        // Appends to the current list. Because sections are runs, an appended run whose is_bri
        // differs from the last existing row starts a new section.
        this.list.addAll(list);
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
        notifyDataSetChanged();
    }

    /**
     * Counterpart of the like flow for dislikes: it increments give_down and sets status 2, which
     * blocks later likes in builderData. It makes no network call, and the position must be valid
     * for the list.
     */
    public void upDateSingleItem(int position) {
        LogUtils.e("give_up");
        CommentBean.ResultBean resultBean = list.get(position);
        LogUtils.e("give_up---->" + resultBean.getGive_down());
        resultBean.setGive_down(resultBean.getGive_down() + 1);
        resultBean.setGive_status(2);
        LogUtils.e("give_up---->" + resultBean.getGive_down());
        notifyDataSetChanged();
    }

    /**
     * Without refresh the new items are put in front; with refresh the list is replaced. Section
     * indices and header texts are rebuilt afterwards.
     */
    public void noTify(List<CommentBean.ResultBean> result, boolean isRefresh) {
        LogUtils.e("noTify---->" + isRefresh);
        if (!isRefresh) {
            // addAll changes the current list in place, whereas the refresh branch swaps in the
            // caller's list.
            list.addAll(0, result);
        } else {
            this.list = result;
        }
        mSectionIndices = getSectionIndices();
        mSectionText = getSectionLetters();
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the host for a share or reply tap, a successful like, and a sort-order tap on
     * the latest-comments header.
     */
    public interface onItemPriseClickedListener {
        void OnPrisedClicked(int position, String id, String content, String give_status);

        void onPriseSuccess();

        void OnOrderClicked();

    }

    public void setPriseClickedListener(onItemPriseClickedListener listener) {
        this.mListener = listener;
    }

    /**
     * Converts sp to pixels with the screen's scaledDensity and adds 0.5 before truncating: 15sp
     * at 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
