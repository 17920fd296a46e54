/*
 * Shows Pantone colour cards, one per ViewPager page. When the intent carries a title, name and
 * colour string, it shows that single card and fetches nothing. Otherwise it reads the channel,
 * column, subcolumn, picture position and page from the intent and loads cards from the server
 * through loadData. Swiping to the last card fetches the next server page and appends its cards;
 * swiping to the first card fetches the previous page while firstPage is above 1 and prepends
 * them. currPage and firstPage bound the loaded page range, isAdd records the direction of the
 * pending load, and pantoneViewlistAll holds the pager's full view sequence.
 */
package com.talravel.app.android.ui.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.ui.details.adapter.PantonePagerAdapter;
import com.talravel.app.android.ui.details.bean.PantoneBean;
import com.talravel.app.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PantoneThemeActivity extends BaseActivity{

    protected TextView mTitle;

    private ViewPager viewPager;

    private PantonePagerAdapter pagerAdapter;

    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";

    /**
     * Card data; each response's entries are appended at the end even when they belong to an
     * earlier page, and views are built from that tail.
     */
    private List<PantoneBean.ResultBean> pantonelist = new ArrayList<>();
    private List<PantoneBean.ResultBean> pantonelistAll = new ArrayList<>();

    /**
     * pantoneViewlist is what the pager adapter shows; loadData refills it with the new views and,
     * for a paged load, replaces it with pantoneViewlistAll, the views of every loaded page in
     * display order.
     */
    private List<View> pantoneViewlist = new ArrayList<>();
    private List<View> pantoneViewlistAll = new ArrayList<>();

    /**
     * position and p are the raw intent extras; currPos tracks the selected pager index, and
     * currPage and firstPage are the highest and lowest server pages loaded so far.
     */
    private String position = "";
    private String p;
    private int currPage = 1;
    private int firstPage = 1;
    private int currPos = 0;

    /**
     * isFirstTime makes only the first successful load jump to the intent's position; isAdd is
     * true while the pending load appends a later page and false while it prepends an earlier one.
     */
    private boolean isFirstTime = true;
    private boolean isAdd = true;

    private String pantong_color_title = "";
    private String pantong_color_name = "";
    private String pantong_color_rgc = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_pantone_theme;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:PantoneThemeActivity");
        mTitle.setText("潘通色彩库");
        viewPager=(ViewPager) findViewById(R.id.viewpager);
        Intent intent = getIntent();
        if(intent == null){
            showMessage("网络出错了！");
        }else{
            pantong_color_title = intent.getStringExtra("pangtong_color_title");
            pantong_color_name = intent.getStringExtra("pangtong_color_name");
            pantong_color_rgc = intent.getStringExtra("pangtong_color_rgc");
            // Any empty card extra sends the screen to the server path; the single-card branch
            // needs all three.
            if(TextUtils.isEmpty(pantong_color_title) || TextUtils.isEmpty(pantong_color_name)||TextUtils.isEmpty(pantong_color_rgc)){
                ChannelId = intent.getStringExtra("details_channel_id");
                ColumnId = intent.getStringExtra("details_column_id");
                SubColumnID = intent.getStringExtra("detials_subcolumn_id");
                position = intent.getStringExtra("pic_position");
                p = intent.getStringExtra("details_current_page");
                if(!TextUtils.isEmpty(position)){
                    // Both extras are parsed as integers, and firstPage starts equal to currPage
                    // so the first load defines a one-page range. Example: p "3" and position "45"
                    // request page 3 with currPos 45.
                    currPos = Integer.valueOf(position);
                }
                if(!TextUtils.isEmpty(p)){
                    currPage = Integer.valueOf(p);
                }
                com.talravel.app.android.utils.LogUtils.e("频道--》 "+ChannelId +"  ColumnId --> "+ColumnId +" subId "+SubColumnID);
                firstPage = currPage;
                loadData(currPage, 0,true);
            }else{
                // One card inflated locally; the colour string goes to Color.parseColor, which
                // accepts forms such as "#RRGGBB" and named colours.
                View view = View.inflate(this,R.layout.item_pantone_viewpager_layout,null);
                RoundImageView img=(RoundImageView)view.findViewById(R.id.color_img);
                TextView title=(TextView)view.findViewById(R.id.title);
                TextView name=(TextView)view.findViewById(R.id.name);
                TextView rgb=(TextView)view.findViewById(R.id.rgb);
                img.setImageResource(R.drawable.fade_resource_bg);
                GradientDrawable myGrad = (GradientDrawable)img.getBackground();
                myGrad.setColor(Color.parseColor("" + pantong_color_rgc));

                if(!TextUtils.isEmpty(pantong_color_title)){
                    title.setText(pantong_color_title);
                }
                if(!TextUtils.isEmpty(pantong_color_name)){
                    name.setText(pantong_color_name);
                }
                if(!TextUtils.isEmpty(pantong_color_rgc)){
                    rgb.setText(pantong_color_rgc);
                }
                pantoneViewlist.add(view);
                pagerAdapter = new PantonePagerAdapter(pantoneViewlist,this);
                viewPager.setAdapter(pagerAdapter);
            }
        }
        initListener();
    }

    /**
     * Fetches server page p. more 0 installs a new adapter over this response's views; more 1
     * merges them into pantoneViewlistAll and notifies the existing adapter. isClear empties
     * pantonelist first. Results apply only when the status is "200".
     */
    private void loadData(final int p, final int more, final boolean isClear) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("subcolumn", SubColumnID);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", p+"");
        HttpManager.getInstance().PostRequest(this, URLs.getWCTitleListDataUrl(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        PantoneBean pantone = mGson.fromJson(response, PantoneBean.class);
                        if (pantone.getStatus().equals("200")) {
                            if(isClear){
                                pantonelist.clear();
                            }
                            // Emptied on every success so that, until the merge below, it holds
                            // only this response's views.
                            pantoneViewlist.clear();
                        for (PantoneBean.ResultBean item : pantone.getResult()) {
                            pantonelist.add(item);
                        }
                        // A view is built only for the entries of this response.
                        for(int  i =pantonelist.size()-pantone.getResult().size();i<pantonelist.size();i++){
                            // Example: with 20 entries already held and 20 received, the loop
                            // covers indices 20 to 39.
                            PantoneBean.ResultBean pan = pantonelist.get(i);
                            View view = View.inflate(PantoneThemeActivity.this,R.layout.item_pantone_viewpager_layout,null);
                            RoundImageView img=(RoundImageView)view.findViewById(R.id.color_img);
                            TextView title=(TextView)view.findViewById(R.id.title);
                            TextView name=(TextView)view.findViewById(R.id.name);
                            TextView rgb=(TextView)view.findViewById(R.id.rgb);
                            img.setImageResource(R.drawable.fade_resource_bg);
                            GradientDrawable myGrad = (GradientDrawable)img.getBackground();
                            if(!TextUtils.isEmpty(pan.getRgb())){
                                try {
                                    // parseColor throws IllegalArgumentException for an
                                    // unrecognised string; the card then keeps its default
                                    // background and the value is logged.
                                    myGrad.setColor(Color.parseColor(pan.getRgb()));
                                } catch (IllegalArgumentException e) {
                                    LogUtils.e("rgb: " + pan.getRgb());
                                }
                            }
                            if(!TextUtils.isEmpty(pan.getTitle())){
                                title.setText(pan.getTitle());
                            }
                            if(!TextUtils.isEmpty(pan.getName())){
                                name.setText(pan.getName());
                            }
                            if(!TextUtils.isEmpty(pan.getRgb())){
                                rgb.setText(pan.getRgb());
                            }
                            pantoneViewlist.add(view);
                            // Appended pages go straight to the end of pantoneViewlistAll here;
                            // prepended pages are inserted at the front after the loop.
                            if(isAdd){
                                pantoneViewlistAll.add(view);
                            }
                        }
                            if(more == 0){
                                pagerAdapter = new PantonePagerAdapter(pantoneViewlist,PantoneThemeActivity.this);
                                viewPager.setAdapter(pagerAdapter);
                            }else if (more == 1){
                                if(!isAdd){
                                    // Inserting at index 0 keeps earlier server pages ahead of
                                    // later ones.
                                    pantoneViewlistAll.addAll(0,pantoneViewlist);
                                }
                                pantoneViewlist.clear();
                                pantoneViewlist.addAll(pantoneViewlistAll);
                                pagerAdapter.notifyDataSetChanged();
                            }
                            if(isFirstTime){
                                if(!TextUtils.isEmpty(position)){
                                    // The intent position is reduced modulo 20: position "45"
                                    // selects card 5.
                                    viewPager.setCurrentItem(Integer.valueOf(position)%20);
                                }

                                isFirstTime = false;
                            }else{
                                // After an append the selection stays where it is; after a prepend
                                // currPos is advanced by 20, because the cards ahead of it have
                                // moved further along the list.
                                if(isAdd){
                                    viewPager.setCurrentItem(currPos);
                                }else{
                                    viewPager.setCurrentItem(currPos+20);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage("网络出错了！");
                // A failed paged load undoes its page step so that the next swipe to that edge
                // retries it. Example: currPage raised to 4 fails and returns to 3; firstPage
                // lowered to 2 fails and returns to 3.
                if(more == 1){
                    if(p == currPage){
                        currPage--;
                    }else if(p == firstPage){
                        firstPage++;
                    }
                }
            }
        }, true, 0);
    }

    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                currPos = position;
                // Reaching the last page asks for the next server page. Reaching page 0 asks for
                // the previous one only while firstPage is above 1.
                if(position == pantoneViewlist.size()-1){
                    // isAdd is set before the request because the callback reads it to decide
                    // between append and prepend and where to place the selection.
                    isAdd = true;
                    currPage ++;
                    loadData(currPage,1,false);
                }else if (position == 0){
                    isAdd = false;
                    if(firstPage>1){
                        firstPage--;
                        loadData(firstPage,1,false);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter reference and the card data after the base class teardown.
        super.onDestroy();
        pagerAdapter = null;
        pantonelist.clear();
        pantonelist = null;
    }
}
