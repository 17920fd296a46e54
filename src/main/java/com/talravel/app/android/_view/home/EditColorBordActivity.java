/*
 * Edits a color board (title, description, cover picture, a stack of color strips, extra images
 * and a public or private status) and uploads it as one multipart request. initView sets up the
 * inputs, the two-column image list and its drag handling, then initAttachPicsData fills the
 * screen from the "color_bord_detail" intent extra when one is present. Pickers are started for a
 * result, and onActivityResult merges what they return into mSinglePicPath, mImagesList or
 * mColorGroupList. doPost checks the title and colors, turns that shared state into request parts
 * and finishes the screen on success. mImagesList is handed to the adapter, which edits it on
 * delete. Its first entry may be an item of type 0 that draws as the add button.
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
import com.talravel.app.android._view.mine.color.PalletEditActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.SwitchView;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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

import retrofit2.Call;

/**
 * The base class drives the screen through the setLayout, initPresenter, initView and initData
 * overrides below. Here only initView does any work.
 */
public class EditColorBordActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.btn_add_pic)
    RelativeLayout mBtnAddPic;
    @BindView(R.id.btn_add_color_bord)
    RelativeLayout mBtnAddColorBord;
    @BindView(R.id.selected_pic)
    SimpleDraweeView mSelectedPic;
    @BindView(R.id.selected_pic_container)
    RelativeLayout mSelectedPicContainer;
    @BindView(R.id.add_color_bord_container)
    LinearLayout mAddColorBordContainer;
    @BindView(R.id.selected_color_bord)
    LinearLayout mSelectedColorBord;
    @BindView(R.id.selected_color_bord_container)
    RelativeLayout mSelectedColorBordContainer;
    @BindView(R.id.btn_switch_public_or_private)
    SwitchView mBtnSwitchPublicOrPrivate;
    @BindView(R.id.tv_public_or_private)
    TextView mTvPublicOrPrivate;
    @BindView(R.id.pics_list)
    RecyclerView mPicsRecyclerView;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_public_desc)
    TextView mTvPublicDesc;
    @BindView(R.id.et_title_number)
    TextView mEtTitleNumber;
    @BindView(R.id.et_desc_number)
    TextView mEtDescNumber;
    @BindView(R.id.status_choose_container)
    View mStatusChooseContainer;

    /**
     * Holds the comma-separated ids of images that came from the server and were deleted here. It
     * is created on the first delete, so doPost treats null or empty as "nothing deleted". For
     * example, deleting ids 12 and then 15 leaves "12,15".
     */
    private StringBuilder mStringBuilder;
    /**
     * Taken from the intent bean and null when no bean is passed. getRequestBody(null) then yields
     * a null body for palette_id.
     */
    private String mPaletteId;
    private SelectedPicsListAdapter mAdapter;
    /**
     * Holds entries of item type 1, which are either server images with an id or local picks
     * flagged newAdd whose file_url is a device path. Entry 0 may be the type-0 add-button
     * placeholder. Code that reads or reorders images must allow for it.
     */
    private List<ColorBordDetailBean.ResultBean.ImagesBean> mImagesList = new ArrayList<>();
    //上传封面图片
    private String mSinglePicPath;
    //色板组
    private List<ColorBordDetailBean.ResultBean.ColorGroupBean> mColorGroupList = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.activity_edit_color_bord;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        try {
            //因为是方正，所以高=宽，并且一行两个，一行有15的边距
            int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            ViewGroup.LayoutParams layoutParams = mAddColorBordContainer.getLayoutParams();
            // Making the height equal to the width keeps the color-board tile square.
            layoutParams.height = imageWidth;
            mAddColorBordContainer.setLayoutParams(layoutParams);
            //文本输入监听
            mEtTitle.addTextChangedListener(new MyTextWatcher(mEtTitle, mEtTitleNumber, 10));
            mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEtDesc.addTextChangedListener(new MyTextWatcher(mEtDesc, mEtDescNumber, 150));
            mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            //图片列表
            mAdapter = new SelectedPicsListAdapter(mImagesList, new SelectedPicsListAdapter.OnDeleteListener() {
                @Override
                public void updateData(boolean isNewAdd, String id) {
                    if (mStringBuilder == null)
                        mStringBuilder = new StringBuilder();
                    //是新加入的则直接上传即可，不是则需要通知服务器已删除
                    if (isNewAdd)
                        return;
                    // The first id goes in without a leading comma, so the list has no empty
                    // leading element.
                    if (mStringBuilder.length() == 0)
                        mStringBuilder.append(id);
                    else
                        mStringBuilder.append("," + id);
                }
            });
            // Two vertical columns, matching the half-screen width used for each image.
            WrapContentStaggeredGridLayoutManager wrapContentStaggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mPicsRecyclerView.setLayoutManager(wrapContentStaggeredGridLayoutManager);
            // Adds the same gap on every side of every item.
            mPicsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
            mPicsRecyclerView.setNestedScrollingEnabled(false);
            mPicsRecyclerView.setAdapter(mAdapter);
            //拖动功能的实现
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    //获得拖动事件的起始位置
                    int from = viewHolder.getAdapterPosition();
                    //获得拖动到达的位置
                    int to = target.getAdapterPosition();
                    // When entry 0 is the add-button placeholder, any move from or onto position 0
                    // is refused so the button stays first. For example, with [add, A, B],
                    // dragging A onto the button returns false, while dragging A to position 2
                    // gives [add, B, A].
                    int itemType_from = mImagesList.get(0).getItemType();
                    //0：额外添加项，不可拖动
                    if (itemType_from == 0) {
                        if (from == 0 || to == 0) {
                            return false;
                        }
                    }
                    //交换真正的数据集
                    Collections.swap(mImagesList, from, to);
                    mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    //侧滑删除可以使用
                    mImagesList.remove(viewHolder.getAdapterPosition());
                    // This removes by adapter position after the list entry is already gone.
                    mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                }
            });
            mItemTouchHelper.attachToRecyclerView(mPicsRecyclerView);
            //顶部标题栏
            mTitleBar.getCenterTextView().setText("编辑色板");
            mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // The right-hand text submits the form and the left button leaves without
                    // saving.
                    switch (action) {
                        case CommonTitleBar.ACTION_RIGHT_TEXT:  //右侧文字
                            doPost();
                            break;
                        case CommonTitleBar.ACTION_LEFT_BUTTON:  //左侧按钮
                            finish();
                            break;
                    }
                }
            });
            //判断是创建色板组还是编辑现有色板组
            initAttachPicsData();
        } catch (Exception e) {
            // Any exception in the steps above is printed and swallowed. Steps after the one that
            // failed are skipped, and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 判断是否为已有色板组，是则显示相关数据
     */
    private void initAttachPicsData() {
        // If the extra is missing or has no result, nothing below runs and the screen keeps its
        // empty state.
        ColorBordDetailBean bean = (ColorBordDetailBean) getIntent().getSerializableExtra("color_bord_detail");
        if (bean != null && bean.getResult() != null) {
            ColorBordDetailBean.ResultBean resultBean = bean.getResult();
            mPaletteId = resultBean.getId();
            if (resultBean.getColor_group() != null && !resultBean.getColor_group().isEmpty()) {
                mColorGroupList.addAll(resultBean.getColor_group());
            }
            if (resultBean.getImages() != null && !resultBean.getImages().isEmpty()) {
                mImagesList.addAll(resultBean.getImages());
            }
            mEtTitle.setText(resultBean.getTitle());
            // The counters are set by hand as well, so the "n/max" label is correct from the
            // start. For example, a six-letter title shows "6/10".
            mEtTitleNumber.setText(resultBean.getTitle().length() + "/10");
            ImageLoadUtils.loadImage(mSelectedPic, resultBean.getCover());
            // A board loaded for editing already has a cover and colors, so both tiles show their
            // selected content instead of the add buttons.
            isShowAddPicBtnView(false);
            isShowAddColorBtnView(false);
            addColorBordView();
            mEtDesc.setText(resultBean.getDescription());
            mEtDescNumber.setText(resultBean.getDescription().length() + "/150");
            // "1" turns the switch on and "2" turns it off. For "3" or "4" the chooser is hidden,
            // so doPost leaves status out of the request. Any other value leaves the switch as
            // laid out.
            if (TextUtils.equals(resultBean.getStatus(), "1")) {
                mTvPublicOrPrivate.setText("公开");
                mBtnSwitchPublicOrPrivate.toggleSwitch(true);
                mTvPublicDesc.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(resultBean.getStatus(), "2")) {
                mTvPublicOrPrivate.setText("不公开");
                mBtnSwitchPublicOrPrivate.toggleSwitch(false);
                mTvPublicDesc.setVisibility(View.GONE);
            } else if (TextUtils.equals(resultBean.getStatus(), "3") || TextUtils.equals(resultBean.getStatus(), "4")) {
                mStatusChooseContainer.setVisibility(View.GONE);
            }
            // The placeholder goes in front only while there is room. Nine images give ten entries
            // with an add button, and ten images give no add button.
            if (mImagesList.size() < 10) {
                ColorBordDetailBean.ResultBean.ImagesBean imageBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                imageBean.setItem_type(0);
                mImagesList.add(0, imageBean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Validates first and returns with a toast if the trimmed title is empty or no colors are
     * chosen. It then builds text fields and file parts from the current state and sends them.
     */
    private void doPost() {
        String etTitle = mEtTitle.getText().toString().trim();
        String etDesc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(etTitle)) {
            showToast("请输入标题");
            return;
        }
        if (mColorGroupList.isEmpty()) {
            showToast("请选择色板");
            return;
        }
        // The customer id, nickname and phone are read from the stored user info, so a user must
        // be present here.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        HashMap<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> imageList = new ArrayList<>();
        //色板组id
        params.put("palette_id", getRequestBody(mPaletteId));
        //描述
        if (!TextUtils.isEmpty(etDesc))
            params.put("description", getRequestBody(etDesc));
        //用户id
        params.put("customer_id", getRequestBody(userInfo.getCustomer_id()));
        //呢称
        params.put("nickname", getRequestBody(userInfo.getNickName()));
        //标题
        params.put("title", getRequestBody(etTitle));
        //是否公开
        if (mStatusChooseContainer.getVisibility() == View.VISIBLE)
            params.put("status", getRequestBody(mBtnSwitchPublicOrPrivate.isOpened() ? "1" : "2"));
        //色板颜色组成数组
        params.put("color_group", getRequestBody(new Gson().toJson(mColorGroupList)));
        //上传人手机号
        params.put("mobile", getRequestBody(userInfo.getPhone()));
        //需要删除的图片id  编辑时使用
        if (mStringBuilder != null && mStringBuilder.length() != 0) {
            params.put("is_del", getRequestBody(mStringBuilder.toString()));
        }
        //图片数据 已加的图片url
        final boolean placeholderRemoved = mImagesList != null && !mImagesList.isEmpty() && mImagesList.get(0).getItemType() == 0;
        if (placeholderRemoved) {
            mImagesList.remove(0);
            mAdapter.notifyDataSetChanged();
        }
        // Server and new images are both described here, in the current display order.
        params.put("up_img", getRequestBody(new Gson().toJson(mImagesList)));
        //封面
        if (!TextUtils.isEmpty(mSinglePicPath)) {
            File file = new File(mSinglePicPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("cover", file.getName(), requestBody);
            imageList.add(part);
        }
        //已选的图片中新加入的需要上传文件
        for (int i = 0; i < mImagesList.size(); i++) {
            if (mImagesList.get(i).isNewAdd()) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), new File(mImagesList.get(i).getFile_url()));
                MultipartBody.Part part = MultipartBody.Part.createFormData("img" + (i), new File(mImagesList.get(i).getFile_url()).getName(), requestBody);
                imageList.add(part);
            }
        }
        Call<BaseResponse> uploadColorBordCall = RetrofitFactory.getInstance().getUploadColorBordCall(params, imageList);
        // The callbacks below run when the request completes. Success and failure each show a
        // toast.
        new HttpModel(this, uploadColorBordCall).doRequest(false, true, new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                showToast("上传成功");
                MessageBean messageBean = new MessageBean();
                // Any subscriber to this message type is told to reload its list of boards.
                messageBean.messageType = "refresh_my_swatchs";
                EventBus.getDefault().post(messageBean);
                // Clears PictureSelector's cache directory once the upload has finished, just
                // before the screen closes.
                PictureFileUtils.deleteCacheDirFile(EditColorBordActivity.this);
                finish();
            }

            @Override
            public void onError(ErrorBean errorBean) {
                showToast("上传失败，请稍后重试");
                // Puts the add-button placeholder back after a failed upload, since doPost removed
                // it. The list is left as is if no placeholder was removed or it already starts
                // with the placeholder.
                if (!placeholderRemoved || (!mImagesList.isEmpty() && mImagesList.get(0).getItemType() == 0))
                    return;
                ColorBordDetailBean.ResultBean.ImagesBean imageBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                imageBean.setItem_type(0);
                mImagesList.add(0, imageBean);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 网络post请求参数封装，针对于文本和文件的区分处理
     *
     * @param objects
     * @return
     */
    public RequestBody getRequestBody(Object objects) {
        RequestBody requestBody;
        if (objects instanceof String) {
            requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) objects);
        } else if (objects instanceof File) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) objects);
        } else {
            requestBody = null;
        }
        return requestBody;
    }

    /**
     * Both cover views go through the permission check to the single-image picker. Both color
     * views open PalletEditActivity under request code 2222. The selected-colors view also sends
     * the current colors so they can be edited.
     */
    @OnClick({R.id.btn_add_pic, R.id.selected_pic, R.id.btn_add_color_bord, R.id.selected_color_bord, R.id.btn_switch_public_or_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_pic:
                checkPermission();
                break;
            case R.id.selected_pic:   //封面图片
                checkPermission();
                break;
            case R.id.btn_add_color_bord:  //添加色板
                Intent intent = new Intent(this, PalletEditActivity.class);
                startActivityForResult(intent, 2222);
                break;
            case R.id.selected_color_bord:  //已选色板
                // Each color entry is copied into a ColorViewBean, and the strip weight wid
                // becomes the bean's height.
                List<ColorViewBean> colors = new ArrayList<>();
                for (int i = 0; i < mColorGroupList.size(); i++) {
                    ColorViewBean viewBean = new ColorViewBean();
                    ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean = mColorGroupList.get(i);
                    viewBean.setColor(colorGroupBean.getCol());
                    viewBean.setHeight(colorGroupBean.getWid());
                    viewBean.setId(colorGroupBean.getId());
                    viewBean.setName(colorGroupBean.getName());
                    viewBean.setName_zh(colorGroupBean.getName_zh());
                    colors.add(viewBean);
                }
                Intent intent1 = new Intent(this, PalletEditActivity.class);
                Bundle bundle = new Bundle();
                // The list is stored as a Serializable extra under "colorList", the same key
                // onActivityResult reads back.
                bundle.putSerializable("colorList", (Serializable) colors);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, 2222);
                break;
            case R.id.btn_switch_public_or_private:
                // This runs after the switch has changed, so isOpened already holds the new state.
                // The hint text is shown only for public boards.
                if (mBtnSwitchPublicOrPrivate.isOpened()) {
                    mTvPublicOrPrivate.setText("公开");
                    mTvPublicDesc.setVisibility(View.VISIBLE);
                } else {
                    mTvPublicOrPrivate.setText("非公开");
                    mTvPublicDesc.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Needs storage read, storage write and camera. If all three are granted it opens the cover
     * picker at once. Otherwise it asks for them and opens the picker if they are granted. If they
     * are denied, a dialog offers the app's system settings page under request code 100, which
     * onActivityResult does not match.
     */
    private void checkPermission() {
        boolean hasPermission1 = AndPermission.hasPermissions(EditColorBordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPermission2 = AndPermission.hasPermissions(EditColorBordActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasPermission3 = AndPermission.hasPermissions(EditColorBordActivity.this, Manifest.permission.CAMERA);
        if (hasPermission1 && hasPermission2 && hasPermission3) {
            openGallery();
        } else {
            String[] array = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            AndPermission.with(this)
                    .runtime()
                    .permission(array)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            openGallery();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            DialogUtils.showDialogCanSetOptions(EditColorBordActivity.this, "授权提示", "拍照和上传图片需要用到相机和存储卡读写权限，是否立即授权", false, false, "", "取消", "去授权", new DialogOnClickListener() {
                                @Override
                                public void onConfirm() {
                                    //前往设置界面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The cover path prefers the compressed file, then the cropped one, then the
                // original. openGallery turns on both compression and cropping.
                case 1111:  //单张图片
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null && !localMedias.isEmpty()) {
                        if (localMedias.get(0).isCompressed()) {
                            mSinglePicPath = localMedias.get(0).getCompressPath();
                        } else if (localMedias.get(0).isCut()) {
                            mSinglePicPath = localMedias.get(0).getCutPath();
                        } else {
                            mSinglePicPath = localMedias.get(0).getPath();
                        }
                        mSelectedPic.setImageURI(Uri.parse("file://" + mSinglePicPath));
                        isShowAddPicBtnView(false);
                        LogUtils.e("封面图片 - > " + mSinglePicPath);
                    }
                    break;
                // Picked images are appended after the existing entries. Type 1 and the newAdd
                // flag make doPost upload them as files, and deleting them records no id.
                case 1010:  //多张图片
                    List<LocalMedia> localList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < localList.size(); i++) {
                        ColorBordDetailBean.ResultBean.ImagesBean imagesBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                        if (localList.get(i).isCompressed()) {
                            imagesBean.setFile_url(localList.get(i).getCompressPath());
                            LogUtils.e("image_url:getCompressPath -> " + localList.get(i).getCompressPath());
                        } else {
                            imagesBean.setFile_url(localList.get(i).getPath());
                            LogUtils.e("image_url:getPath -> " + localList.get(i).getPath());
                        }
                        imagesBean.setItem_type(1);
                        imagesBean.setNewAdd(true);
                        mImagesList.add(imagesBean);
                    }
                    // Eleven entries mean ten images plus the placeholder, so entry 0, the
                    // placeholder, is dropped and the add button disappears. For example, the
                    // placeholder plus 7 images allows 3 more picks, which reaches 11 and removes
                    // it.
                    if (mImagesList.size() >= 11) {
                        mImagesList.remove(0);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2222: //色板
                    // The returned list replaces the colors outright. The strip views are cleared
                    // first because addColorBordView only appends.
                    List colorList = (List) data.getSerializableExtra("colorList");
                    mColorGroupList.clear();
                    mColorGroupList.addAll(colorList);
                    if (mSelectedColorBord != null) {
                        mSelectedColorBord.removeAllViews();
                    }
                    // If the editor returned no colors, the add button shows again instead of an
                    // empty tile.
                    if (mColorGroupList == null || mColorGroupList.isEmpty()) {
                        isShowAddColorBtnView(true);
                    } else {
                        addColorBordView();
                    }
                    break;
            }
        }
    }

    /**
     * 动态添加色条容器
     */
    private void addColorBordView() {
        isShowAddColorBtnView(false);
        int cornerValue = SizeUtils.dp2px(5);
        switch (mColorGroupList.size()) {
            case 1:
                mSelectedColorBord.addView(getFillView(cornerValue, cornerValue, cornerValue, cornerValue, mColorGroupList.get(0).getCol(), mColorGroupList.get(0).getWid()));
                break;
            case 2:
                mSelectedColorBord.addView(getFillView(cornerValue, cornerValue, 0, 0, mColorGroupList.get(0).getCol(), mColorGroupList.get(0).getWid()));
                mSelectedColorBord.addView(getFillView(0, 0, cornerValue, cornerValue, mColorGroupList.get(1).getCol(), mColorGroupList.get(1).getWid()));
                break;
            default:
                for (int i = 0; i < mColorGroupList.size(); i++) {
                    if (i == 0) {  //第一个
                        mSelectedColorBord.addView(getFillView(cornerValue, cornerValue, 0, 0, mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));
                    } else if (i == (mColorGroupList.size() - 1)) { //最后一个
                        mSelectedColorBord.addView(getFillView(0, 0, cornerValue, cornerValue, mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));
                    } else {
                        mSelectedColorBord.addView(getFillView(0, 0, 0, 0, mColorGroupList.get(i).getCol(), mColorGroupList.get(i).getWid()));
                    }
                }
                break;
        }
    }

    /**
     * 获取需要显示的色条
     *
     * @param leftTopRadius
     * @param rightTopRadius
     * @param rightBottomRadius
     * @param leftBottomRadius
     * @param colorCode
     * @param weight
     * @return
     */
    private TextView getFillView(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius, String colorCode, int weight) {
        TextView textView = new TextView(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius
        });
        gradientDrawable.setColor(Color.parseColor(colorCode));
        textView.setBackground(gradientDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Exactly one of the two views is visible at a time: the add-cover button or the
     * selected-cover container.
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
     * The same switch for the color tile: either the add button or the strips container.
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
     * Opens the picker for one cover image with crop and compression turned on. Crop starts at 1:1
     * but can be freely resized.
     */
    private void openGallery() {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(EditColorBordActivity.this)
                .openGallery(PictureMimeType.ofImage());
        //通用自定义
        pictureSelectionModel.theme(R.style.dx_picture_default_style);
        //最小数目
        pictureSelectionModel.minSelectNum(1);
        //每行显示图片个数
        pictureSelectionModel.imageSpanCount(4);
        //单选or多选
        pictureSelectionModel.selectionMode(PictureConfig.SINGLE);
        //是否可拍照
        pictureSelectionModel.isCamera(true);
        //启动预览动画
        pictureSelectionModel.isZoomAnim(true);
        //是否开启裁剪
        pictureSelectionModel.enableCrop(true);
        //是否开启压缩
        pictureSelectionModel.compress(true);
        //压缩同步或异步
        pictureSelectionModel.synOrAsy(true);
        //缩略图宽高
        pictureSelectionModel.glideOverride(160, 160);
        //剪裁宽高比，1：1 为正方形
        pictureSelectionModel.withAspectRatio(1, 1);
        //自由剪裁
        pictureSelectionModel.freeStyleCropEnabled(true);
        //是否显示剪裁框容器
        pictureSelectionModel.showCropFrame(false);
        //剪裁剪裁框容器里的网格线
        pictureSelectionModel.showCropGrid(false);
        //按键音效
        pictureSelectionModel.openClickSound(false);
        //是否拖动裁剪框(固定)
        pictureSelectionModel.isDragFrame(false);
        //最小压缩值
        pictureSelectionModel.minimumCompressSize(300);
        // onActivityResult handles this code as the single cover picture.
        pictureSelectionModel.forResult(1111);
    }

    /**
     * 图片列表间距
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * 文本输入监听
     */
    private static class MyTextWatcher implements TextWatcher {

        private EditText mEditText;
        private TextView mNumberTv;
        private int mMaxCount;

        private MyTextWatcher(EditText editText, TextView textView, int maxCount) {
            this.mEditText = editText;
            this.mNumberTv = textView;
            this.mMaxCount = maxCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刪除*/
            int selectionStart = mEditText.getSelectionStart();
            int selectionEnd = mEditText.getSelectionEnd();
            while (s.toString().length() > mMaxCount) {
                // With the cursor at the end of 11 characters and a limit of 10, this removes the
                // range 10 to 11, the last character typed. The selection indexes are then moved
                // back by one for the next pass.
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            mNumberTv.setText(s.toString().length() + "/" + mMaxCount);
        }
    }

    /**
     * A two-type list: type 0 draws the add-pictures button and type 1 draws an image with a
     * delete button. It changes the list it was built with directly and then refreshes. Its
     * context must be EditColorBordActivity, because checkPermission and openGallery cast to it.
     */
    public static class SelectedPicsListAdapter extends BaseMultiItemQuickAdapter<ColorBordDetailBean.ResultBean.ImagesBean, BaseViewHolder> {

        /**
         * These type numbers match the item_type values the activity gives the placeholder (0) and
         * the images (1).
         */
        private int add_btn = 0;
        private int image = 1;
        private OnDeleteListener mListener;

        private SelectedPicsListAdapter(List<ColorBordDetailBean.ResultBean.ImagesBean> data, OnDeleteListener deleteListener) {
            super(data);
            addItemType(add_btn, R.layout.item_create_color_bord_add_pic_btn);
            addItemType(image, R.layout.item_create_color_bord_pics_list);
            this.mListener = deleteListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ColorBordDetailBean.ResultBean.ImagesBean item) {
            int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            switch (helper.getItemViewType()) {
                case 0:  //添加按钮
                    RelativeLayout relativeLayout = helper.getView(R.id.btn_add_pics);
                    ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                    // The add button is as wide as one column and 60% as tall. For example, a
                    // 495px width gives a 297px height.
                    layoutParams.height = imageWidth * 6 / 10;
                    layoutParams.width = imageWidth;
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This calls the adapter's own permission check, which opens the
                            // multi-image picker rather than the cover picker.
                            checkPermission();
                        }
                    });
                    break;
                case 1:
                    SimpleDraweeView imageView = helper.getView(R.id.image);
                    View deleteView = helper.getView(R.id.delete);
                    if (item.getFile_url().contains("http://")) {
                        ImageLoadUtils.setControllerListener(imageView, item.getFile_url(), imageWidth);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This reads only the image bounds and allocates no bitmap, just enough to
                        // keep the aspect ratio. For example, a 4000x3000 photo at a 495px width
                        // gets a height of 495 * 3000 / 4000 = 371px.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.getFile_url(), options);
                        int height = options.outHeight;
                        int width = options.outWidth;
                        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
                        layoutParams2.width = imageWidth;
                        layoutParams2.height = (int) (imageWidth * height / (float) width);
                        imageView.setLayoutParams(layoutParams2);
                        imageView.setImageURI("file:///" + Uri.parse(item.getFile_url()));
                    }
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is told first, so a server image's id is recorded
                            // before the entry is removed from the list.
                            mListener.updateData(item.isNewAdd(), item.getId());
                            mData.remove(helper.getLayoutPosition());
                            // If the list still has entries but no longer starts with the
                            // placeholder, one is put back in front. Deleting one of ten images
                            // brings the add button back.
                            if (mData != null && !mData.isEmpty() && mData.get(0).getItemType() != 0) {
                                ColorBordDetailBean.ResultBean.ImagesBean imageBean = new ColorBordDetailBean.ResultBean.ImagesBean();
                                imageBean.setItem_type(0);
                                mData.add(0, imageBean);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }

        /**
         * 检查相机权限
         */
        private void checkPermission() {
            boolean hasPermission1 = AndPermission.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasPermission2 = AndPermission.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean hasPermission3 = AndPermission.hasPermissions(mContext, Manifest.permission.CAMERA);
            if (hasPermission1 && hasPermission2 && hasPermission3) {
                int i = 11 - mData.size();
                openGallery(i);
            } else {
                String[] array = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                AndPermission.with(mContext)
                        .runtime()
                        .permission(array)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                int i = 11 - mData.size();
                                openGallery(i);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                DialogUtils.showDialogCanSetOptions(mContext, "授权提示", "拍照和上传图片需要用到相机和存储卡读写权限，是否立即授权", false, false, "", "取消", "去授权", new DialogOnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        //前往设置界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                        intent.setData(uri);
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

        /**
         * @param i 可选数量
         */
        private void openGallery(int i) {
            PictureSelectionModel selectionModel = PictureSelector.create((EditColorBordActivity) mContext)
                    .openGallery(PictureMimeType.ofImage());
            //通用自定义
            selectionModel.theme(R.style.dx_picture_default_style);
            //最大数目
            selectionModel.maxSelectNum(i);
            //最小数目
            selectionModel.minSelectNum(1);
            //每行显示图片个数
            selectionModel.imageSpanCount(4);
            //单选or多选
            selectionModel.selectionMode(PictureConfig.MULTIPLE);
            //是否可拍照
            selectionModel.isCamera(true);
            //启动预览动画
            selectionModel.isZoomAnim(true);
            //是否开启压缩
            selectionModel.compress(true);
            //压缩同步或异步
            selectionModel.synOrAsy(true);
            //缩略图宽高
            selectionModel.glideOverride(160, 160);
            //是否显示剪裁框容器
            selectionModel.showCropFrame(false);
            //剪裁剪裁框容器里的网格线
            selectionModel.showCropGrid(false);
            //按键音效
            selectionModel.openClickSound(false);
            //是否拖动裁剪框(固定)
            selectionModel.isDragFrame(false);
            //最小压缩值
            selectionModel.minimumCompressSize(300);
            selectionModel.forResult(1010);
        }

        public interface OnDeleteListener {
            /**
             * The boolean is the deleted item's newAdd flag. The id is its server id, which is
             * recorded only when the flag is false.
             */
            void updateData(boolean b, String id);
        }
    }
}
