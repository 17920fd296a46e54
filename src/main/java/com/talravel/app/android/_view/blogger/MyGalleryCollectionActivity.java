/*
 * Shows the user's galleries in a two-column grid and returns the gallery the user taps to
 * whichever screen opened this one. initData reads three extras, wires the back and add buttons
 * and asks the presenter for page 1. On the first delivery, setGalleryList builds the adapter and
 * attaches a listener; on a tap, that listener posts a MessageBean carrying the caller's message
 * type, the chosen gallery id and the picture id, then finishes. The caller therefore gets its
 * answer through EventBus and not as an activity result, keyed by the message type it passed in. A
 * create_gallery_success_refresh event reloads page one.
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
import com.talravel.app.android.adapter.ChooesGalleryChooesAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGalleryCollectionActivity extends BaseActivity implements MyGalleryContract.GalleryView {
    /**
     * Stays 1; it is reset before the event-driven reload and never advanced here.
     */
    private  int page = 1;
    private MyGalleryPresenter presenter;
    /**
     * Copied into the messageType of the posted result, so the opening screen chooses the type it
     * listens for; if the extra is absent the posted type is null.
     */
    private String message;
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
    private ChooesGalleryChooesAdapter adapter;
    /**
     * Read from the msg_blogger_choose_gallery_page extra and passed back unchanged as
     * bloggerImageId.
     */
    private String mPictrueId;
    @Override
    protected boolean needRegisterEvent() {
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
        mPictrueId=intent.getStringExtra("msg_blogger_choose_gallery_page");
        if (intent==null){
            return;
        }
        imageId = intent.getStringExtra("imageId");
        // Both this button and iv_add_gallery (onViewClicked) open CreateBloggerGalleryActivity.
        addGallerry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent=new Intent(MyGalleryCollectionActivity.this,CreateBloggerGalleryActivity.class);
                 startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first load passes request code 408, while the reload in scanModeMessage passes 200;
        // the presenter receives both as given.
        presenter.loadMyGallery("4",page,408,"-1");
    }
    @Override
    protected void initView() {

    }

    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> beans) {

    }

    @Override
    public void setGalleryList(List<MyGalleryBean.ResultBean> resultBeans, boolean isLoadMore) {
        showEnptyView(false);
        if (adapter==null){
            GridLayoutManager manager = new GridLayoutManager(this,2);
            galleryList.setLayoutManager(manager);
            adapter = new ChooesGalleryChooesAdapter(R.layout.item_my_gallery_layout_chooes,resultBeans);
            // The listener is attached only where the adapter is created; later lists reuse the
            // same adapter and keep it.
            adapter.setOnGalleryChooesedListener(new ChooesGalleryChooesAdapter.OnGalleryChooesedListener() {
                @Override
                public void onGallearyChooesed(MyGalleryBean.ResultBean resultBean) {
                    // Example: opened with message "X" and picture id "p1", a tap on gallery "g5"
                    // posts type "X", message "g5" and bloggerImageId "p1".
                    MessageBean messageBean=new MessageBean();
                    messageBean.messageType=message;
                    messageBean.message=resultBean.id;
                    messageBean.bloggerImageId=mPictrueId;
                    EventBus.getDefault().post(messageBean);
                    // Closes the chooser as soon as the result has been posted, so each opening
                    // yields at most one pick.
                    finish();
                }
            });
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
     * Comma-joins the adapter's selected ids, for example ["3","8"] into "3,8", and sends them
     * with imageId to the presenter; no path in this class calls it, because selection here goes
     * through the tap listener.
     */
    private void doSaveGallery(){
        // Returns silently before any list has loaded; an empty selection shows a prompt toast
        // instead.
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
            if (i==gallerys.size()-1){
                stringBuffer.append(gallerys.get(i));
            }else {
                stringBuffer.append(gallerys.get(i)).append(",");
            }
        }
        String mStringIds = stringBuffer.toString();
        // A lone empty-string id still joins to "" and is caught here.
        if (TextUtils.isEmpty(mStringIds)){
            ToastUtils.showShort("请选择图集!");
            return;
        }
        presenter.addToGallery(imageId,mStringIds, 500);
    }

    @Override
    public void showDataOrServerView(int requestCode) {
            // Ignores the request code and always shows the empty layout.
            showEnptyView(true);
    }
    /**
     * true shows only the empty layout, false shows only the list container.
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
        startActivity(new Intent(MyGalleryCollectionActivity.this, CreateBloggerGalleryActivity.class));
    }
    /**
     * 普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean event) {
        // Only this message type triggers a reload; page 1 makes the adapter replace its data.
        if (TextUtils.equals(event.messageType, "create_gallery_success_refresh")) {//做广播判断
            page = 1;
            presenter.loadMyGallery("4",page,200,"-1");
        }
    }
}
