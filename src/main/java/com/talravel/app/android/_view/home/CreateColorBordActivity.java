/*
 * Lets a user build a colour board from a cover image, a colour list, a title, an optional
 * description, extra pictures and a public/private switch, then uploads it all as one multipart
 * request. The colour list can come from three places: the launching intent, PalletEditActivity
 * results (request 2222), or a two-step server recognition of the cover. Each change to it is
 * redrawn as stacked strips by addColorBordView. Extra pictures live in mImagesList and are shown
 * by the nested adapter, whose index 0 holds an add-button entry while there is room. doPost
 * strips that entry before uploading and puts it back on failure. Gallery results come back to
 * onActivityResult as 1010 for extra pictures and 1111 for the cover.
 */
package com.talravel.app.android._view.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734;
import com.talravel.app.android._view.mine.color.MySwatchesActivity;
import com.talravel.app.android._view.mine.color.PalletEditActivity;
import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorDetailsFormPicBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SearchImageIndexBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.SwitchView;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 创建色板页面
 */
public class CreateColorBordActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.btn_add_pic)
    RelativeLayout mBtnAddPic;
    @BindView(R.id.selected_pic)
    SimpleDraweeView mSelectedPic;
    @BindView(R.id.selected_pic_container)
    RelativeLayout mSelectedPicContainer;
    @BindView(R.id.btn_add_color_bord)
    LinearLayout mBtnAddColorBord;
    @BindView(R.id.add_color_bord_container)
    LinearLayout mAddColorBordContainer;
    @BindView(R.id.selected_color_bord)
    LinearLayout mSelectedColorBord;
    @BindView(R.id.selected_color_bord_container)
    RelativeLayout mSelectedColorBordContainer;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_title_number)
    TextView mEtTitleNumber;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.et_desc_number)
    TextView mEtDescNumber;
    @BindView(R.id.pictures_recycler_view)
    RecyclerView mPicsRecyclerView;
    @BindView(R.id.btn_switch_public_or_private)
    SwitchView mBtnSwitchPublicOrPrivate;
    @BindView(R.id.tv_public_or_private)
    TextView mTvPublicOrPrivate;
    @BindView(R.id.tv_public_desc)
    TextView mTvPublicDesc;
    @BindView(R.id.deliver_line)
    View mDeliverLine;

    /**
     * Built over mImagesList in initView; onMove, doPost and onActivityResult change mImagesList
     * and then notify this adapter, so both must refer to the same list.
     */
    private SelectedPicsListAdapter mAdapter;

    /**
     * Extra pictures: item_type 0 is the add-button entry, kept at index 0 while present;
     * item_type 1 is a picture whose file_url is a local file path.
     */
    private List<ColorBordDetailBean.ResultBean.ImagesBean> mImagesList = new ArrayList<>();
    /**
     * Colour strips of the board; col is a colour string passed to Color.parseColor and wid is the
     * strip's weight. doPost refuses to upload while this is empty and sends it as JSON.
     */
    private List<ColorBordDetailBean.ResultBean.ColorGroupBean> mColorGroupList = new ArrayList<>();
    /**
     * Local path of the cover image; empty means no cover yet, which stops both doPost and
     * automatic colour recognition.
     */
    private String mSinglePicPath;

    /**
     * Copy of the "to_my_bora" extra; 1 makes a successful upload open MySwatchesActivity before
     * finishing, while any other value, including the default 0, just finishes.
     */
    private int mToMybord;

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_create_color_bord;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        try{
            if (intent!=null){
                // The extras are all optional: a colour list, a cover path and where to go after
                // upload can each be preset by the caller.
                mToMybord = intent.getIntExtra("to_my_bora", 0);
                // Read as a raw List and added unchecked, so the sender must put ColorGroupBean
                // items in it, because addColorBordView and doPost read them as that type.
                List keyColor = (List) intent.getSerializableExtra("keyColor");
                if (keyColor!=null && keyColor.size()>0){
                    mColorGroupList.addAll(keyColor);
                    // mSelectedColorBord is still empty at this point, so unlike the later
                    // rebuilds no removeAllViews call is needed first.
                    addColorBordView();
                }
                // A caller-supplied cover path replaces picking one: the add-cover button is
                // hidden and the preview is shown from the file.
                String iamge_path = intent.getStringExtra("iamge_path");
                if (!TextUtils.isEmpty(iamge_path)){
                    isShowAddColorBtnView(false);
                    mSinglePicPath = iamge_path;
                    mSelectedPic.setImageURI(Uri.parse("file://"+mSinglePicPath));
                    isShowAddPicBtnView(false);
                }
            }

            mDeliverLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            int padding = 15;
            // Width of one of two columns after 15dp of padding on each side; taking dp2px(30) as
            // 90px on a 1080px screen gives (1080 - 90) / 2 = 495px.
            int height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(padding * 2)) / 2;
            ViewGroup.LayoutParams layoutParams = mAddColorBordContainer.getLayoutParams();
            // The add-colour area is made as tall as one column is wide.
            layoutParams.height = height;
            mAddColorBordContainer.setLayoutParams(layoutParams);

            /**
             * 设置编辑框的字数
             */
            mEtTitle.addTextChangedListener(new MyTextWatcher(mEtTitle, mEtTitleNumber, 10));
            // LengthFilter caps typing at 10 characters, and MyTextWatcher keeps the "n/10"
            // counter in step and trims any overflow that still gets through.
            mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            // Same pairing for the description, with a limit of 150.
            mEtDesc.addTextChangedListener(new MyTextWatcher(mEtDesc, mEtDescNumber, 150));
            mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});


            // The adapter wraps mImagesList itself, which is why the list can be edited directly
            // and the adapter only notified.
            mAdapter = new SelectedPicsListAdapter(mImagesList);
            // Two vertical columns of differing heights, matching the per-picture heights computed
            // in the adapter's convert.
            WrapContentStaggeredGridLayoutManager layoutManager = new WrapContentStaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);

            mPicsRecyclerView.setLayoutManager(layoutManager);
            // Adds 5dp on every side of each item, so neighbouring items end up 10dp apart.
            mPicsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
            mPicsRecyclerView.setNestedScrollingEnabled(false);
            mPicsRecyclerView.setAdapter(mAdapter);

            //拖拽监听
            final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Items can be dragged in all four directions, and a swipe flag of 0 turns
                    // swiping off.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    int sourcePosition = source.getAdapterPosition();
                    int targetPosition = target.getAdapterPosition();

                    // While the add-button entry sits at index 0, any move from or onto position 0
                    // is refused, so pictures can only be reordered among themselves behind the
                    // button.
                    if (mImagesList.get(0).getItemType() == 0 && (sourcePosition ==0 || targetPosition ==0)){//添加图片按钮项不可拖拽
                        return false;
                    }
                    // The backing list is swapped first and the adapter told afterwards, so the
                    // list order matches the screen; e.g. dragging position 2 onto 1 swaps those
                    // two pictures, and doPost later sends them as img0 and img1 in that order.
                    Collections.swap(mImagesList, sourcePosition, targetPosition);
                    mAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public boolean isLongPressDragEnabled() {

                    // Drags start on long press; no separate drag handle is used.
                    return true;
                }
                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }
            });
            mItemTouchHelper.attachToRecyclerView(mPicsRecyclerView);

            // The left button leaves without saving; the right text submits through doPost.
            mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    switch (action){
                        case CommonTitleBar.ACTION_LEFT_BUTTON:
                                finish();
                            break;
                        case CommonTitleBar.ACTION_RIGHT_TEXT:
                            CreateColorBordActivity.this.doPost();
                            break;
                    }
                }
            });
            // Has to run after the adapter is created and set, because it calls
            // mAdapter.notifyDataSetChanged; it places the add-button entry at index 0 of the
            // still-empty list.
            initAttachPicsData();
        }catch (Exception e){
            // Any exception during setup is printed and not rethrown, so the activity still shows
            // with whatever was set up before the failure.
            e.printStackTrace();
        }



    }

    /**
     * 添加第一张作为图片占位
     */
    private void initAttachPicsData() {
        // Placeholder entry with no file_url; item_type 0 makes the adapter bind it as the
        // add-pictures button.
        ColorBordDetailBean.ResultBean.ImagesBean imagesBean = new ColorBordDetailBean.ResultBean.ImagesBean();
        imagesBean.setItem_type(0);
        mImagesList.add(0,imagesBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Validates title, cover and colours in that order; the first one missing shows a toast and
     * stops without a request. Otherwise builds text parts and file parts and sends them in one
     * upload.
     */
    private void doPost() {
        String title = mEtTitle.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mSinglePicPath)){
            showToast("请选择封面");
            return;
        }
        if (mColorGroupList.isEmpty()){
            showToast("请选择色板");
            return;
        }

        // Used for customer_id, nickname and mobile below; assumes a logged-in user, since its
        // getters are called without a null check.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        HashMap<String, RequestBody> maps = new HashMap<>();
        List<MultipartBody.Part> img = new ArrayList<>();
        // The description part is left out entirely when the field is blank after trimming.
        if (!TextUtils.isEmpty(desc)){
            maps.put("description", getRequestBody(desc));
        }
        maps.put("customer_id", getRequestBody(userInfo.getCustomer_id()));
        maps.put("nickname", getRequestBody(userInfo.getNickName()));
        maps.put("title", getRequestBody(title));
        maps.put("version", getRequestBody(AppManager.getInstance().getUserInfo().getAppVersion()));
        // "1" when the switch is open (public), "2" when closed (not public).
        maps.put("status",getRequestBody(mBtnSwitchPublicOrPrivate.isOpened() ? "1" : "2"));
        // The whole colour list is sent as one JSON text field, so any field added to
        // ColorGroupBean also goes to the server.
        maps.put("color_group",getRequestBody(new Gson().toJson(mColorGroupList)));

        maps.put("mobile", getRequestBody(userInfo.getPhone()));

        // The cover travels as the "cover" part, using the file's own name.
        File file = new File(mSinglePicPath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        img.add(MultipartBody.Part.createFormData("cover", file.getName(), body));
        // The add-button entry has no file_url, so it is taken out before the loop; the on-screen
        // list also loses the button until onError adds it back or the activity finishes.
        if (mImagesList!=null &&!mImagesList.isEmpty()&&mImagesList.get(0).getItemType() == 0){
            mImagesList.remove(0);
            mAdapter.notifyDataSetChanged();
        }
        // Each remaining picture becomes part "img" + index, e.g. three pictures give img0, img1
        // and img2 in the current drag order.
        for (int i=0 ;i< mImagesList.size();i++){
            RequestBody iamgeBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), new File(mImagesList.get(i).getFile_url()));
            img.add(MultipartBody.Part.createFormData("img"+i, new File(mImagesList.get(i).getFile_url()).getName(), iamgeBody));
        }
        Call uploadColorBordCall = RetrofitFactory.getInstance().getUploadColorBordCall(maps, img);
        // HttpModel runs the request and reports back through onSuccess or onError.
        new HttpModel<>(this, uploadColorBordCall).doRequest(false, true, new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                showToast("上传成功");
                MessageBean messageBean = new MessageBean();
                // Broadcasts "refresh_my_swatchs" through EventBus so any subscriber showing this
                // user's boards can reload.
                messageBean.messageType = "refresh_my_swatchs";
                EventBus.getDefault().post(messageBean);
                // PictureSelector's cache directory is cleared only after the files have been
                // sent.
                PictureFileUtils.deleteCacheDirFile(CreateColorBordActivity.this);

                if (CreateColorBordActivity.this.mToMybord == 1){
                    Intent intent = new Intent(CreateColorBordActivity.this, MySwatchesActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }

            @Override
            public void onError(ErrorBean error) {
                showToast("上传失败，请稍后重试");
                // Puts the add-button entry back only if it is not already at index 0, so repeated
                // failures never stack two buttons.
                if (mImagesList != null && (mImagesList.isEmpty() || mImagesList.get(0).getItemType() != 0)){
                    ColorBordDetailBean.ResultBean.ImagesBean imagesBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                    imagesBean.setItem_type(0);
                    mImagesList.add(0,imagesBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Strings become text/plain parts and Files become multipart/form-data parts; any other type,
     * including null, yields null.
     */
    public RequestBody getRequestBody(Object obj) {
        RequestBody requestBody = null;
        if (obj instanceof String) {
            requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) obj);
        } else if (obj instanceof File) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) obj);
        }
        return requestBody;
    }

    /**
     * Binds the extra-pictures grid with two layouts, one for the add button and one for a
     * picture, and starts the multi-select gallery from the add button.
     */
    public static class SelectedPicsListAdapter extends BaseMultiItemQuickAdapter<ColorBordDetailBean.ResultBean.ImagesBean, BaseViewHolder> {
        /**
         * View type for the add-button entry; matches item_type 0 set by initAttachPicsData and
         * the re-insert code.
         */
        private int add_btn = 0;
        /**
         * View type for a picture; matches item_type 1 set in onActivityResult for request 1010.
         */
        private int image = 1;

        private SelectedPicsListAdapter(List<ColorBordDetailBean.ResultBean.ImagesBean> data) {
            super(data);
            addItemType(add_btn, R.layout.item_create_color_bord_add_pic_btn);
            addItemType(image, R.layout.item_create_color_bord_pics_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorBordDetailBean.ResultBean.ImagesBean item) {
            int padding = 15;
            // Same column width as in initView, recomputed for every bind.
            final int height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(padding * 2)) / 2;
            // The cases use the literals 0 and 1, which have to stay equal to add_btn and image.
            switch (helper.getItemViewType()) {
                case 0:
                    //添加图片按钮
                    final RelativeLayout mBtnAddPic = helper.getView(R.id.btn_add_pics);
                    ViewGroup.LayoutParams layoutParams = mBtnAddPic.getLayoutParams();
                    // The button is one column wide and six tenths as tall, e.g. 495px wide by
                    // 297px high.
                    layoutParams.height = height * 6 / 10;
                    layoutParams.width = height;
                    mBtnAddPic.setLayoutParams(layoutParams);
                    mBtnAddPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This resolves to the adapter's own checkPermission, not the
                            // activity's, so it opens the multi-picture gallery rather than the
                            // cover picker.
                            checkPermission();
                        }
                    });

                    break;
                case 1:
                    final SimpleDraweeView image = helper.getView(R.id.image);
                    final View delete = helper.getView(R.id.delete);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds only the image size is read into options; no bitmap
                    // is decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(item.getFile_url(), options);
                    int pics_height = options.outHeight;
                    int pics_width = options.outWidth;


                    ViewGroup.LayoutParams layoutParams1 = image.getLayoutParams();
                    layoutParams1.width = height;
                    // Keeps the picture's aspect ratio at column width; a 3000x4000 photo in a
                    // 495px column gets (495 * 4000) / 3000 = 660px of height.
                    layoutParams1.height = (int) ((float) (height * pics_height) / (float) pics_width);
                    image.setLayoutParams(layoutParams1);

                    // The path is given a file URI prefix so the view loads it from local storage.
                    image.setImageURI("file:///" + Uri.parse(item.getFile_url()));

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not when the item was
                            // bound, so it still points at the right entry after drags or earlier
                            // deletions.
                            mData.remove(helper.getLayoutPosition());
                            // After a removal, the add-button entry is put back at index 0 if it
                            // is missing; this brings it back when the list had reached ten
                            // pictures with no button.
                            if (mData != null && !mData.isEmpty() && mData.get(0).getItemType() != 0) {
                                ColorBordDetailBean.ResultBean.ImagesBean imagesBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                                imagesBean.setItem_type(0);
                                mData.add(0, imagesBean);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    break;
            }
        }


        /**
         * 动态判断多种权限
         */
        private void checkPermission() {
            // Opens the gallery only if write storage, read storage and camera are all granted;
            // otherwise it requests all three at runtime.
            boolean has = false;
            // Write_External_Storage
            boolean has_write = AndPermission.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Read_External_Storage
            boolean has_read = AndPermission.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Camera
            boolean has_camera = AndPermission.hasPermissions(mContext, Manifest.permission.CAMERA);
            if (has_write && has_read && has_camera) {
                has = true;
            }

            if (has) {
                // mData includes the add-button entry, so the allowance is 11 - size; e.g. button
                // plus 3 pictures gives 11 - 4 = 7 more, capping the grid at 10 pictures.
                openGallery(11 - mData.size());
            } else {
                //没有权限，申请运行时权限
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };

                AndPermission.with(mContext)
                        .runtime()
                        .permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                openGallery(11 - mData.size());
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                // On denial a dialog explains the need; its confirm button opens
                                // this app's system settings page, and its cancel button does
                                // nothing.
                                DialogUtils.showDialogCanSetOptions(mContext, "授权提示", "拍照和上传图片需要用到相机和存储卡读写权限，是否立即授权", false, false, "", "取消", "去授权", new DialogOnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        /**
                                         * 弹框确定，引导去授权
                                         */
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        //设置一下跳转的路径
                                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                        intent.setData(uri);
                                        //打开应用设置页面
                                        ((Activity) mContext).startActivityForResult(intent, 100);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        })
                        .start();
            }
        }

        private void openGallery(int num) {
            // Casts the adapter's context to CreateColorBordActivity, so the chosen pictures are
            // delivered to its onActivityResult under request 1010.
            PictureSelectionModel pictureSelectionModel = PictureSelector.create((CreateColorBordActivity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.dx_picture_default_style)
                    .maxSelectNum(num)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .minimumCompressSize(300);// 不压缩的最小尺寸
            pictureSelectionModel.forResult(1010);

        }

    }

    /**
     * Routes the taps bound by Butter Knife; both cover views open the single-image cover picker,
     * and both colour-board routes go to PalletEditActivity under request 2222.
     */
    @OnClick({R.id.btn_add_pic, R.id.auto_discover_color, R.id.choose_color, R.id.selected_color_bord, R.id.selected_pic, R.id.btn_switch_public_or_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_color://手动选择色板
                Intent intent = new Intent(this, PalletEditActivity.class);
                startActivityForResult(intent,2222);
                break;
            case R.id.selected_color_bord://选择后的色板
                    // Converts the current strips into ColorViewBean items so the editor opens
                    // with them; wid is passed on as the editor's height.
                    List<ColorViewBean> list = new ArrayList<>();
                    for (int i = 0; i < mColorGroupList.size(); i++) {
                    ColorViewBean colorViewBean = new ColorViewBean();
                    ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean = mColorGroupList.get(i);
                    colorViewBean.setColor(colorGroupBean.getCol());
                    colorViewBean.setHeight(colorGroupBean.getWid());
                    colorViewBean.setId(colorGroupBean.getId());
                    colorViewBean.setName(colorGroupBean.getName());
                    colorViewBean.setName_zh(colorGroupBean.getName_zh());
                    list.add(colorViewBean);
                }
                Intent intent1 = new Intent(this, PalletEditActivity.class);

                Bundle bundle1 = new Bundle();
                // ArrayList is Serializable, which is what makes the cast for the Bundle work.
                bundle1.putSerializable("colorList", (Serializable) list);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,2222);
                break;
            // Tapping the empty add-cover button or the cover preview starts the same flow, so an
            // existing cover can be replaced.
            case R.id.btn_add_pic://添加封面照片
                checkPermission();
                break;
            case R.id.selected_pic://选择后的封面照片
                checkPermission();
                break;
            case R.id.auto_discover_color:
                // 自动识别色板
                doAutoDiscoverColor();
                break;
            case R.id.btn_switch_public_or_private:
                // Reads the switch after it has toggled, so the label and the description line
                // show the new state, and doPost reads the same isOpened value.
                if (mBtnSwitchPublicOrPrivate.isOpened()) {
                    mTvPublicOrPrivate.setText("公开");
                    mTvPublicDesc.setVisibility(View.VISIBLE);
                } else {
                    mTvPublicOrPrivate.setText("非公开");
                    mTvPublicDesc.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Opens the colour editor for a stored channel, or asks for a channel first. Which stored key
     * applies depends on whether "IS_V7_NEW_INFO_MATION" equals "1".
     */
    private void dogetColor() {
        if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"),"1")){
            // With no channel stored yet, the chooser is opened with the message type that
            // onChannelChooeses listens for, so this method can run again once that message
            // arrives.
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))){
                Intent intent = new Intent(this, ChannelChooeseJustForColorActivity734.class);
                intent.putExtra("message_type_for_just_channel",
                        "message_fing_page_745_pantong_board");
                intent.putExtra("channel_tag_03256231/", 1);
                intent.putExtra("need_set_info_channel", 1);
                startActivity(intent);
            }else{

                // A channel is stored under the first key, so the editor opens with it and
                // is_from_shoes_list "0"; its result returns under request 2222.
                Intent intentColorNew =new Intent (mContext, PalletEditActivity.class);
                intentColorNew.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"));
                intentColorNew.putExtra("is_from_shoes_list","0");
                startActivityForResult(intentColorNew,2222);

            }

        }else{


            // Same flow with the second stored key; is_from_shoes_list is "1", and the tag extra
            // is 2 instead of 1.
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))){
                Intent intent = new Intent(this, ChannelChooeseJustForColorActivity734.class);
                intent.putExtra("message_type_for_just_channel",
                        "message_fing_page_745_pantong_board");
                intent.putExtra("channel_tag_03256231/", 2);
                intent.putExtra("need_set_info_channel", 1);
                startActivity(intent);
            }else{
                Intent intentColor =new Intent (mContext, PalletEditActivity.class);
                intentColor.putExtra("is_from_shoes_list","1");
                intentColor.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"));
                startActivityForResult(intentColor,2222);

            }
        }

    }

    @Subscribe
    public void onChannelChooeses(MessageBean messageBean){
        // Only the chooser's message type triggers dogetColor; any other MessageBean posted on the
        // bus is ignored here.
        if (!TextUtils.isEmpty(messageBean.messageType)&&TextUtils.equals(messageBean.messageType,
                "message_fing_page_745_pantong_board")){
            dogetColor();
        }
    }

    /**
     * 自动识别色板
     */
    private void doAutoDiscoverColor() {
        // Recognition works on the cover image, so it needs a cover first.
        if (TextUtils.isEmpty(mSinglePicPath)) {
            showToast("请先选择封面");
            return;
        }

        // The dialog is dismissed on every path that ends the flow: empty result, parse failure,
        // network error and server error.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Params params = Params.createParams();
        // The whole cover file is read into memory and sent as Base64 text in the "file" field.
        params.add("file", new String(Base64utils.encode(GoToSearchActivity.File2byte(mSinglePicPath))));

        Call<SearchImageIndexBean> homePage = RetrofitFactory.getInstance().uploadClothesSearchImageData(params.getParams());

        // First step: upload the image; its result's fileData becomes the input of the second,
        // colour-details request.
        HttpModel<SearchImageIndexBean> model = new HttpModel<>(null, mContext, homePage);
        model.doRequest(false, false, new CallBackListener<SearchImageIndexBean>() {
            @Override
            public void onSuccess(SearchImageIndexBean homeBean) {
                // A missing body or result ends the flow here, before the second request is made.
                if (homeBean == null || homeBean.getResult() == null) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("自动识别失败，请稍后重试");
                    return;
                }
                Params parms = Params.createParams();
                parms.add("fileData", homeBean.getResult().getFileData());
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getColorDetailsFromPIc(parms.getParams());
                ProxyRetrefit.getInstance().postParams(CreateColorBordActivity.this, call, ColorDetailsFormPicBean.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String desc) {
                        loadingDialog.dismiss();
                        ColorDetailsFormPicBean bean = (ColorDetailsFormPicBean) response;
                        // A null or empty colour list is reported as a failure, and the current
                        // strips are left as they were.
                        if (bean == null || bean.getResult() == null || bean.getResult().getList() == null || bean.getResult().getList().isEmpty()) {
                            ToastUtils.showShort("自动识别失败，请稍后重试");
                        } else {
                            /**
                             * ratio 相加 > 1
                             * ratio 相加 < 1
                             */
                            List<ColorDetailsFormPicBean.ResultBean.ListBean> list = bean.getResult().getList();
                            // The old strips are discarded only once a non-empty recognition
                            // result is in hand.
                            CreateColorBordActivity.this.mColorGroupList.clear();

                            float count = 0;
                            float total = 0;

                            for (int j = 0; j < list.size(); j++) {
                                // Every ratio is raised to at least 0.05 so that no recognised
                                // colour gets too thin a strip; count is the sum after raising.
                                if (list.get(j).getRatio() < 0.05) {
                                    list.get(j).setRatio(0.05f);
                                }
                                count += list.get(j).getRatio();
                            }


                            // When the raised ratios sum to under 1 they are scaled up to sum to
                            // 1, e.g. 0.3 and 0.2 (count 0.5) become 0.6 and 0.4; a sum of exactly
                            // 1 is left alone.
                            if (count < 1) {
                                for (int j = 0; j < list.size(); j++) {
                                    ColorDetailsFormPicBean.ResultBean.ListBean listBean = list.get(j);
                                    float ratio = listBean.getRatio();
                                    listBean.setRatio(ratio / count);// 设置ratio

                                    // After scaling, each ratio is floored at 0.05 again and total
                                    // sums the final values.
                                    if (list.get(j).getRatio() < 0.05) {
                                        list.get(j).setRatio(0.05f);
                                    }
                                    total += list.get(j).getRatio();
                                }
                            }

                            if (total > 0 && count > 1 && list.size() > 1) {//第一个元素减一个差量
                                ColorDetailsFormPicBean.ResultBean.ListBean listBean = list.get(0);
                                listBean.setRatio(listBean.getRatio() - (total - 1));
                            }
                            // When the ratios sum to over 1, the excess comes off the first
                            // colour, e.g. 0.6 and 0.5 (count 1.1) become 0.5 and 0.5; a single
                            // colour is left unchanged.
                            if (count > 1 && list.size() > 1) {//第一个元素减一个差量
                                ColorDetailsFormPicBean.ResultBean.ListBean listBean = list.get(0);

                                listBean.setRatio(listBean.getRatio() - (count - 1));
                            }




                            // Running total of the whole-number percentages given to every strip
                            // except the last.
                            int sum = 0;

                            for (int j = 0; j < list.size(); j++) {

                                ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean1 = new ColorBordDetailBean.ResultBean.ColorGroupBean();
                                colorGroupBean1.setCol(list.get(j).getColor());
                                colorGroupBean1.setName_zh(list.get(j).name_zh);
                                colorGroupBean1.setName(list.get(j).name);

                                // A single colour fills the whole board with width 100.
                                if (list.size() == 1) {
                                    colorGroupBean1.setWid(100);
                                } else {
                                    if (j == list.size() - 1) {
                                        // The last strip takes what is left, so the widths always
                                        // add up to 100; e.g. three ratios of 1/3 truncate to 33
                                        // and 33, leaving 34 for the last.
                                        colorGroupBean1.setWid(100 - sum);
                                    } else {
                                        // Truncation rather than rounding: a ratio of 0.599 gives
                                        // 59.
                                        sum += (int) (list.get(j).getRatio() * 100);
                                        colorGroupBean1.setWid((int) (list.get(j).getRatio() * 100));

                                    }
                                }
                                CreateColorBordActivity.this.mColorGroupList.add(colorGroupBean1);
                            }

                            // Existing strip views are cleared before the redraw, because
                            // addColorBordView only adds views.
                            if (mSelectedColorBord != null) {
                                mSelectedColorBord.removeAllViews();
                            }

                            // Switches back to the add-colour button when nothing is left,
                            // otherwise draws the strips.
                            if (mColorGroupList == null || mColorGroupList.isEmpty()) {
                                isShowAddColorBtnView(true);
                            }else{
                                addColorBordView();
                            }

                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        loadingDialog.dismiss();
                        // The message is shown as given; prefixing "" keeps a null message from
                        // being passed as null.
                        ToastUtils.showShort("" + msg);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("" + msg);
                    }
                });
            }

            @Override
            public void onError(ErrorBean errorBean) {
                loadingDialog.dismiss();
                ToastUtils.showShort("" + errorBean.getDesc());
            }
        });

    }

    /**
     * 动态判断多种权限
     */
    private void checkPermission() {
        // Same permission flow as the adapter's version, but success opens the single, croppable
        // cover picker instead.
        boolean has = false;
        // Write_External_Storage
        boolean has_write = AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Read_External_Storage
        boolean has_read = AndPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera
        boolean has_camera = AndPermission.hasPermissions(this, Manifest.permission.CAMERA);
        if (has_write && has_read && has_camera) {
            has = true;
        }

        if (has) {
            openGallery();
        } else {
            //没有权限，申请运行时权限
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            openGallery();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            // On denial the same dialog offers this app's settings page, started
                            // with request 100.
                            DialogUtils.showDialogCanSetOptions(CreateColorBordActivity.this, "授权提示", "拍照和上传图片需要用到相机和存储卡读写权限，是否立即授权", false, false, "", "取消", "去授权", new DialogOnClickListener() {
                                @Override
                                public void onConfirm() {
                                    /**
                                     * 弹框确定，引导去授权
                                     */
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    //设置一下跳转的路径
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    //打开应用设置页面
                                    CreateColorBordActivity.this.startActivityForResult(intent, 100);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    })
                    .start();
        }
    }

    /**
     * 图片和色板选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and editors are ignored, leaving the current cover, pictures and
        // colours as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    // Pictures from the adapter's multi-select gallery; each becomes a type-1
                    // entry appended after the existing ones.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        ColorBordDetailBean.ResultBean.ImagesBean imagesBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                        // The compressed copy is used when the picker made one; otherwise the
                        // original path is used.
                        if (selectList.get(i).isCompressed()){
                            imagesBean.setFile_url(selectList.get(i).getCompressPath());
                            LogUtils.e("image_url:getCompressPath -> "+ selectList.get(i).getCompressPath());
                        }else{
                            imagesBean.setFile_url(selectList.get(i).getPath());
                            LogUtils.e("image_url:getPath -> "+ selectList.get(i).getPath());
                        }
                        imagesBean.setItem_type(1);
                        mImagesList.add(imagesBean);
                    }
                    // Once the list reaches 11 entries, i.e. ten pictures plus the button, index 0
                    // is dropped; that is the add-button entry when it leads the list, so a full
                    // grid shows no button.
                    if (mImagesList.size()>=11){
                        mImagesList.remove(0);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1111:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectList1 != null && !selectList1.isEmpty()) {
                        // The cover path prefers the compressed copy, then the cropped one, then
                        // the original.
                        if (selectList1.get(0).isCompressed()){
                            mSinglePicPath = selectList1.get(0).getCompressPath();
                        }else if (selectList1.get(0).isCut()){
                            mSinglePicPath = selectList1.get(0).getCutPath();
                        }else{
                            mSinglePicPath = selectList1.get(0).getPath();
                        }
                        // Shows the new cover and hides the add-cover button; the path is kept for
                        // doPost and for recognition.
                        mSelectedPic.setImageURI(Uri.parse("file://" + mSinglePicPath));
                        isShowAddPicBtnView(false);
                        LogUtils.e("封面图片 - > "+mSinglePicPath);

                    }
                    break;

                case 2222:
                    // The editor's "colorList" replaces the whole colour list rather than merging
                    // with it.
                    List colorList = (List) data.getSerializableExtra("colorList");
                    mColorGroupList.clear();
                    mColorGroupList.addAll(colorList);
                    // Old strip views are removed first, because addColorBordView only appends.
                    if(mSelectedColorBord!=null){
                        mSelectedColorBord.removeAllViews();
                    }
                    if (mColorGroupList == null || mColorGroupList.isEmpty()) {
                        isShowAddColorBtnView(true);
                    }else{
                        addColorBordView();
                    }
                    break;

            }
        }

    }

    /**
     * Adds one strip per colour to mSelectedColorBord and hides the add-colour button. A single
     * strip gets all four corners rounded; otherwise the first strip gets the top corners, the
     * last strip the bottom ones, and the middle strips none.
     */
    private void addColorBordView() {

        isShowAddColorBtnView(false);
        // Corner radius in dp, converted to pixels for each rounded corner.
        int padding = 5;
        switch (mColorGroupList.size()) {
            case 1:
                mSelectedColorBord.addView(getFillView(SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), mColorGroupList.get(0).getCol(), mColorGroupList.get(0).getWid()));
                break;
            case 2:

                // With exactly two strips, the first gets the top corners and the second the
                // bottom ones.
                mSelectedColorBord.addView(getFillView(SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), 0, 0, mColorGroupList.get(0).getCol(), mColorGroupList.get(0).getWid()));
                mSelectedColorBord.addView(getFillView(0, 0, SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), mColorGroupList.get(1).getCol(), mColorGroupList.get(1).getWid()));

                break;
            default:

                // Three or more strips: the first and last carry the rounded corners, so the group
                // looks like one rounded block.
                for (int i = 0; i < mColorGroupList.size(); i++) {
                    if (i == 0) {
                        mSelectedColorBord.addView(getFillView(SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), 0, 0, mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));
                    } else {
                        if (i == mColorGroupList.size() - 1) {
                            mSelectedColorBord.addView(getFillView(0, 0, SizeUtils.dp2px(padding), SizeUtils.dp2px(padding), mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));

                        } else {
                            mSelectedColorBord.addView(getFillView(0, 0, 0, 0, mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));

                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one strip: a rectangle filled with colorStr whose corner radii are given in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    private TextView getFillView(float leftTopRadiu, float rightTopRadiu, float rightBottomRadiu, float leftBottomRadiu, String colorStr, int height) {
        TextView tv = new TextView(this);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.RECTANGLE);
        // GradientDrawable takes an x and a y radius for each corner, so each value is written
        // twice.
        gd.setCornerRadii(new float[]{leftTopRadiu, leftTopRadiu, rightTopRadiu, rightTopRadiu, rightBottomRadiu, rightBottomRadiu, leftBottomRadiu, leftBottomRadiu});
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so col has
        // to be a form it accepts, such as "#RRGGBB".
        gd.setColor(Color.parseColor(colorStr));
        tv.setBackground(gd);
        // The height is left at 0 and the layout weight carries the strip's wid, so in a vertical
        // parent the strips share its space in proportion; e.g. 60 and 40 split it 60/40.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, height));
        return tv;
    }

    /**
     * Toggles between the empty add-cover button and the preview container; exactly one of the two
     * is visible.
     */
    private void isShowAddPicBtnView(boolean isShow) {
        if (isShow) {
            mBtnAddPic.setVisibility(View.VISIBLE);
            mSelectedPicContainer.setVisibility(View.GONE);
        } else {
            mBtnAddPic.setVisibility(View.GONE);
            mSelectedPicContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles between the add-colour button and the strip container in the same way.
     */
    private void isShowAddColorBtnView(boolean isShow) {
        if (isShow) {
            mBtnAddColorBord.setVisibility(View.VISIBLE);
            mSelectedColorBordContainer.setVisibility(View.GONE);
        } else {
            mBtnAddColorBord.setVisibility(View.GONE);
            mSelectedColorBordContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cover picker: one image, cropping on with a 1:1 starting ratio that free-style cropping lets
     * the user change, and the result delivered under request 1111.
     */
    private void openGallery() {
            PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.dx_picture_default_style)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(1)// 多选 or 单选
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .minimumCompressSize(300);// 不压缩的最小尺寸
        pictureSelectionModel.forResult(1111);
        }

    /**
     * Keeps an "n/max" counter beside an EditText and removes characters at the cursor while the
     * text is longer than the limit.
     */
    private static class MyTextWatcher implements TextWatcher {
        private EditText mEditText;
        private TextView mNumberTv;
        private int mMaxCount;

        private MyTextWatcher(EditText editText, TextView numberTv,int maxCount) {
            mEditText = editText;
            mNumberTv = numberTv;
            mMaxCount = maxCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is read before trimming, so characters are removed just before
            // the cursor, where they were typed.
            int selectionStart = mEditText.getSelectionStart();
            int selectionEnd = mEditText.getSelectionEnd();
            // Removes one character before the cursor per pass; e.g. with a limit of 10, an
            // 11-character text and the cursor at 11, it deletes the range 10 to 11 and stops.
            while (s.toString().length() > mMaxCount) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            // The counter always shows the current length over the limit, e.g. "7/10".
            mNumberTv.setText((s.toString().length()) + "/"+mMaxCount);
        }
    }

    /**
     * Name of this page, handed to the base class.
     */
    @Override
    protected String setActivityPageName() {
        return "创建色板";
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Gives every grid item the same spacing on all four sides.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {

        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        /**
         * Sets the same offset on every side without checking position, so edge items also get the
         * full space against the list bounds.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

}
