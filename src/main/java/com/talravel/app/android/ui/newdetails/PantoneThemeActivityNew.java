/*
 * Pages through Pantone color cards. When title, name and rgb extras are all given, it shows that
 * single color and makes no request. Otherwise it reads channel, column, subcolumn, position, page
 * and color filter from the Intent and loads that server page with tag 100. From then on, reaching
 * the last card appends the next page (tag 200), and reaching the first card puts the previous
 * page in front (tag 300). mDataList is shared with PantonePagerAdapterNew, so changing it and
 * calling notifyDataSetChanged updates the pager.
 */
package com.talravel.app.android.ui.newdetails;

import android.widget.TextView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.ui.details.bean.PantoneBean;

import java.util.ArrayList;
import java.util.List;

public class PantoneThemeActivityNew extends BaseActivity implements OkResponseInterface {

    protected TextView mTitle;
    private ViewPager viewPager;
    private PantonePagerAdapterNew mAdapter;
    private String pantong_color_title = "";
    private String pantong_color_name = "";
    private String pantong_color_rgc = "";
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String position = "";
    /**
     * Highest server page loaded so far, sent as p when fetching the next page.
     */
    private int currPage = 1;
    /**
     * Lowest server page loaded so far; a previous page is requested only while this is above 1.
     */
    private int firstPage = 1;
    /**
     * Index of the selected card, also seeded from the pic_position extra.
     */
    private int currPos = 0;
    private String pageStr;
    private boolean isAdd;
    private List<PantoneBean.ResultBean> mDataList = new ArrayList<>();
    private String mDetails_color;

    @Override
    protected int createLayout() {
        return R.layout.activity_pantone_theme_new;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("潘通色彩库");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Intent intent = getIntent();
        if (intent == null) {
            showMessage("网络出错了！");
        } else {
            pantong_color_title = intent.getStringExtra("pangtong_color_title");
            pantong_color_name = intent.getStringExtra("pangtong_color_name");
            pantong_color_rgc = intent.getStringExtra("pangtong_color_rgc");
            // Emptied before either path, so the single-color path always starts from one entry.
            mDataList.clear();
            if (!TextUtils.isEmpty(pantong_color_title) && !TextUtils.isEmpty(pantong_color_name) && !TextUtils.isEmpty(pantong_color_rgc)) {
                PantoneBean.ResultBean bean = new PantoneBean.ResultBean();
                bean.setTitle(pantong_color_title);
                bean.setName(pantong_color_name);
                bean.setRgb(pantong_color_rgc);
                mDataList.add(bean);
                mAdapter = new PantonePagerAdapterNew(this, mDataList);
                viewPager.setOffscreenPageLimit(1);
                viewPager.setAdapter(mAdapter);
            }else{
                ChannelId = intent.getStringExtra("details_channel_id");
                ColumnId = intent.getStringExtra("details_column_id");
                SubColumnID = intent.getStringExtra("detials_subcolumn_id");
                position = intent.getStringExtra("pic_position");
                pageStr = intent.getStringExtra("details_current_page");
                mDetails_color = intent.getStringExtra("pantong_tong_folter_color");
                if (!TextUtils.isEmpty(position)){
                    // Integer.valueOf throws NumberFormatException on non-numeric text, so these
                    // extras must be digits when present.
                    currPos = Integer.valueOf(position);
                }
                if (!TextUtils.isEmpty(pageStr)){
                    currPage = Integer.valueOf(pageStr);
                }
                loadData(currPage, true, 100);
            }

        }
        initListener();
    }

    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page requests the next server page (tag 200). The first page requests
                // the previous one (tag 300), but only above page 1. currPage (last loaded page)
                // and firstPage change only when the reply arrives.
                currPos = position;
                // With a single card, position 0 is also the last one, so this next-page branch
                // wins.
                if (position == mDataList.size() -1){
                    isAdd = true;
                    loadData(currPage + 1, true, 200);
                }else if (position == 0){
                    isAdd = false;
                    if (firstPage > 1) {
                        loadData(firstPage - 1, true, 300);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The currPage parameter hides the field of the same name, so the page sent is the argument,
     * not the field.
     */
    private void loadData(int currPage, boolean isShow, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // subcolumn is always sent, while color is added only when a filter was given.
        params.add("subcolumn", SubColumnID);
        params.add("p", currPage + "");
        if (!TextUtils.isEmpty(mDetails_color)){
            params.add("color", mDetails_color);
        }
        HttpManager.getInstance().doParamsPostRequest(this, URLs.getWCTitleListDataUrl(), params.getParams(), this, isShow, tag);
    }

    @Override
    public void onSuccess(HttpBean bean, int id) {
        if (!TextUtils.isEmpty(bean.response)) {
            PantoneBean pantoneBean = mGson.fromJson(bean.response, PantoneBean.class);
            // The parsed bean and its status must be non-null, or these checks throw.
            if (pantoneBean.getStatus().equals("404")) {
                showMessage(pantoneBean.getDesc());
            }
            if (pantoneBean.getStatus().equals("200")) {
                switch (bean.tag) {
                    case 100://加载数据
                        // The field now points to the reply's list, and a new adapter is built to
                        // share it. firstPage is set to the starting page.
                        mDataList = pantoneBean.getResult();
                        firstPage = currPage;
                        mAdapter = new PantonePagerAdapterNew(this, mDataList);
                        viewPager.setOffscreenPageLimit(1);
                        viewPager.setAdapter(mAdapter);
                        // The incoming position is reduced modulo 20, e.g. a pic_position of 45
                        // selects card 5.
                        viewPager.setCurrentItem(currPos % 20);
                        break;
                    case 200:
                        // the adapter shares mDataList, so adding once is enough
                        if (mAdapter != null) {
                            mDataList.addAll(pantoneBean.getResult());
                            mAdapter.notifyDataSetChanged();
                            if (!pantoneBean.getResult().isEmpty()) {
                                // The page counter advances only on a non-empty reply, so an empty
                                // reply makes the next swipe to the end ask for the same page
                                // again.
                                currPage = currPage + 1;
                            }
                        }
                        // Keeps the pager on the card that started the load.
                        viewPager.setCurrentItem(currPos);

                        break;
                    case 300:
                        if (mAdapter != null) {
                            // The previous page goes in front of the shown cards, shifting every
                            // existing index up by the reply's size.
                            mDataList.addAll(0, pantoneBean.getResult());
                            firstPage = firstPage - 1;
                            mAdapter.notifyDataSetChanged();
                            // Moves the pager to currPos + 19, e.g. card 19 when the load began at
                            // card 0.
                            viewPager.setCurrentItem(currPos + 19);

                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        showMessage("网络错误了!");
    }


}
