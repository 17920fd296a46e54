/*
 * Feeds a flow layout with rounded tags, one per often-used entry, and each tag posts a
 * MessageBean on the default EventBus when tapped. Entries whose app id is not "5" first pass
 * their id to InformationFragmentFactory.caculateOftenuseNew, and they post only when they carry
 * Android attribute data. The other entries always post a message carrying the channel name and
 * attribute list. The list reference is shared with callers: addAllList and clearAndAddAll change
 * it in place, upDataList swaps it, and each one notifies observers so the layout rebinds.
 */
package com.talravel.app.android._av7.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.OftenUseBean;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCenterTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private List<OftenUseBean.ResultBean> mDataList;
    /**
     * Shuffled on every getView, and only its first element is used, so a tag can change colour
     * each time it is redrawn.
     */
    private ArrayList<String> colorList;

    public UserCenterTagAdapter(Context context, List<OftenUseBean.ResultBean> dataList) {
        mContext = context;
        mDataList = dataList;
        colorList = new ArrayList<>();
        colorList.add("#F76E7D");
        colorList.add("#46879D");
        colorList.add("#E39952");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and in that case getItem returns null.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new tag view and attaches a new click
        // listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.v7_item_user_center_often_tag, null);
        // Declared final so the click listener captures this row's entry.
        final OftenUseBean.ResultBean item = mDataList.get(position);
        TextView tvName = (TextView) view.findViewById(R.id.tv_tag);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or posting the message is caught and logged, so
                // that click then has no effect.
                try {
                    SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION");
                    LogUtils.e("getView--->InformationFragmentFactory");
                    // TextUtils.equals compares by content, so a null app id also takes this
                    // branch.
                    if (!TextUtils.equals(item.getApp_id(), "5")) {
                        OftenUseBean.ResultBean.AttrJunBean attr_jun = item.getAttr_jun();
                        InformationFragmentFactory.caculateOftenuseNew(item.getId(), mContext);
                        // Without Android attribute data nothing is posted, although
                        // caculateOftenuseNew has already run for the id.
                        if (attr_jun != null && attr_jun.getAndroid() != null) {
                            LogUtils.e("getView--->attr_jun");
                            MessageBean jun = new MessageBean();
                            jun.messageType = "often_browers_clothes_v7_user_often_brower";
                            jun.message = attr_jun.getAndroid().toString();
                            // The iOS message stays null when the entry has no iOS attribute data.
                            jun.message_ios = attr_jun.getIos() != null ? attr_jun.getIos().toString() : null;
                            jun.channel = item.getChannel();
                            jun.column = item.getColumn();
                            jun.data_type = item.getData_type();
                            jun.isFollow = item.getAttr_jun().is_follow();
                            EventBus.getDefault().post(jun);
                        }
                        LogUtils.e("getView--->InformationFragmentFactory");
                    } else {
                        // This branch always posts, sending the channel name as the message and
                        // the entry id as bloggerImageId.
                        MessageBean tableware = new MessageBean();
                        tableware.messageType = "often_user_brower_Shoes_by";
                        tableware.channel = item.getChannel();
                        tableware.column = item.getColumn();
                        tableware.data_type = item.getData_type();
                        tableware.message = item.getChannel_name();
                        tableware.att_list = item.getAtt_list();
                        tableware.bloggerImageId = item.getId();
                        EventBus.getDefault().post(tableware);
                    }
                } catch (Exception e) {
                    LogUtils.e("getView--->" + e.toString());
                }
            }
        });
        String name = mDataList.get(position).getName();
        // A name of 10 or more characters is cut to its first 10 plus "...", so a 12-character
        // name shows as 13 characters, and a name of exactly 10 characters also gets "..." added.
        if (name.length() >= 10) {
            name = name.substring(0, 10) + "...";
            tvName.setText(name);
        } else {
            tvName.setText(name);
        }
        // The view's tag holds the entry, so code that only has the view can get the entry back.
        view.setTag(mDataList.get(position));
        // Shuffling the shared three-colour list picks a random colour, and the text and the
        // outline both use that same first element.
        Collections.shuffle(colorList);
        tvName.setTextColor(ColorUtils.parseColor(colorList.get(0)));
        GradientDrawable drawable = new GradientDrawable();
        // A 17dp corner radius with a 1dp stroke in the chosen colour over a fixed fill gives each
        // tag its rounded outline.
        drawable.setCornerRadius(SizeUtils.dp2px(17));
        drawable.setStroke(SizeUtils.dp2px(1), ColorUtils.parseColor(colorList.get(0)));
        drawable.setColor(ColorUtils.parseColor("#F4F4F4"));
        tvName.setBackgroundDrawable(drawable);
        return view;
    }

    public void addAllList(List<OftenUseBean.ResultBean> list) {
        // This changes the list held by the adapter in place, which is the caller's list from
        // construction or upDataList, and it requires that list to be non-null.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<OftenUseBean.ResultBean> mDatas) {
        // If mDatas is the same object as mDataList, clear() empties both, so nothing is added
        // back.
        mDataList.clear();
        addAllList(mDatas);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions (0, 2, 4, and so on) are reported as selected at first.
        return position % 2 == 0;
    }

    public void upDataList(List<OftenUseBean.ResultBean> list) {
        // The reference is kept as it is, so later addAllList calls change the caller's list.
        mDataList = list;
        notifyDataSetChanged();
    }

    public int isVersionV7() {
        // The loop returns on its first pass, so only the first entry decides: 1 if its data type
        // is non-empty, 0 if it is empty or the list has no entries.
        for (OftenUseBean.ResultBean resultBean : mDataList) {
            if (TextUtils.isEmpty(resultBean.getData_type())) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }
}
