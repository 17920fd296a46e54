/*
 * Hosts the women's clothing channel screen as a pager of FashionShowFragment pages, one per
 * column parsed from the data bean passed in the arguments, with an indicator strip and a footer
 * of sub-column, browse-mode and filter buttons. initData builds the lists, then the pages, then
 * the footer state, and every later footer action looks up the current page's fragment through the
 * adapter using mCurrentPage. Page selection, indicator clicks, popup choices and EventBus
 * messages keep mCurrentPage, the footer texts and the browse-mode button in step with that page.
 * The selected page and browse mode are stored in SharedPrefsUtils so they survive a restart.
 */
package com.talravel.app.android.ui.clothes.fragment.channel.clothes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.beans.EmptyMessage;
import com.talravel.app.android.beans.MessageScanTypeBean;
import com.talravel.app.android.beans.MessageSubColumnBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.ScanModelInterface;
import com.talravel.app.android.ui.clothes.FashionColorAnalyzeFilterActivity;
import com.talravel.app.android.ui.clothes.FilterActivity;
import com.talravel.app.android.ui.clothes.PanTongColorFilterActivity;
import com.talravel.app.android.ui.clothes.fragment.column.FashionShowFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.PareseBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;
import com.talravel.app.android.view.ScanStyleLayout;
import com.talravel.app.android.view.SubColumnPopItemLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WonmanStyleFragment extends BaseChannelFragment implements LayoutShoesIndicatorLayout.OnItemClickListener
        , ViewPager.OnPageChangeListener,ScanModelInterface{
    /**
     * Sub-column popup, built on first use and reused; its content view is replaced with the
     * current page's layout on each opening.
     */
    private PopupWindow mSubColumnPop;
    /**
     * Index of the page now shown; it indexes fragmentList, indicatorTextList, mainChannelIdList
     * and dataBean.column alike.
     */
    private int mCurrentPage=0;
    private ClothesResultBean.ResultBean dataBean;
    /**
     * Browse-mode popup, built once around mScanLayout.
     */
    private PopupWindow pop;

    /**
     * Besides returning the bundle key for the channel id, writes 12 to the stored current channel
     * on every call.
     */
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx", 12);
        return "12";
    }
    //女
    protected  String getChannelBeanName(){

        // Bundle key under which the channel's ClothesResultBean.ResultBean is passed.
        return  "23";
    }

    @Override
    protected void initData() {
       Bundle bundle=this.getArguments();
        // Appending "" turns the bundle value into a String, so a missing entry yields the text
        // "null" rather than a null reference.
        mainStyleChannelId=bundle.get(getChannelName())+"";
        dataBean=(ClothesResultBean.ResultBean)bundle.get(getChannelBeanName()+"");
        //解析数据
        PareseBeanUtils.getInstance().parseChannelBeanListForIndicator(dataBean,indicatorTextList,mainChannelIdList,indicatorImgList);
        // Order matters: the lists filled by the parse call feed the indicator and pages, and
        // setSubText needs the adapter that initFragment installs, otherwise getAdapter() returns
        // null.
        initIndicator();
        initFragment();
        setFootViewListtener();
        setSubText();

    }

    @Override
    protected void saveCuttentPagePosition() {
        // While CLEAN_CLICK_CACHE is true the position is not stored, so the last saved value
        // stays.
        boolean isClick= SharedPrefsUtils.getBoolean("CLEAN_CLICK_CACHE",false);
        if(!isClick)
            SharedPrefsUtils.setInt("EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm"+mainStyleChannelId,mCurrentPage);
    }

    @Override
    public void onItemClick(View view, int position) {
        indicatorLayout.updatePosition(position);
        // Jumps without smooth scrolling; the page change listener then runs onPageSelected, which
        // refreshes the footer.
        mWonmanViewPager.setCurrentItem(position, false);
    }

    /**
     * Builds one page per entry of mainChannelIdList, so indicatorTextList and dataBean.column
     * must hold at least as many entries or the loop throws.
     */
    private void initFragment() {
        fragmentList=new ArrayList<>();
        for (int i=0;i<mainChannelIdList.size();i++){

            FashionShowFragment showFragment=new FashionShowFragment();
            showFragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {
                @Override
                public void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int dz) {
                    // Vertical scrolling of a page's list drives hiding or showing the indicator
                    // strip, using dy and the list's current scroll offset.
                    hideOrShowIndication(dy,recyclerView.computeVerticalScrollOffset());

                }

                @Override
                public void OnRecyclerRefresh() {
                    showIndicator(true);
                }

                @Override
                public void OnScroollToTop() {
                    showIndicator(true);
                }
            });
            // All ids are passed as strings; the sub-column id is the first sub-column of column i
            // as found by parseSubCoulumnFirstId.
            Bundle bundle=new Bundle();
            bundle.putString("current_title",indicatorTextList.get(i));
            bundle.putString("current_page",""+i);
            bundle.putString("chanel_id",""+mainStyleChannelId);
            bundle.putString("column",""+String.valueOf(mainChannelIdList.get(i)));
            bundle.putSerializable("dataBean",dataBean);
            bundle.putString("view_type",""+dataBean.column.get(i).view_type);
            bundle.putString("current_fragment_name",getClass().getSimpleName());
            bundle.putString("subcolumnid",""+PareseBeanUtils.getInstance().parseSubCoulumnFirstId(dataBean,i));
            showFragment.setArguments(bundle);
            fragmentList.add(showFragment);
        }

        // Keeps one page on each side of the current one alive.
        mWonmanViewPager.setOffscreenPageLimit(1);
        mWonmanViewPager.setAdapter(new ClothesStyleWomanAdapter(getChildFragmentManager(),fragmentList));

        // A stored page is restored only if it is not -1 and below the page count; with 5 pages a
        // stored 3 opens page 3, while a stored 5 is ignored and page 0 stays.
        if (SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm"+mainStyleChannelId)!=-1&&SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm"+mainStyleChannelId)<fragmentList.size()){
            mWonmanViewPager.setCurrentItem(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm"+mainStyleChannelId));
            // The page change listener is added only below, so restoring does not run
            // onPageSelected; mCurrentPage and the indicator are therefore set by hand here.
            mCurrentPage=SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm"+mainStyleChannelId);
            indicatorLayout.updatePosition(mCurrentPage);
        }

        indicatorLayout.setOnItemClickListener(this);
        mWonmanViewPager.addOnPageChangeListener(this);
        mWonmanViewPager.setPageTransformer(true,new ZoomOutPageTransformer());
    }
    private void setFootViewListtener() {
        mSubColumn.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mScanStyle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scan_style:
                showScanStyle();
                break;
            case R.id.sub_column_choose:
                shotSubColumnList();
                break;
            case  R.id.filter:
                try{
                    // instantiateItem returns the fragment already attached for that position,
                    // which is how the current page is reached.
                    FragmentStatePagerAdapter adapter=(FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
                    FashionShowFragment fragment=(FashionShowFragment) adapter.instantiateItem(mWonmanViewPager,mCurrentPage);
                    // Nothing opens while the page still reports isFirst.
                    if(!fragment.isFirst)
                    {
                        // View type 6 is checked before 5, so a sub-column of type 6 always gets
                        // the Pantone color filter even when the temporary type is 5.
                        if(fragment.getSubcolumnViewType()==6){
                            Intent mIntent=new Intent(getActivity(),PanTongColorFilterActivity.class);
                            mIntent.putExtra("channel_id2",mainStyleChannelId+"");
                            mIntent.putExtra("subcolumn_id",""+fragment.getmSubColumnId());
                            mIntent.putExtra("current_page",""+mCurrentPage);
                            mIntent.putExtra("column_id",""+String.valueOf(mainChannelIdList.get(mCurrentPage)));
                            startActivity(mIntent);
                        }else if(fragment.getTempViewtype()==5||fragment.getSubcolumnViewType()==5){
                            Intent mIntent=new Intent(getActivity(),FashionColorAnalyzeFilterActivity.class);
                            mIntent.putExtra("channel_id2",mainStyleChannelId+"");
                            mIntent.putExtra("subcolumn_id",""+fragment.getmSubColumnId());
                            mIntent.putExtra("column_id",""+String.valueOf(mainChannelIdList.get(mCurrentPage)));
                            mIntent.putExtra("current_page",""+mCurrentPage);
                            startActivity(mIntent);
                        }else{
                            Intent mIntent=new Intent(getActivity(),FilterActivity.class);
                            mIntent.putExtra("channel_id2",mainStyleChannelId+"");
                            mIntent.putExtra("subcolumn_id",""+fragment.getmSubColumnId());
                            mIntent.putExtra("column_id",""+String.valueOf(mainChannelIdList.get(mCurrentPage)));
                            mIntent.putExtra("current_page",""+mCurrentPage);
                            mIntent.putStringArrayListExtra("current_filter_id_list",fragment.idList);
                            mIntent.putStringArrayListExtra("current_filter_key_list",fragment.keyList);

                            startActivity(mIntent);
                        }

                    }

                }catch (Exception e){
                    LogUtils.e("筛选出错了====服装");
                }

                break;
        }
    }

    /**
     * Shows the current page's sub-column list in a popup; a page with no sub-column layout does
     * nothing, and one flagged noSubColumn shows a toast instead.
     */
    private void shotSubColumnList() {
        FragmentStatePagerAdapter adapter=(FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShowFragment fragment=(FashionShowFragment) adapter.instantiateItem(mWonmanViewPager,mCurrentPage);
        SubColumnPopItemLayout subColumnPopItemLayout=fragment.getmSubLayout();
        if(subColumnPopItemLayout!=null){
            if(subColumnPopItemLayout.noSubColumn){
                showToast(getResources().getString(R.string.no_subcolumn));
            }else{
                if(mSubColumnPop==null){
                    mSubColumnPop=new PopupWindow(getActivity());
                }
                mSubColumnPop.setContentView(subColumnPopItemLayout);
                mSubColumnPop.setOutsideTouchable(true);
                // A background drawable is set so that touches outside the popup can close it.
                mSubColumnPop.setBackgroundDrawable(new BitmapDrawable());
                mSubColumnPop.setFocusable(true);
                mSubColumnPop.setAnimationStyle(R.style.dialog_animation_style);
                mSubColumnPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mSubColumnPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // With Gravity.BOTTOM the x value shifts the popup from the horizontal center; for
                // a 120 px button it moves left by 120 px when the browse-mode button is also
                // shown and by 60 px when it is not, mirroring showScanStyle's shift to the right.
                if(mScanStyle.getVisibility()==View.VISIBLE){
                    mSubColumnPop.showAtLocation(mSubColumn, Gravity.BOTTOM,-mSubColumn.getMeasuredWidth(),mSubColumn.getHeight()) ;
                }else{
                    mSubColumnPop.showAtLocation(mSubColumn, Gravity.BOTTOM,-mSubColumn.getMeasuredWidth()/2,mSubColumn.getHeight()) ;
                }

            }

        }

    }

    @Override
    protected void setScanMode() {
        // -1 means no browse mode is stored yet, and list mode (SCAN_LIST) becomes the default.
        if(SharedPrefsUtils.getInt("CURRENT_SCAN_MODE")==-1)
        {
            LogUtils.e("xxxxxxx------>m模式："+"   "+SharedPrefsUtils.getInt("CURRENT_SCAN_MODE"));
            SharedPrefsUtils.setInt("CURRENT_SCAN_MODE",AppConfig.SCAN_LIST);
            // The value just stored is read back, so both branches end with the same call on the
            // stored mode.
            initScanModeText(SharedPrefsUtils.getInt("CURRENT_SCAN_MODE"));
        }
        else
        {
            LogUtils.e("xxxxxxx------>m模式22："+" "+SharedPrefsUtils.getInt("CURRENT_SCAN_MODE"));
            initScanModeText(SharedPrefsUtils.getInt("CURRENT_SCAN_MODE"));
        }

    }

    @Override
    public void initScanModeText(int type) {
        // -1, the value for no stored mode, is skipped.
        if(type!=-1){
            // SCAN_BIG, SCAN_SMALL and SCAN_LIST map to the big-image, small-image and list labels.
            // Any other value leaves the footer unchanged.
            switch (type){
                case AppConfig.SCAN_BIG:
                    mScanTypeText.setText("大图");
                    mScanPic.setImageResource(R.mipmap.big);
                    break;
                case AppConfig.SCAN_SMALL:
                    mScanTypeText.setText("小图");
                    mScanPic.setImageResource(R.mipmap.small);
                    break;
                case AppConfig.SCAN_LIST:
                    mScanTypeText.setText("列表");
                    mScanPic.setImageResource(R.mipmap.list);
                    break;
            }
        }
    }

    private void showScanStyle() {

        // The layout is built once, and the stored mode is highlighted only at that point.
        if(mScanLayout==null){
            mScanLayout=new ScanStyleLayout(getActivity(),this);
            if(SharedPrefsUtils.getInt("CURRENT_SCAN_MODE")!=-1){
                switch (SharedPrefsUtils.getInt("CURRENT_SCAN_MODE")){

                    case AppConfig.SCAN_BIG:
                        mScanLayout.changedTextColorAndImg(R.id.scan_big);
                        break;
                    case AppConfig.SCAN_SMALL:
                        mScanLayout.changedTextColorAndImg(R.id.scan_small);
                        break;
                    case AppConfig.SCAN_LIST:
                        mScanLayout.changedTextColorAndImg(R.id.scan_list);
                        break;
                }
            }

        }

        if(pop==null){
            pop=new PopupWindow(getActivity());
            pop.setContentView(mScanLayout);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.dialog_animation_style);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Mirrors the sub-column popup: a shift right by the full button width when the sub-column
        // button is shown, by half when it is not.
        if(mSubColumn.getVisibility()==View.VISIBLE){
            pop.showAtLocation(mScanStyle, Gravity.BOTTOM,mScanStyle.getMeasuredWidth(),mScanStyle.getHeight()) ;
        }else{
            pop.showAtLocation(mScanStyle, Gravity.BOTTOM,mScanStyle.getMeasuredWidth()/2,mScanStyle.getHeight()) ;
        }

    }

    @Override
    public void onScanModelChangedListener(int type) {

        // Each known mode is stored and shown in the footer; an unknown type changes neither, yet
        // the popup still closes and the event is still posted.
        switch (type){
            case AppConfig.SCAN_BIG:
                SharedPrefsUtils.setInt("CURRENT_SCAN_MODE",AppConfig.SCAN_BIG);
                mScanTypeText.setText("大图");
                mScanPic.setImageResource(R.mipmap.big);
                break;
            case AppConfig.SCAN_SMALL:
                SharedPrefsUtils.setInt("CURRENT_SCAN_MODE",AppConfig.SCAN_SMALL);
                mScanTypeText.setText("小图");
                mScanPic.setImageResource(R.mipmap.small);
                break;
            case AppConfig.SCAN_LIST:
                SharedPrefsUtils.setInt("CURRENT_SCAN_MODE",AppConfig.SCAN_LIST);
                mScanTypeText.setText("列表");
                mScanPic.setImageResource(R.mipmap.list);
                break;
        }
        pop.dismiss();
        // Tells listeners the new mode along with the current page index and title.
        EventBus.getDefault().post(new MessageScanTypeBean(type,mCurrentPage,indicatorTextList.get(mCurrentPage),0));
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is shown again on every page change, even if scrolling had hidden it.
        showIndicator(true);
        // mCurrentPage must be updated first, since saving the position and setSubText both read
        // it.
        mCurrentPage=position;
        saveCuttentPagePosition();
        mWonmanViewPager.setCurrentItem(mCurrentPage);
        indicatorLayout.updatePosition(position);
        setSubText();
        FragmentStatePagerAdapter adapter=(FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShowFragment fashionFragment=(FashionShowFragment) adapter.instantiateItem(mWonmanViewPager,mCurrentPage);
        int view_type=-1;
        // -2 from the page means it has no sub-column type yet, so the column's own view type is
        // used; if that lookup throws, view_type stays -1 and the browse-mode button is shown.
        if(fashionFragment.subcolumnViewType==-2){
            try {
                view_type=dataBean.column.get(mCurrentPage).view_type;
            } catch (Exception e) {

            }
        }else{
            view_type=fashionFragment.subcolumnViewType;
        }

        hideScanStyle(view_type);
    }

    /**
     * Refreshes the footer for the current page: filter highlight from the page's filter state,
     * then the sub-column title.
     */
    private void setSubText() {
        FragmentStatePagerAdapter adapter=(FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShowFragment fashionFragment=(FashionShowFragment) adapter.instantiateItem(mWonmanViewPager,mCurrentPage);
        boolean isColor=fashionFragment.isFiltered();
        if(isColor)
            setFilterText(true);
        else
            setFilterText(false);
        //当子栏目名称为空的时候，如果有子栏目，取一级子栏目的名称做标题，如果没有，那么就取
        //一级栏目的值做标题
        mSubColumnText.setText("");
        if(!TextUtils.isEmpty(fashionFragment.getmSubColumnName())){
            mSubColumnText.setText(fashionFragment.getmSubColumnName());
        }else{
            try {
                LogUtils.e("FashionShowFragment = " + mCurrentPage);
                // Fallback order: page's sub-column name, else the first child column's name, else
                // the indicator tab text.
                if(dataBean.column.get(mCurrentPage).child!=null&&dataBean.column.get(mCurrentPage).child.size()>0){
                    mSubColumnText.setText(dataBean.column.get(mCurrentPage).child.get(0).name);
                }else{
                    mSubColumnText.setText(indicatorTextList.get(mCurrentPage));
                }
            } catch (Exception e) {
                LogUtils.e( "FashionShowFragment子栏目标题xxxxxx:"+"出错了");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubcolumnClick(MessageSubColumnBean event){
        // The flag stored under this class's simple name decides whether this fragment reacts;
        // when false the event is ignored.
        boolean isClick=SharedPrefsUtils.getBoolean(getClass().getSimpleName(),false);
        if(isClick){
            if(mSubColumnPop!=null&&mSubColumnPop.isShowing())
                mSubColumnPop.dismiss();
            mSubColumnText.setText(event.mSubColumnName);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyMessage event){
        boolean isClick=SharedPrefsUtils.getBoolean(getClass().getSimpleName());
        if(isClick) {
            // Only an event for the page now shown changes the browse-mode button.
            if (event.mCurrentPage == mCurrentPage) {
                hideScanStyle(event.view_Type);
            }
        }
    }

    /**
     * Runs on whichever thread posted the event, unlike the two handlers above, which run on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent222(AnyEventType event){
        LogUtils.e(   "color:----->"+event.is_clothes+"  "+event.getMessageType()+"  mCurrentPage:"+mCurrentPage);
        // The event's message type is compared with the page index, so only clothing events for
        // the shown page refresh the filter highlight.
        if(event.is_clothes&&event.getMessageType()==mCurrentPage){

            FragmentStatePagerAdapter adapter=(FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
            FashionShowFragment fashionFragment=(FashionShowFragment) adapter.instantiateItem(mWonmanViewPager,mCurrentPage);
            boolean isColor=fashionFragment.isFiltered();
            if(isColor)
                setFilterText(true);
            else
                setFilterText(false);
        }
    }

    /**
     * True shows the filter label in the accent color with the active icon; false restores black
     * text and the plain icon.
     */
    private void setFilterText(boolean isColor){
        LogUtils.e("color:----->"+isColor);
        if(isColor){
            mFilterText.setTextColor(Color.parseColor("#ff3c61"));
            mFilterIcon.setImageResource(R.mipmap.filter_2);
        }else{
            mFilterText.setTextColor(Color.parseColor("#000000"));
            mFilterIcon.setImageResource(R.mipmap.filter);
        }
    }

    public void hideScanStyle(int view_type){

        // View types 0, 5 and 6 hide the browse-mode button; for example type 5 gives GONE and
        // type 1 gives VISIBLE.
        if(view_type==0||view_type==5||view_type==6){
            mScanStyle.setVisibility(View.GONE);
        }else{
            mScanStyle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragmentList!=null){
            for (int i=0;i<fragmentList.size();i++){
                CommonWomenFragment fragment=fragmentList.get(i);
            }
            // The list is emptied and released when the fragment is destroyed.
            fragmentList.clear();
            fragmentList=null;
        }
    }


}
