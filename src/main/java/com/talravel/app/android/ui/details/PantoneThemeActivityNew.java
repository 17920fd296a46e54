/*
 * Shows Pantone colors one per page and loads more of the server list in both directions. initView
 * takes one of two paths. When the title, name and rgb extras are all present, it shows that
 * single color. Otherwise it shows the list passed as pantong_list, starting at pic_position, and
 * keeps the ids and page number for later requests. onPageSelected calls loadData when the last or
 * first item is selected. onReqSuccess then appends (tag 200) or prepends (tag 300) the result to
 * mDataList, which the adapter shares.
 */
package com.talravel.app.android.ui.details;

import android.widget.TextView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.details.bean.PantoneBean;

import java.util.ArrayList;
import java.util.List;

public class PantoneThemeActivityNew extends BaseActivity implements HttpCallBackListener{

    protected TextView mTitle;


    private PantonePagerAdapterNew mAdapter;
    private String pantong_color_title ="";
    private String pantong_color_name ="";
    private String pantong_color_rgc ="";
    private String ChannelId ="";
    private String ColumnId="";
    private String SubColumnID ="";
    private ViewPager viewPager;
    private String position="";
    private String pageString;
    private String mDetails_color;
    /**
     * The last server page held in mDataList. It advances only when a tag 200 response arrives.
     */
    private int currPage = 1;
    /**
     * The first server page held. Each tag 300 response lowers it and nothing raises it, so
     * backward loads stop once it reaches 1.
     */
    private int firstPage = 1;
    private boolean isAdd;
    private boolean mIs_shoes_pantong;
    private List<PantoneBean.ResultBean> mDataList = new ArrayList<>();
    /**
     * The index of the selected page, used again after a load to restore the view.
     */
    private int currPos = 0;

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
        // Without an intent, only a message is shown and the pager gets no adapter.
        if(intent == null){
            showMessage("网络出错了！");
        }else{
            mIs_shoes_pantong = intent.getBooleanExtra("SHOES_PANTONG_FILTER", false);
            pantong_color_title = intent.getStringExtra("pangtong_color_title");
            pantong_color_name = intent.getStringExtra("pangtong_color_name");
            pantong_color_rgc = intent.getStringExtra("pangtong_color_rgc");

            mDataList.clear();
            // All three extras must be non-empty to take the single-color path. Otherwise the list
            // path is used.
            if(!TextUtils.isEmpty(pantong_color_title) && !TextUtils.isEmpty(pantong_color_name) && !TextUtils.isEmpty(pantong_color_rgc)){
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
                pageString = intent.getStringExtra("details_current_page");
                mDetails_color = intent.getStringExtra("PANTONG_TONG_FOLTER_COLOR");
                if (!TextUtils.isEmpty(position)) {
                    // Integer.valueOf throws NumberFormatException if the text is not a number.
                    currPos = Integer.valueOf(position);
                }
                if (!TextUtils.isEmpty(pageString)) {
                    // The list holds the caller's pages 1 to this one, so firstPage stays 1.
                    currPage = Integer.valueOf(pageString);
                }
                // The cast expects an ArrayList. initData calls addAll on it, so the list path
                // needs this extra to be present.
                List<PantoneBean.ResultBean> pantong_list = (ArrayList<PantoneBean.ResultBean>) intent.getSerializableExtra("pantong_list");
                initData(pantong_list);
            }
        }
        initListener();
    }

    private void initData(List<PantoneBean.ResultBean> pantong_list) {

        // Items are copied into mDataList, so later loads do not change the caller's list.
        mDataList.addAll(pantong_list);
        mAdapter = new PantonePagerAdapterNew(this, mDataList);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mAdapter);
        // currPos comes from pic_position and is 0 when that extra is empty.
        viewPager.setCurrentItem(currPos);
    }

    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last item fetches the next page (tag 200). Reaching the first
                // fetches the previous page (tag 300), but only while the first loaded page is above 1.
                currPos = position;
                // The last-item test comes first, so a one-item list loads the next page rather
                // than the previous one. Each new selection of the last item sends a request,
                // since currPage changes only on success.
                if (position == mDataList.size() - 1) {
                    isAdd = true;
                    loadData(currPage + 1,"-1",200);
                }else if(position == 0){
                    isAdd = false;
                    if(firstPage > 1){
                        loadData(firstPage - 1, "-1", 300);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void loadData(int page, String isShowDialog, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // subcolumn is always sent, while color is sent only when set.
        params.add("subcolumn", SubColumnID);
        params.add("p", "" + page);
        if(!TextUtils.isEmpty(mDetails_color)){
            params.add("color", mDetails_color);
        }
        // The shoe filter switches the endpoint and adds view_type 6. All other parameters stay
        // the same.
        if (mIs_shoes_pantong) {
            params.add("view_type", "6");
            HttpManager.getInstance().doPostParams(this, URLs.getShoesListDataUrl(), params, PantoneBean.class, tag, isShowDialog, this);
        } else {
            HttpManager.getInstance().doPostParams(this, URLs.getWCTitleListDataUrl(), params, PantoneBean.class, tag, isShowDialog, this);
        }
    }
    @Override
    public void onReqSuccess(BaseBean successBean) {
        // The cast relies on loadData passing PantoneBean.class as the response type.
        PantoneBean pantoneBean = (PantoneBean) successBean;
        switch (pantoneBean.getTag()) {
            case 100:
                mDataList = pantoneBean.getResult();
                mAdapter = new PantonePagerAdapterNew(this, mDataList);
                viewPager.setOffscreenPageLimit(1);
                viewPager.setAdapter(mAdapter);
                // Selects pic_position modulo 20. For example, pic_position 45 selects item 5.
                viewPager.setCurrentItem(Integer.valueOf(position) % 20);
                break;
            case 200:
                if(mAdapter != null){
                    // the adapter shares mDataList, so only a refresh is needed
                    mDataList.addAll(pantoneBean.getResult());
                    // Counted only here, so after a failed load the next request asks for the same
                    // page again.
                    currPage ++;
                    mAdapter.notifyDataSetChanged();
                }
                // Reselecting currPos keeps the user on the same item after the refresh.
                viewPager.setCurrentItem(currPos);
                break;
            case 300:
                if(mAdapter != null){
                    // New items go in front, which shifts every existing item's index by the size
                    // of the result.
                    mDataList.addAll(0,pantoneBean.getResult());
                    firstPage --;
                    mAdapter.notifyDataSetChanged();
                    // Selects the old index plus 19. For example, currPos 0 becomes item 19.
                    viewPager.setCurrentItem(currPos + 19);
                }
                break;
        }

    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

}
