/*
 * Lists the user's galleries in a two-column grid so they can be chosen as targets for an image,
 * and can pass the chosen ids to the presenter. initPresenter builds the presenter, initData reads
 * the launching Intent's extras and asks for the first page, and the presenter then calls back
 * either setGalleryList with results or showDataOrServerView. showDataOrServerView always swaps
 * the grid for the empty layout, whatever its request code. A click on the add view opens the
 * gallery-creation screen, and an EventBus message of type create_gallery_success_refresh reloads
 * page one so a newly created gallery shows up.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android._contract.MyGalleryContract;
import com.talravel.app.android._presenter.MyGalleryPresenter;
import com.talravel.app.android.adapter.ChooesGalleryAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGalleryActivity extends BaseActivity implements MyGalleryContract.GalleryView {
    /**
     * Starts at 1 and is only ever reset to 1 before a reload; nothing on this screen advances it.
     */
    private  int page = 1;
    private MyGalleryPresenter presenter;
    private String message;
    /**
     * The image that doSaveGallery sends to presenter.addToGallery together with the selected
     * gallery ids.
     */
    private String imageId;
    @BindView(R.id.gallery_list)
    RecyclerView galleryList;
    @BindView(R.id.gallery_refresh)
    SmartRefreshLayout galleryRefresh;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add_gallerry)
    FontIconView addGallerry;
    @BindView(R.id.empty_tuji)
    LinearLayout emptyTuji;
    private ChooesGalleryAdapter adapter;
    @Override
    protected boolean needRegisterEvent() {
        // Opts this activity in through the base class hook; scanModeMessage is an EventBus
        // subscriber and receives posts only while the activity is registered.
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_layout_my_gallery;
    }

    @Override
    protected void initPresenter() {
       presenter = new MyGalleryPresenter(this,this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        message = intent.getStringExtra("msg_inspirt_choose_gallery");
        if (intent==null){
            return;
        }
        imageId = intent.getStringExtra("imageId");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Requests page 1 with the same fixed arguments that the event-driven reload in
        // scanModeMessage uses.
        presenter.loadMyGallery("4",page,200,"-1");
    }
    @Override
    protected void initView() {

    }

    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> beans) {

    }

    @Override
    public void setGalleryList(List<MyGalleryBean.ResultBean> resultBeans, boolean isLoadMore) {
         // Every delivered list, even an empty one, hides the empty layout and shows the refresh
         // container.
         showEnptyView(false);
        // The first delivery creates the two-column grid and the adapter, so both are set only
        // once; later deliveries append to the list on load-more or replace it otherwise.
        if (adapter==null){
            GridLayoutManager manager = new GridLayoutManager(this,2);
            galleryList.setLayoutManager(manager);
            adapter = new ChooesGalleryAdapter(R.layout.item_my_gallery_layout_chooes,resultBeans);
            galleryList.setAdapter(adapter);
        }else {
            if (isLoadMore){
                adapter.addData(resultBeans);
            }else {
                adapter.setNewData(resultBeans);
            }
        }
    }

    @Override
    public void addToGallerySuccess() {
        ToastUtils.showShort("添加成功!");
        finish();
    }
    /**
     * Joins the adapter's selected ids with commas and hands them to the presenter with imageId;
     * on success addToGallerySuccess shows a toast and closes the screen.
     */
    private void doSaveGallery(){
        // Returns silently if no list has arrived yet or the adapter has no selection list; an
        // empty selection shows a prompt toast instead.
        if (adapter==null||adapter.galleryId==null){
            return;
        }
        if (adapter.galleryId.size()<1){
            ToastUtils.showShort("请选择图集!");
            return;
        }
        List<String> gallerys = adapter.galleryId;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i =0;i<gallerys.size();i++){
            // The last id gets no trailing comma, so ["7","9","12"] becomes "7,9,12".
            if (i==gallerys.size()-1){
                stringBuffer.append(gallerys.get(i));
            }else {
                stringBuffer.append(gallerys.get(i)).append(",");
            }
        }
        String mStringIds = stringBuffer.toString();
        // Still catches a selection whose ids are all empty: a single "" id joins to "" and shows
        // the prompt.
        if (TextUtils.isEmpty(mStringIds)){
            ToastUtils.showShort("请选择图集!");
            return;
        }
        presenter.addToGallery(imageId,mStringIds, 500);
    }

    @Override
    public void showDataOrServerView(int requestCode) {
            // The request code is ignored, so every failure or empty reply looks the same to the
            // user.
            showEnptyView(true);
    }
    /**
     * Exactly one of the empty layout and the refresh container is visible: true shows the empty
     * layout, false shows the list.
     */
    private void showEnptyView(boolean b) {
        if (b) {
            emptyTuji.setVisibility(View.VISIBLE);
            galleryRefresh.setVisibility(View.GONE);
        }else {
            emptyTuji.setVisibility(View.GONE);
            galleryRefresh.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_add_gallery)
    public void onViewClicked() {
        // Only opens the creation screen; this list is refreshed later through scanModeMessage,
        // not on return.
        startActivity(new Intent(MyGalleryActivity.this, CreateOrEditGalleryActivity.class));
    }
    /**
     * 普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean event) {
        // Other message types are ignored. page is reset so the reload replaces the list instead
        // of appending to it.
        if (TextUtils.equals(event.messageType, "create_gallery_success_refresh")) {//做广播判断
            page = 1;
            presenter.loadMyGallery("4",page,200,"-1");
        }
    }
}
