/*
 * Shows one gallery's details. On start it reads the gallery id and the owner id from the
 * launching intent and requests the details with response tag 100; onSuccess then fills a header
 * view and a two-column image grid from the first result. Favouriting (tag 200) and unban requests
 * (tag 300) go through the same ProxyRetrefit call, so every response comes back to onSuccess,
 * which dispatches on the tag. The header view and both adapters are built on the first successful
 * load and reused after that. setHeaderData has to run before setGalleryListData so the header
 * exists when the grid adapter is created. EventBus messages make the page reload, close, or
 * update follow states in the grid.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.adapter.BloggerTagAdapterNoBacjGround;
import com.talravel.app.android.adapter.GalleryDetailsAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.GalleryDetailsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.SkipTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Describe：画集详情
 */
public class GalleryDetailsActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    /**
     * The views bound here are filled in by GalleryDetailsActivity_ViewBinding from the activity
     * layout and are cleared again by its unbind.
     */
    @BindView(R.id.gallery_details_title)
    TextView galleryDetailsTitle;
    @BindView(R.id.gallery_details_back)
    FontIconView galleryDetailsBack;
    @BindView(R.id.galley_details_list)
    RecyclerView galleyDetailsList;
    @BindView(R.id.gallery_details_edit)
    FontIconView galleryDetailsEdit;
    @BindView(R.id.notice_container)
    LinearLayout noticeContainer;
    @BindView(R.id.show_status)
    TextView showStatus;
    @BindView(R.id.show_notice)
    SkipTextView showNotice;
    /**
     * Holds the last non-empty tag-100 response. The edit button refuses to open the editor until
     * this holds at least one result.
     */
    private GalleryDetailsBean mDetailsBean;
    /**
     * Sent as the atlas_id parameter in the details, favourite and unban requests.
     */
    private String gallery_id;
    /**
     * Inflated once in setHeaderData. The header views declared below stay null until then.
     */
    private View headView;
    SimpleDraweeView head;
    TextView userName;
    TextView galleryDes;
    TextView userDesc;
    private GalleryDetailsAdapter adapter;
    RecyclerView tagLayout;
    LinearLayout collectionContianer;
    LinearLayout headerContainer;    //头部容器
    /**
     * Its text is parsed back into an int when a favourite toggles, so it has to hold a plain
     * number.
     */
    TextView collectNum;
    ImageView iconCollection;  //收藏图标
    private BloggerTagAdapterNoBacjGround adapter1;//画集标签
    private LikeView mMLikeView;
    /**
     * Compared with the logged-in customer id to decide which owner-only controls are shown.
     */
    private String ownId;//画集拥有者id

    @Override
    protected void initData() {
        // If there is no launching intent, nothing is loaded and the edit button keeps its layout
        // state.
        Intent intentData = getIntent();
        if (intentData == null) return;
        gallery_id = intentData.getStringExtra("gallery_id");
        ownId = intentData.getStringExtra("gallery_own_id");
        //如果是自己的画集 那么可以编辑
        if (TextUtils.equals(ownId, AppManager.getInstance().getUserInfo().getCustomer_id()) && AppManager.getInstance().getUserInfo().isLogin()) {
            galleryDetailsEdit.setVisibility(View.VISIBLE);
        } else {
            galleryDetailsEdit.setVisibility(View.INVISIBLE);
        }
        getDataFromServer("-1");
    }

    /**
     * Puts the gallery id in the params as atlas_id and hands the call to ProxyRetrefit with
     * GalleryDetailsBean as the parse type and 100 as the response tag. The result arrives at this
     * activity's onSuccess, onNetError or onServerError.
     */
    private void getDataFromServer(String tag) {
        Params params = Params.createParams();
        params.add("atlas_id", gallery_id);
        Retrofit retrofit = HttpStringFactory.getInstance().getRetrofit();
        Call<String> call = retrofit.create(ApiService.class).getGalleryDetailsNew(params.getParams());
        ProxyRetrefit.getInstance().<BaseResponse>postParams(this, call, GalleryDetailsBean.class, 100, tag, this);
    }

    @Override
    public void onSuccess(BaseResponse response, String defaultTag) {
        // The integer tag is the one given to postParams: 100 for details, 200 for favourite
        // toggling, 300 for an unban request. Any other tag falls through and does nothing.
        switch (response.getTag()) {
            case 100://获取画集详情
                mDetailsBean = (GalleryDetailsBean) response;
                // When the result is null or empty, only a toast appears; the header and grid keep
                // whatever they showed before.
                if (mDetailsBean.getResult() == null || mDetailsBean.getResult().isEmpty()) {
                    ToastUtils.showShort("没有数据哦!");
                    break;
                }
                //设置头部画集头部数据
                setHeaderData(mDetailsBean);

                //获取画集列表数据
                if ((mDetailsBean.getResult() != null) && (mDetailsBean.getResult().size() > 0)) {
                    setGalleryListData(mDetailsBean.getResult().get(0));
                }
                break;
            case 200: //收藏画集

                ToastUtils.showShort("" + response.getDesc());
                //通知其他页面关注画集
                MessageBean messageBean = new MessageBean();
                messageBean.messageType = "gallery_collectionor_cancle_001";
                EventBus.getDefault().post(messageBean);

                //收藏画集变化
                String collectNumString = collectNum.getText().toString().trim();
                try {
                    //设置收藏图标
                    if (!TextUtils.isEmpty(response.getDesc()) && !response.getDesc().contains("取消收藏")) {
                        collectNum.setText("" + (Integer.parseInt(collectNumString) + 1));
                        iconCollection.setImageResource(R.mipmap.like_sel);
                        //显示收藏动画
                        if (mMLikeView != null) {
                            mMLikeView.setVisibility(View.VISIBLE);
                            mMLikeView.startViewMotion();
                        }
                    } else {
                        collectNum.setText("" + (Integer.parseInt(collectNumString) - 1));
                        iconCollection.setImageResource(R.mipmap.shoucang);
                    }
                } catch (Exception e) {
                }
                break;
            case 300: //申请解禁
                // Changing the label to the applied text means a second tap in onViewClicked shows
                // the pending toast instead of sending the request again.
                ToastUtils.showShort("您的申请已经提交，我们会尽快审核....");
                showStatus.setText("已申请解禁");
                break;
        }
    }

    @Override
    public void onNetError(int tag, String error) {
        // Network and server errors only show the message as a toast. The tag is not used.
        ToastUtils.showShort("" + error);
    }

    @Override
    public void onServerError(int tag, String error) {
        ToastUtils.showShort("" + error);
    }

    /**
     * 设置画集下的图片列表
     */
    private void setGalleryListData(GalleryDetailsBean.ResultBean bean) {
        if ((bean.getImg_res() != null) && (bean.getImg_res().size() > 0)) {
            List<GalleryDetailsBean.ResultBean.ImgResBean> items = bean.getImg_res();
            if (adapter == null) {
                adapter = new GalleryDetailsAdapter(R.layout.item_blogger_list_layout_inspira, items,
                        new OnInfoMationAdapterItemClickListener() {
                            @Override
                            public void onInfoMationItemClicked(String str1, String str2, String str3, String str4, String str5, String frist_type, String position) {
                                if (adapter == null) {
                                    return;
                                }
                                // Opening a picture requires a login; otherwise the login dialog
                                // appears and nothing opens.
                                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                                    CheckPowerUtils.showCheckLoginDialog(GalleryDetailsActivity.this);
                                    return;
                                }
                                try {
                                    // The picture list is handed over through WeakDataHolder under
                                    // the key "BloggetRec". Only the clicked position travels in
                                    // the intent.
                                    List<BloggerTagBean.ResultBean> data = adapter.getPhotoData();
                                    //页面跳转获取点击图片索引
                                    Intent intent = new Intent();
                                    intent.putExtra("position", position);
                                    Bundle bundle = new Bundle();
                                    WeakDataHolder.getInstance().saveData("BloggetRec", data);
                                    intent.putExtras(bundle);
                                    intent.setClass(GalleryDetailsActivity.this, BloggerPicturenDetailsNew.class);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    return;
                                }
                            }
                        });
                // The header can only be added here, at creation. The else branch never adds it,
                // so it relies on setHeaderData having run first.
                if (headView != null) {
                    adapter.addHeaderView(headView);
                }
                galleyDetailsList.setLayoutManager(new GridLayoutManager(this, 2));
                galleyDetailsList.setAdapter(adapter);
            } else {
                adapter.setNewData(items);
            }
        } else {
            ToastUtils.showShort("没有数据哦~");
        }
    }

    /**
     * 设置头部画集头部信息数据
     */
    private void setHeaderData(GalleryDetailsBean bean) {
        if ((bean.getResult() != null) && (bean.getResult().size() > 0)) {
            GalleryDetailsBean.ResultBean resultBean = bean.getResult().get(0);
            if (headView == null) {
                headView = View.inflate(GalleryDetailsActivity.this, R.layout.item_gallery_details_header, null);
                collectNum = (TextView) headView.findViewById(R.id.collect_num);
                tagLayout = (RecyclerView) headView.findViewById(R.id.gallery_tag);
                mMLikeView = (LikeView) headView.findViewById(R.id.likeView);
                // The "+1" shows in the like animation started by onSuccess case 200.
                mMLikeView.setIntegral("+1");
                collectionContianer = (LinearLayout) headView.findViewById(R.id.collection_container);
                collectionContianer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A favourite needs a login and is refused for the user's own gallery. The
                        // request uses tag 200 and a plain BaseResponse parse type.
                        if (!AppManager.getInstance().getUserInfo().isLogin()) {
                            CheckPowerUtils.showCheckLoginDialog(GalleryDetailsActivity.this);
                            return;
                        }
                        if (TextUtils.equals(ownId, AppManager.getInstance().getUserInfo().getCustomer_id())) {
                            ToastUtils.showShort("这个是您自己的画集,不需要收藏哦!");
                            return;
                        }
                        Params params = Params.createParams();
                        params.add("atlas_id", gallery_id);
                        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                        Retrofit networkRetrofit = HttpStringFactory.getInstance().getRetrofit();
                        Call<String> call = networkRetrofit.create(ApiService.class).collectionGallery(params.getParams());
                        ProxyRetrefit.getInstance().<BaseResponse>postParams(GalleryDetailsActivity.this,
                                call, BaseResponse.class, 200, "1", GalleryDetailsActivity.this);


                    }
                });
                headerContainer = (LinearLayout) headView.findViewById(R.id.header_container);
                iconCollection = (ImageView) headView.findViewById(R.id.icon_collection);
                head = (SimpleDraweeView) headView.findViewById(R.id.head);
                userName = (TextView) headView.findViewById(R.id.user_name);
                userDesc = (TextView) headView.findViewById(R.id.user_desc);
                galleryDes = (TextView) headView.findViewById(R.id.gallery_des);
            }

            // For the logged-in owner the header container is hidden; for anyone else it is shown.
            if (TextUtils.equals(ownId, AppManager.getInstance().getUserInfo().getCustomer_id()) && AppManager.getInstance().getUserInfo().isLogin()) {
                headerContainer.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
            }

            //画集标题
            galleryDetailsTitle.setText("" + resultBean.getTitle());
            //设置收藏数
            collectNum.setText("" + resultBean.getFav_num());
            //设置画集标签
            List<String> tagdata = resultBean.getLabel_name();
            // With no tags the tag list is hidden, and the setTagFlowLayout step is skipped.
            if ((tagdata != null) && (tagdata.size() > 0)) {
                setTagFlowLayout(tagdata);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            // "1" marks the gallery as already favourited and picks the selected icon.
            if (TextUtils.equals(resultBean.atlas_follow, "1")) {//表示关注画集
                iconCollection.setImageResource(R.mipmap.like_sel);
            } else {
                iconCollection.setImageResource(R.mipmap.shoucang);
            }
            //画集描述
            if (TextUtils.isEmpty(resultBean.getAtlas_text())) {
                galleryDes.setVisibility(View.GONE);
            } else {
                galleryDes.setText(resultBean.getAtlas_text());
                galleryDes.setVisibility(View.VISIBLE);
            }
            if (resultBean.userinfo != null) {
                if (!TextUtils.isEmpty(resultBean.userinfo.avatar)) {
                    ImageLoadUtils.loadImage(head, resultBean.userinfo.avatar);
                }
                // With no nickname, the name view gets a fixed 75 by 15 dp size and a placeholder
                // background. With a nickname, fresh wrap-content params replace that fixed size,
                // so a reload with data undoes the placeholder.
                if (TextUtils.isEmpty(resultBean.userinfo.nickname)) {
                    LinearLayout.LayoutParams paramsNew1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsNew1.width = SizeUtils.dp2px(75);
                    paramsNew1.height = SizeUtils.dp2px(15);
                    userName.setBackground(getResources().getDrawable(R.drawable.circle_shiti_xian));
                    userName.setLayoutParams(paramsNew1);
                } else {

                    LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    userName.setText("" + resultBean.userinfo.nickname);
                    userName.setBackground(getResources().getDrawable(R.drawable.circle_shiti_xian_no));
                    userName.setLayoutParams(paramsName);
                }
                // Same placeholder rule for the remark, but with a 163 by 10 dp bar.
                if (TextUtils.isEmpty(resultBean.userinfo.remark)) {
                    LinearLayout.LayoutParams paramsNew1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsNew1.width = SizeUtils.dp2px(163);
                    paramsNew1.height = SizeUtils.dp2px(10);
                    userDesc.setBackground(getResources().getDrawable(R.drawable.circle_shiti_xian));
                    userDesc.setLayoutParams(paramsNew1);
                } else {
                    LinearLayout.LayoutParams paramsNew1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    userDesc.setLayoutParams(paramsNew1);
                    userDesc.setBackground(getResources().getDrawable(R.drawable.circle_shiti_xian_no));
                    userDesc.setText(resultBean.userinfo.remark);
                }
            }
            // Only the logged-in owner sees the unban notice. Status "0" hides it, "1" shows the
            // apply label, and "2" shows the already-applied label. Any other value leaves the
            // container as it was.
            if (TextUtils.equals(ownId, AppManager.getInstance().getUserInfo().getCustomer_id()) && AppManager.getInstance().getUserInfo().isLogin()) {
                if (TextUtils.equals(bean.getResult().get(0).status, "0")) {
                    noticeContainer.setVisibility(View.GONE);
                } else if (TextUtils.equals(bean.getResult().get(0).status, "1")) {
                    noticeContainer.setVisibility(View.VISIBLE);
                    showStatus.setText("申请解禁");
                } else if (TextUtils.equals(bean.getResult().get(0).status, "2")) {
                    noticeContainer.setVisibility(View.VISIBLE);
                    showStatus.setText("已申请解禁");
                }
            }


        }

    }

    /**
     * 设置标签数据
     *
     * @param tagdata
     */
    private void setTagFlowLayout(List<String> tagdata) {
        if ((tagdata != null) && (tagdata.size() > 0)) {
            List<BloggerTagBean.ResultBean> mData = new ArrayList<>();
            for (int i = 0; i < tagdata.size(); i++) {
                BloggerTagBean.ResultBean data = new BloggerTagBean.ResultBean();
                data.tag_name = tagdata.get(i);
                mData.add(data);
            }
            if (adapter1 == null) {
                adapter1 = new BloggerTagAdapterNoBacjGround(R.layout.item_spiration_titlt_tag_layout, mData);
                LinearLayoutManager llm_a = new LinearLayoutManager(this);
                llm_a.setOrientation(LinearLayoutManager.HORIZONTAL);
                tagLayout.setLayoutManager(llm_a);
                tagLayout.setAdapter(adapter1);
            } else {
                adapter1.setNewData(mData);
            }
        }
    }

    @OnClick({R.id.gallery_details_back, R.id.gallery_details_edit,R.id.show_status})
    public void onViewClicked(View view) {
        // Back closes the page. Edit passes the whole details bean with is_come_from_details set
        // to true.
        switch (view.getId()) {
            case R.id.gallery_details_back:
                this.finish();
                break;
            case R.id.gallery_details_edit:
                // Edit stays blocked until a details response with at least one result has
                // arrived.
                if (mDetailsBean == null || mDetailsBean.getResult() == null || mDetailsBean.getResult().isEmpty()) {
                    showToast("数据异常，请稍后重试");
                    return;
                }
                Intent mIntent=new Intent(GalleryDetailsActivity.this,CreateOrEditGalleryActivity.class);
                mIntent.putExtra("gallery_detail_data",mDetailsBean);
                mIntent.putExtra("is_come_from_details",true);
                startActivity(mIntent);
                break;
            case R.id.show_status:
                // Taps from anyone but the logged-in owner do nothing. The owner sends an unban
                // request with tag 300 only while the label still reads the apply text; otherwise
                // a pending toast appears.
                if (TextUtils.equals(ownId, AppManager.getInstance().getUserInfo().getCustomer_id()) && AppManager.getInstance().getUserInfo().isLogin()) {
                    if (TextUtils.equals(showStatus.getText().toString().trim(), "申请解禁")) {
                        Params params = Params.createParams();
                        params.add("atlas_id", gallery_id);
                        Retrofit networkRetrofit = HttpStringFactory.getInstance().getRetrofit();
                        Call<String> call = networkRetrofit.create(ApiService.class).realeaseGallery(params.getParams());
                        ProxyRetrefit.getInstance().<BaseResponse>postParams(GalleryDetailsActivity.this,
                                call, BaseResponse.class, 300, "-1", GalleryDetailsActivity.this);
                    } else {
                        ToastUtils.showShort("您的解禁申请已经提交，正在审核中.....");
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. A successful-edit message
     * whose message is "1" closes the page; any other value reloads it. A collection-change
     * message reloads it. Follow-change messages update matching entries in the grid by blogger
     * id, when the grid adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean mMessageBean) {
        if (TextUtils.equals(mMessageBean.messageType, "create_gallery_success_refresh")) {
            if (TextUtils.equals(mMessageBean.message, "1")) {
                finish();
            } else {
                getDataFromServer("-1");
            }
        } else if (TextUtils.equals(mMessageBean.messageType, "refresh_blogger_collection")) {//收藏状态变化 重新获取数据
            getDataFromServer("1");
        } else if (TextUtils.equals(mMessageBean.messageType, "refresh_blogger_focus") || TextUtils.equals(mMessageBean.messageType, "refresh_often_brower_starty_11")) {
            //更新列表中的关注状态
            String bloggerId = mMessageBean.message;
            boolean isFocus = mMessageBean.collectionOrFocus;
            if (adapter != null) {
                adapter.updateFocus(bloggerId, isFocus);
            }
        }

    }

    @Override
    protected boolean needRegisterEvent() {
        // Returns true; the @Subscribe method above is meant to receive EventBus messages.
        return true;
    }

    @Override
    protected String setActivityPageName() {
        return "博主图集详情";
    }

    /**
     * Left empty; the header and grid are built lazily in setHeaderData and setGalleryListData
     * once data arrives.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        // The layout that holds the title bar, grid and notice container bound by
        // GalleryDetailsActivity_ViewBinding.
        return R.layout.activity_gallery_details_layout;
    }
}
