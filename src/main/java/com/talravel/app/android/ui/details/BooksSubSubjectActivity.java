/*
 * Shows the sub-subjects of a book theme in a two-column staggered grid, fetched in a single
 * request that asks for all items. A popup menu opens from the title-bar right icon and offers a
 * way into the attached-picture grid of AttachPicActivity. initView builds the popup first, then
 * reads the title, share URL, attach flag and ids from the intent and starts the load. Received
 * items are kept in two local lists and mirrored into AppMenuModel's booksSubjectlist. onClick
 * serves both the title-bar button and the popup items, telling them apart by view id.
 */
package com.talravel.app.android.ui.details;

import com.talravel.app.android.view.SpacesItemDecoration;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.BookSubsubjectRecyclerAdapter;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.bean.BooksSubSubjectListBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class BooksSubSubjectActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTitle;

    private GridView gridView;
    /**
     * targetUrl is the share link taken from the "shareurl" extra; it is used only by the share
     * menu item.
     */
    private String targetUrl="";
    private String title="";
    private  String ChannelId="";
     private String ColumnId="";
    private String ThemeId="";
    private String SubThemeId="";
    private String SubColumnID="";
    /**
     * msubsubjectslist backs the recycler adapter; msubsubjectslistAll holds every item received
     * and is used to refill the adapter list in mode 2.
     */
    private List<BooksSubjectBean.ResultBean> msubsubjectslist=new ArrayList<>();
    private List<BooksSubjectBean.ResultBean> msubsubjectslistAll=new ArrayList<>();
    private CommonAdapter<BooksSubSubjectListBean.ResultBean.PicListBean> commonAdapter;

    private PopupWindow popupWindow;
    private View mPopupWindowView;
    //菜单
    private TextView pop_collection;
    private TextView pop_attach;
     /**
      * isattach comes from the intent; only the value 1 puts the menu icon in the title bar.
      */
     private  int isattach;

    private  RecyclerView  recyclerView;
    private BookSubsubjectRecyclerAdapter bookSubsubjectRecyclerAdapter;

    private int  picCount=0;

    @Override
    protected int createLayout() {
        return R.layout.activity_books_sub_subject;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:BooksSubSubjectActivity");
        // The popup is created before the intent is read, so it already exists when the right-icon
        // click arrives.
        initPopupWindow();
        Intent intent=getIntent();
        if(intent!=null){
            targetUrl=intent.getStringExtra("shareurl");
             isattach=intent.getIntExtra("isattach",0);
            if(isattach==1){
                setRightImageResuroceListener(R.mipmap.right_icon);
            }else if(isattach==0){

            }
            LogUtils.e("进入:isattach:"+isattach);
            // The title is kept in a field as well, because the popup passes it on as the theme
            // name and as the share title.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                title=getIntent().getStringExtra("title");
                mTitle.setText(title);
            }else{
                mTitle.setText("");
            }

            ChannelId=intent.getStringExtra("channel_id2");
            ColumnId=intent.getStringExtra("column_id");
            SubColumnID=intent.getStringExtra("subcolumn_id");
            ThemeId=intent.getStringExtra("details_tids");
            // SubThemeId is sent as "mid" in the request and passed on to the attached-picture
            // screen.
            SubThemeId = intent.getStringExtra("SUBSUBJECTID");

            gridView= (GridView) findViewById(R.id.gridview);
            recyclerView= (RecyclerView) findViewById(R.id.test_recycler_view);
            // Initial load: clear the lists, build the adapter (mode 0), and request page "1".
            loadData(true,0,"1");
        }

        initListener();
    }

    private void initPopupWindow() {
        initPopupWindowView();
        // Being focusable and outside-touchable with a background drawable set lets a touch
        // outside the popup or the back key dismiss it; the empty BitmapDrawable serves as that
        // background.
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    //弹出窗口的视图
    private void initPopupWindowView() {
        // Inflated without a parent, so the window's wrap_content size decides the popup's
        // dimensions.
        mPopupWindowView = LayoutInflater.from(this).inflate(
                R.layout.popup_layout, null);
        pop_attach = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        // 处理popWindow 显示内容
        pop_attach.setOnClickListener(this);
        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        // The collection and share items and both divider lines are hidden, leaving only the
        // attached-picture entry visible; their click listeners are still registered.
        pop_collection.setVisibility(View.GONE);
        // 处理popWindow 显示内容
        pop_collection.setOnClickListener(this);

        TextView pop_setting = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_setting.setVisibility(View.GONE);

        View more_share_line=mPopupWindowView.findViewById(R.id.more_share_line);
        View more1=mPopupWindowView.findViewById(R.id.more_share_line1);
        more_share_line.setVisibility(View.GONE);
        more1.setVisibility(View.GONE);
        // 处理popWindow 显示内容
        pop_setting.setOnClickListener(this);
    }
    /**
     * isClear empties the local lists and the shared booksSubjectlist before appending; more
     * chooses how the grid is updated (0 builds, 1 notifies, 2 refills then notifies); p is sent
     * as the page number.
     */
    private void loadData(final boolean isClear, final  int more,String p) {
          Params params=Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if(!TextUtils.isEmpty(SubColumnID)){
            params.add("subcolumn",SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("mid", SubThemeId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device",  AppManager.getInstance().getDeviceId_2());
        params.add("mobile",  AppManager.getInstance().getUserInfo().getPhone());
        // "all" set to "1" asks for the full result set in one response, so the screen has no
        // paging listener.
        params.add("all","1");
        params.add("p",""+p);

         HttpManager.getInstance().PostRequest(BooksSubSubjectActivity.this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {

                    if(bean!=null){
                        String response=bean.response;
                        if(!TextUtils.isEmpty(response)){
                            BooksSubjectBean bookSUbSubjectBean=mGson.fromJson(response,BooksSubjectBean.class);
                            // Only a "200" status is processed; any other status leaves the
                            // current grid unchanged.
                            if(bookSUbSubjectBean.getStatus().equals("200")){
                                if(isClear){
                                    msubsubjectslist.clear();
                                    msubsubjectslistAll.clear();
                                    AppMenuModel.getInstance().booksSubjectlist.clear();
                                }
                                for (BooksSubjectBean.ResultBean item : bookSUbSubjectBean.getResult()) {
                                    msubsubjectslist.add(item);
                                    msubsubjectslistAll.add(item);
                                    // Each item is also mirrored into AppMenuModel so other
                                    // screens can read the same sub-subject list.
                                    AppMenuModel.getInstance().booksSubjectlist.add(item);
                                }

                                if(msubsubjectslist!=null){
                                    if(more==0) {
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                                        bookSubsubjectRecyclerAdapter = new BookSubsubjectRecyclerAdapter(BooksSubSubjectActivity.this, msubsubjectslist, bookSUbSubjectBean.getIs_try(), bookSUbSubjectBean.getIs_power(), ChannelId, ColumnId);
                                        recyclerView.setAdapter(bookSubsubjectRecyclerAdapter);
                                        // Scrolling to position 0 makes a newly built grid start
                                        // at the top.
                                        recyclerView.scrollToPosition(0);
                                        SpacesItemDecoration decoration =new SpacesItemDecoration(10);
                                        recyclerView.addItemDecoration(decoration);
                                    }else if(more==1){
                                        // Mode 1 notifies only when an adapter already exists;
                                        // mode 2 relies on one having been built by an earlier
                                        // mode-0 load.
                                        if(bookSubsubjectRecyclerAdapter!=null){bookSubsubjectRecyclerAdapter.notifyDataSetChanged();}
                                    }else if(more==2){
                                        msubsubjectslist.clear();
                                        msubsubjectslist.addAll(msubsubjectslistAll);
                                        bookSubsubjectRecyclerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    }
                    @Override
                    public void onError (Exception e){
                        // A failure is logged and a short toast is shown; the lists and grid keep
                        // whatever they held before.
                        LogUtils.e("BooksSubSubjectActivity loadData error:"+e);
                        Toast.makeText(BooksSubSubjectActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
        },true,0);

    }


    protected void initListener() {
         // mRightImagelay is the title-bar container supplied by BaseActivity; its clicks go to
         // onClick, which toggles the popup for the title_bar_right_click id.
         mRightImagelay.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.title_bar_right_click: {
                 Log.e("","");
                 // Acts as a toggle: a second tap on the icon closes an open popup; it opens at
                 // the top-right, offset 20 horizontally and 130 vertically.
                 if (!popupWindow.isShowing()) {
                     popupWindow.showAtLocation(mRightIcon, Gravity.TOP | Gravity.RIGHT, 20, 130);
                 } else {
                     popupWindow.dismiss();
                 }
                 break;
             }

             case R.id.pop_smallpic: {
                 //进入主题附图浏览
                 Intent intent=new Intent(this,AttachPicActivity.class);
                 // Only the theme title and sub-theme id are put in the intent; AttachPicActivity
                 // reads its other ids from extras and from AppMenuModel.
                 intent.putExtra("themename",title);
                 intent.putExtra("subthemeid",SubThemeId);
                 startActivity(intent);

                 // Every menu action closes the popup afterwards, so the menu never stays open
                 // over the next screen.
                 if (popupWindow != null && popupWindow.isShowing()) {
                     popupWindow.dismiss();
                 }
                 break;
             }
             case R.id.pop_coll:
                 //收藏主题
                 if (pop_collection.getText().equals(TOCOLLECT)) {
                     collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, true,pop_collection);
                 } else if (pop_collection.getText().equals(CANCELCOLLECT)) {
                     collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, false,pop_collection);
                 }
                 if (popupWindow != null && popupWindow.isShowing()) {
                     popupWindow.dismiss();
                 }
                 break;
             case R.id.pop_share:{
                 //进行主题分享
                 ShareManager manager = new ShareManager(this, 1);
                 // The share uses the stored URL and title with an empty description.
                 manager.initShare(targetUrl, title, "");
                 if (popupWindow != null && popupWindow.isShowing()) {
                     popupWindow.dismiss();
                 }
                 break;
             }
             default:
                 break;
         }

    }
}
