/*
 * Binds each column of a discovery page as a titled row that holds its own inner RecyclerView. The
 * column's id picks the inner layout, the spacing and the child adapter. For ids 56, 57, 58, 59
 * and 65, the inner adapter receives the column's item list. For 69, the title bar is hidden and
 * the column bean itself is drawn through a one-element list. ItemSpace supplies the spacing, and
 * setItemSpace installs it so a recycled row swaps its decoration rather than adding another.
 * Tapping a title bar opens FashionCircleListActivity with one tab per column in this adapter's
 * data, with the tapped column marked.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.home.FashionCircleListActivity;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.entity.TabListBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class FindPageAdapter extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean, BaseViewHolder> {

    public FindPageAdapter(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Item spacing per column type; list types (58, 59, 65) use 1dp less vertically.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels for each side, before list types trim 1dp from top and bottom.
         */
        private int space;
        /**
         * Column id as an int; only 56, 57, 58, 59, 65 and 69 set any offsets, and any other value
         * leaves outRect as RecyclerView passed it.
         */
        private int type;

        private ItemSpace(int space, int type) {
            this.space = space;
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets the offset, so two neighbours are separated by twice the space: in
            // the 56 grid, if dp2px(5f) returns 15, the gap between the two columns is 30 pixels
            // while the outer edges get 15.
            switch (type) {
                case 56:
                case 57:
                case 69:
                    outRect.bottom = space;
                    outRect.right = space;
                    outRect.left = space;
                    outRect.top = space;
                    break;
                // Example: if dp2px(2f) returns 6 and dp2px(1f) returns 3, top and bottom become 3
                // pixels and left and right stay 6.
                case 58:
                case 59:
                case 65:
                    outRect.bottom = space - SizeUtils.dp2px(1f);
                    outRect.right = space;
                    outRect.left = space;
                    outRect.top = space - SizeUtils.dp2px(1f);
                    break;
            }
        }
    }

    /**
     * Replaces the spacing decoration this adapter last put on the inner list with the given one.
     */
    private static void setItemSpace(RecyclerView recyclerView, ItemSpace space) {
        // The decoration is stored as a tag under the same id used to find the inner list; without
        // removing the previous one, each rebind of a recycled row would add another decoration
        // and the gaps would keep growing.
        Object old = recyclerView.getTag(com.luck.picture.lib.R.id.recyclerView);
        if (old instanceof ItemSpace) {
            recyclerView.removeItemDecoration((ItemSpace) old);
        }
        recyclerView.setTag(com.luck.picture.lib.R.id.recyclerView, space);
        recyclerView.addItemDecoration(space);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean item) {
        TextView tvTitle = helper.getView(R.id.title);
        RelativeLayout rl = helper.getView(R.id.title_container);
        RecyclerView recyclerView = helper.getView(com.luck.picture.lib.R.id.recyclerView);
        try {
            // Any exception from this call is printed and binding carries on.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setText(item.column_name);
        // Reset to visible on every bind because a recycled holder may come from a column 69 row,
        // which hides the title bar.
        rl.setVisibility(View.VISIBLE);
        // A column without an id keeps its title but gets no layout manager, decoration, adapter
        // or click listener from this bind.
        if (TextUtils.isEmpty(item.column_id)) {
            return;
        }

        // Ids arrive as strings, so each case matches the id's text; an unknown id reaches
        // default, which leaves the inner list unchanged but still attaches the click listener
        // below.
        switch (item.column_id) {
            case "56":
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(5f), 56));
                FindPageAdapter56 findPageAdapter56 = new FindPageAdapter56(R.layout.item_find_page_56, item.list);
                recyclerView.setAdapter(findPageAdapter56);
                break;
            case "57":
                LinearLayoutManager manager57 = new LinearLayoutManager(mContext);
                manager57.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager57);
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(5f), 57));
                FindPageAdapter57 findPageAdapter57 = new FindPageAdapter57(R.layout.item_find_page_57, item.list);
                recyclerView.setAdapter(findPageAdapter57);
                break;
            case "58":
                LinearLayoutManager manager58 = new LinearLayoutManager(mContext);
                manager58.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager58);
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(2f), 58));
                FindPageAdapter58 findPageAdapter58 = new FindPageAdapter58(R.layout.item_find_page_58, item.list);
                recyclerView.setAdapter(findPageAdapter58);
                break;
            case "59":
                LinearLayoutManager manager59 = new LinearLayoutManager(mContext);
                manager59.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager59);
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(2f), 59));
                FindPageAdapter59 adapter59 = new FindPageAdapter59(R.layout.item_find_page_59, item.list);
                recyclerView.setAdapter(adapter59);
                break;
            case "65":
                LinearLayoutManager manager65 = new LinearLayoutManager(mContext);
                manager65.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager65);
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(2f), 65));
                FindPageAdapter65 adapter65 = new FindPageAdapter65(R.layout.item_find_page_65, item.list);
                recyclerView.setAdapter(adapter65);
                break;
            // The column bean itself becomes the only item of the inner list, so FindPageAdapter69
            // draws one banner for the whole column.
            case "69":
                rl.setVisibility(View.GONE);
                List<CircleHomePageBean.ResultBean.ListBean> list = new ArrayList<>();
                list.add(item);
                LinearLayoutManager manager69 = new LinearLayoutManager(mContext);
                manager69.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager69);
                setItemSpace(recyclerView, new ItemSpace(SizeUtils.dp2px(5f), 69));
                FindPageAdapter69 adapter69 = new FindPageAdapter69(R.layout.item_find_page_69, list);
                recyclerView.setAdapter(adapter69);
                break;
            default:
                break;
        }
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.isEmpty()) {
                    return;
                }
                ArrayList<TabListBean> beans = new ArrayList<>();
                // One tab per column in mData, in adapter order; a tab is selected when its name
                // equals the tapped column's name, so columns sharing a name would all be
                // selected.
                for (int i = 0; i < mData.size(); i++) {
                    TabListBean bean = new TabListBean();
                    if (mData.get(i).column_name.equals(item.column_name)) {
                        bean.setSelected(true);
                    }
                    bean.setId(mData.get(i).column_id);
                    bean.setName(mData.get(i).column_name);
                    beans.add(bean);
                }
                Intent intent = new Intent(mContext, FashionCircleListActivity.class);
                intent.putExtra("tab_list_data", beans);
                intent.putExtra("current_column_id", item.column_id);
                // getLayoutPosition is read at click time, so it reflects the row's position then
                // rather than when it was bound.
                intent.putExtra("current_position", helper.getLayoutPosition());
                mContext.startActivity(intent);
            }
        });
    }
}
