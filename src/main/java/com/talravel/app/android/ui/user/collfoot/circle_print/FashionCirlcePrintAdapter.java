/*
 * Shows a staggered two-column grid of viewed fashion-circle items, with date header rows that
 * span the full width, and lets the user pick items in edit mode for deletion. Each row's kind
 * comes from the item's head_view field, where 2 marks a header. getItemViewType feeds that value
 * both to the layout choice and to the span setting on attach. Selections are kept as adapter
 * positions in positionSelected and reported to the count listener. A caller reads the
 * comma-joined subject ids with getDeleteFootId, then calls deletePosition to remove those rows
 * and the headers left without cards.
 */
package com.talravel.app.android.ui.user.collfoot.circle_print;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.FashionCirclePrintBean;
import com.talravel.app.android.ui.fashion_circle.FashionWebViewActivity;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.UIHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FashionCirlcePrintAdapter extends
        CommonBaseRecyclerAdapter<FashionCirclePrintBean.ResultBean> {


    /**
     * Receives the number of selected items after each tap on a selection icon.
     */
    public interface onCountNumChangedListener {
        void onCountNumChanged(int num);
    }

    /**
     * Called without a null check in the selection click handler, so setOnCountNumChangedListener
     * has to run before edit mode is used.
     */
    private onCountNumChangedListener mListener;

    /**
     * Adapter positions of selected cards, stored as decimal strings (position 5 is stored as
     * "5"); getDeleteFootId and deletePosition read them back as indexes into mDatas.
     */
    private List<String> positionSelected = new ArrayList<>();
    /**
     * When true every card shows its selection icon; setEditFoot toggles it and deletePosition
     * turns it off.
     */
    private boolean isEdit = false;

    public FashionCirlcePrintAdapter(Context ctx,
                                     List<FashionCirclePrintBean.ResultBean> list) {
        super(ctx, list);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // View type 2 is a date header row; every other value uses the card layout.
        return viewType == 2 ? R.layout.item_foot_header : R.layout.item_foot_print_pictures_circle;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own head_view value, which the presenter sets to 2 on the
        // header rows it inserts.
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final FashionCirclePrintBean.ResultBean item) {
        if (getItemViewType(position) == 2) {
            // The header at the very top hides its divider line so the list does not open with a
            // rule; later headers show it to separate days.
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);

            } else {
                holder.setVisibility(R.id.header_line, View.VISIBLE);
            }
            // Header rows carry their day in fav_time, already formatted as yyyy-MM-dd by the
            // presenter, shown after a viewed-on label.
            holder.setText(R.id.foot_header, "浏览于 " + item.getFav_time());
        } else {
            SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.foot_image);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Half of the screen width left after 30dp of margins, so two cards fit side by side;
            // for example, on a 1080px screen where 30dp is 90px, (1080 - 90) / 2 = 495px.
            layoutParams.width = (UIHelper.getScreenWidth() - UIHelper.dip2px(mContext, 30)) / 2;
            if (!TextUtils.isEmpty(item.getTitle_picture())) {
                // The computed width is passed to the loader along with the URL; with an empty URL
                // no load is started.
                ImageLoadUtils.setControllerListener(image, item.getTitle_picture(), layoutParams.width);
            }
            // Concatenating with an empty string turns a null title or column name into the text
            // "null" instead of passing null.
            holder.setText(R.id.foot_title_, "" + item.getTitle());
            holder.setText(R.id.foot_column_name, "" + item.getColumn_name());
            // publish_time is a timestamp string, converted to a yyyy-MM-dd date for display.
            holder.setText(R.id.foot_publish_time, DateUtils.timeStamp2Date(item.getPublish_time(), "yyyy-MM-dd"));

            // The play overlay shows only when is_video equals the string "1".
            if (item.getIs_video().equals("1")) {
                holder.setVisibility(R.id.play_video, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.play_video, View.GONE);
            }
            if (isEdit) {
                holder.setVisibility(R.id.edit_icon, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon, View.GONE);
            }

            final ImageView chooseImage = (ImageView) holder.findViewById(R.id.edit_icon);

            // Selection state is restored from positionSelected on every bind, because views are
            // recycled and would otherwise show another row's state.
            if (positionSelected.contains(position + "")) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's current selected flag is flipped: an unselected icon adds this
                    // position, a selected one removes it. The row is then rebound so the icon
                    // matches the list.
                    boolean isSelect = chooseImage.isSelected();
                    if (!isSelect) {
                        isSelect = true;
                    } else {
                        isSelect = false;
                    }
                    if (isSelect) {
                        positionSelected.add(position + "");
                        notifyItemChanged(position);
                    } else {
                        // Removal goes by string value, not by index, because a String argument
                        // selects remove(Object).
                        if (positionSelected.contains(position + "")) {
                            positionSelected.remove(position + "");
                            notifyItemChanged(position);
                        }
                    }
                    // Reports the new total, for example 3 after a third card is selected.
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });
            // Tapping a card opens the detail web view with the item's data as extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, FashionWebViewActivity.class);
                    // An absolute URL (one starting with http) gets only the user id appended. A
                    // relative path is prefixed with a host chosen by URLs.environment_type and
                    // gets both the user id and the phone number. An empty URL sets no address
                    // extra.
                    if (!TextUtils.isEmpty(item.getFashion_detail_url()) && item.getFashion_detail_url().startsWith("http")) {
                        mIntent.putExtra("web_view_address", item.getFashion_detail_url() + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id());
                    } else if (!TextUtils.isEmpty(item.getFashion_detail_url()) && !item.getFashion_detail_url().startsWith("http")) {
                        if (URLs.environment_type.equals("1")) {
                            mIntent.putExtra("web_view_address", "http://fashion.company.example" + item.getFashion_detail_url() + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone());

                        } else {
                            mIntent.putExtra("web_view_address", "http://new.fashion.company.example" + item.getFashion_detail_url() + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone());

                        }

                    }
                    // The remaining extras are added whether or not an address was set.
                    mIntent.putExtra("share_pic", item.getTitle_picture());
                    mIntent.putExtra("is_collection", item.getIs_collect());
                    mIntent.putExtra("like_id", item.getSubject_id());
                    mIntent.putExtra("is_video", item.getIs_video());
                    mIntent.putExtra("share_desc", "" + item.des);
                    mContext.startActivity(mIntent);
                }
            });

        }

    }

    /**
     * Headers must take the whole row in a staggered grid while cards take one column. The flag is
     * set both ways because the layout params stay with a recycled holder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (holder.getItemViewType() == 2) {
                p.setFullSpan(true);// 将header设置为独占一行
            } else {
                p.setFullSpan(false);
            }
        }
    }

    /**
     * Assigns the given list itself as the backing list, so later loadMoreList calls append into
     * the caller's list object.
     */
    public void upDateList(List<FashionCirclePrintBean.ResultBean> result) {
        mDatas = result;
        notifyDataSetChanged();
    }

    /**
     * Appends in order; the presenter has already left out the leading header when this page
     * starts on the same day the previous page ended.
     */
    public void loadMoreList(List<FashionCirclePrintBean.ResultBean> resultList) {
        mDatas.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Toggles edit mode and rebinds every row to show or hide the selection icons; existing
     * selections are kept.
     */
    public void setEditFoot() {
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public void resetPostionList() {
        positionSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Joins the subject ids of the selected items in the order they were tapped, comma-separated
     * with no trailing comma; positions 4 then 1 give id4,id1. Returns null when nothing is
     * selected.
     */
    public String getDeleteFootId() {
        if (positionSelected.size() < 1) {
            return null;
        }
        StringBuilder idText = new StringBuilder();
        for (int i = 0; i < positionSelected.size(); i++) {
            String positon = positionSelected.get(i);
            if (i == positionSelected.size() - 1) {
                idText.append(mDatas.get(Integer.valueOf(positon)).getSubject_id());
            } else {
                idText.append(mDatas.get(Integer.valueOf(positon)).getSubject_id());
                idText.append(",");
            }
        }

        return idText.toString();
    }

    /**
     * Removes the selected cards, then headers that no longer have cards under them, then leaves
     * edit mode and rebinds.
     */
    public void deletePosition() {
        if (positionSelected.size() > 0) {
            // collect the selected items first so earlier removals don't shift later positions
            List<FashionCirclePrintBean.ResultBean> selectedBeans = new ArrayList<>();
            for (int i = 0; i < positionSelected.size(); i++) {
                String s = positionSelected.get(i);
                Integer integer = Integer.valueOf(s);
                FashionCirclePrintBean.ResultBean resultBean = mDatas.get(integer);
                selectedBeans.add(resultBean);
                LogUtils.e(Integer.valueOf(s) + "");
            }
            for (int i = 0; i < selectedBeans.size(); i++) {
                mDatas.remove(selectedBeans.get(i));
            }
            if (mDatas.size() > 1) {
                // drop headers that are directly followed by another header
                List<FashionCirclePrintBean.ResultBean> list = new ArrayList<>();
                // Scans adjacent pairs. A header directly followed by another header has lost all
                // its cards, so [H1, H2, c] drops H1. Such headers are gathered first and removed
                // afterwards, so the indexes stay valid during the scan.
                for (int i = 1; i < mDatas.size(); i++) {
                    int itemViewType1 = getItemViewType(i);
                    int itemViewType2 = getItemViewType(i - 1);
                    if (itemViewType1 == itemViewType2) {
                        if (itemViewType1 == 2) {
                            FashionCirclePrintBean.ResultBean resultBean = mDatas.get(i - 1);
                            list.add(resultBean);
                        }
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    mDatas.remove(list.get(i));
                }
            }
            // drop a header left at the end with no cards beneath it
            if (mDatas.size() > 0 && getItemViewType(mDatas.size() - 1) == 2) {
                mDatas.remove(mDatas.size() - 1);
            }
            // Selections are positions in the old list, so they are cleared together with edit
            // mode.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();

        }
    }

    public void setOnCountNumChangedListener(onCountNumChangedListener l) {
        mListener = l;
    }
}
