/*
 * Sends an image path to a colour-recognition API, shows the returned colours in a non-scrolling
 * list, and lets the user turn the selected colours into either a new swatch board or a
 * colour-matching view. initData starts the request with tag 100. onSuccess checks that tag and
 * the result list, then builds the adapter in initColorContainer. The adapter is the state that
 * both click actions read, so neither action does anything until a successful response has created
 * it. Private helpers also build a download dialog and a multipart upload of the selected board.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._view.home.CreateColorBordActivity;
import com.talravel.app.android._view.home.PanTongColorRelativeCollocationActivity;
import com.talravel.app.android.adapter.ColorDetailsFromPicAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorDetailsFormPicBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ColorDetailsFromPictureActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    @BindView(R.id.color_container_pi)
    RecyclerView mColorRecy;
    @BindView(R.id.save_pic_pantong)
    LinearLayout savePicPantong;
    /**
     * Stays null until a successful recognition response arrives. The click handlers return early
     * while it is null.
     */
    private ColorDetailsFromPicAdapter adapter;
    @BindView(R.id.colorroot)
    LinearLayout colorRoot;
    @BindView(R.id.pan_tong_details_filter_contianer)
    LinearLayout panTongDetailsFilterContianer;
    @BindView(R.id.color_back)
    LinearLayout colorBack;


    @Override
    protected String setActivityPageName() {
        return "扫码-以图识色";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The image path from the launching screen is sent unchanged as the fileData parameter.
        String file_path = getIntent().getStringExtra("file_path");
        Params params = Params.createParams();
        params.add("fileData", file_path);
        Call<String> colorDetailsFromPIc = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getColorDetailsFromPIc(params.getParams());
        // Tag 100 is attached to the request so onSuccess can recognise its response. The body is
        // parsed as ColorDetailsFormPicBean and delivered to this activity's callbacks.
        ProxyRetrefit.getInstance().postParams(this, colorDetailsFromPIc, ColorDetailsFormPicBean.class, 100, "-1", this);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_color_details_form_pic;
    }


    @Override
    public void onSuccess(BaseResponse response, String message) {
        // Only responses tagged 100 are handled; any other tag is ignored.
        if (response.getTag() == 100) {
            ColorDetailsFormPicBean response1 = (ColorDetailsFormPicBean) response;
            // A null response, null result, null list or empty list ends with a toast and no
            // adapter, which leaves both click actions disabled.
            if (response1 == null || response1.getResult() == null || response1.getResult().getList() == null || response1.getResult().getList().size() < 1) {
                ToastUtils.showShort("没有识别到颜色");
                return;
            }
            initColorContainer(response1.getResult().getList());
        }
    }

    /**
     * Server and network failures are not shown to the user. The list stays empty, and both
     * actions keep returning early because adapter is still null.
     */
    @Override
    public void onServerError(int code, String message) {

    }

    @Override
    public void onNetError(int code, String message) {

    }


    private void initColorContainer(List<ColorDetailsFormPicBean.ResultBean.ListBean> listAll) {
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView lays out its
        // rows without scrolling them itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mColorRecy.setLayoutManager(layoutManager);
        // measure(0, 0) asks for an unspecified width and height. The resulting measured size is
        // only logged.
        mColorRecy.measure(0, 0);
        int measuredHeight = mColorRecy.getMeasuredHeight();
        mColorRecy.getMeasuredWidth();
        LogUtils.e("initColorContainer--->" + mColorRecy.getLayoutParams().height);
        LogUtils.e("initColorContainer--->" + mColorRecy.getHeight());
        LogUtils.e("initColorContainer---111 >" + measuredHeight);
        // The adapter receives the value of getHeight, which is the RecyclerView's current
        // laid-out height, not the measured height computed above.
        adapter = new ColorDetailsFromPicAdapter(R.layout.item_color_details_from_pic, listAll, mColorRecy.getHeight());
        mColorRecy.setAdapter(adapter);
    }

    @OnClick({R.id.color_back, R.id.save_pic_pantong, R.id.pan_tong_details_filter_contianer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.color_back:
                finish();
                break;
            case R.id.save_pic_pantong:
                // Creating a board requires a logged-in user; otherwise a toast is shown and
                // nothing is launched.
                UserInfo instance = AppManager.getInstance().getUserInfo();
                if (!instance.isLogin()) {
                    ToastUtils.showShort("请先登录!");
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // getColorCroup returns the picked colours in board form. An empty or null
                // selection shows a prompt instead.
                List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorCroup = adapter.getColorCroup();
                if (colorCroup == null || colorCroup.isEmpty()) {
                    ToastUtils.showShort("请选择色板");
                    return;
                }

                // Sorts the list in place by wid, largest first. For example, wids 10, 30, 20
                // become 30, 20, 10.
                Collections.sort(colorCroup, new Comparator<ColorBordDetailBean.ResultBean.ColorGroupBean>() {
                    @Override
                    public int compare(ColorBordDetailBean.ResultBean.ColorGroupBean o1, ColorBordDetailBean.ResultBean.ColorGroupBean o2) {
                        return o2.getWid() - o1.getWid();
                    }
                });

                Intent createColor = new Intent(this, CreateColorBordActivity.class);
                Bundle bundle = new Bundle();
                // The cast to Serializable succeeds only if the list object the adapter returned
                // implements Serializable; otherwise it throws ClassCastException here.
                bundle.putSerializable("keyColor", (Serializable) colorCroup);
                createColor.putExtras(bundle);
                startActivity(createColor);
                break;
            case R.id.pan_tong_details_filter_contianer:
                if (adapter == null) {
                    return;
                }
                // getSelectionColor returns the picked colours in pallet form for the matching
                // screen.
                List<PalletBean.ResultBean.ColorGroupBean> selectionColor = adapter.getSelectionColor();
                if (selectionColor == null || selectionColor.isEmpty()) {
                    ToastUtils.showShort("请选择搭配的颜色");
                    return;
                }
                // A new ResultBean wraps the selection so that createData can convert it and the
                // same bean can travel in the intent.
                PalletBean.ResultBean resultBean = new PalletBean.ResultBean();
                resultBean.setColor_group(selectionColor);

                List<ColorViewBean> colorViewBeans = createData(resultBean);

                Intent detailIntent = new Intent(this, PanTongColorRelativeCollocationActivity.class);
                detailIntent.putExtra("colorID", "");
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("colorList", (Serializable) colorViewBeans);
                detailIntent.putExtra("bean", resultBean);
                detailIntent.putExtra("is_color", true);
                detailIntent.putExtras(bundle1);
                startActivity(detailIntent);

                break;
        }
    }

    /**
     * 下载色板
     */
    private void downLoadColorBoard(List<PalletBean.ResultBean.ColorGroupBean> colorCroup) {
        // Copies col and wid from each pallet colour into a board colour, also uses the col value
        // as name_zh, and then passes the list and colorRoot to the download dialog helper.
        List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorGroup = new ArrayList<>();

        for (int i = 0; i < colorCroup.size(); i++) {
            ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean = new ColorBordDetailBean.ResultBean.ColorGroupBean();
            PalletBean.ResultBean.ColorGroupBean tempColorBean = colorCroup.get(i);
            colorGroupBean.setCol(tempColorBean.getCol());
            colorGroupBean.setWid(tempColorBean.getWid());
            colorGroupBean.setName_zh(colorGroupBean.getCol());
            colorGroup.add(colorGroupBean);
        }
        DialogUtils.showDownLoadViewData(this, colorGroup, colorRoot);
    }

    /**
     * 收藏色板并保存到我的色板中
     */
    private void saveToMyStaches(String title) {

        // Requires adapter to be non-null, because getColorCroup is called on it without a check.
        List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorCroup = adapter.getColorCroup();
        // A bundled cover image is decoded and written to the cache so it can be uploaded as the
        // cover file. A failed decode or a missing cached file ends with a toast.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cover_color);
        if (bitmap == null) {
            ToastUtils.showShort("保存色板失败了!");
            return;
        }
        String cacheImagePath = CacheResourceUtisl.saveBitmap2File("23346", bitmap);
        File file = new File(cacheImagePath);
        if (file == null || !file.exists()) {
            ToastUtils.showShort("保存色板失败了!");
            return;
        }
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        //请求参数集合
        HashMap<String, RequestBody> params = new HashMap<>();
        //设置文件集合的内容
        List<MultipartBody.Part> files = new ArrayList<>();
        params.put("description", getRequestBody(""));
        params.put("customer_id", getRequestBody(userInfo.getCustomer_id()));
        params.put("nickname", getRequestBody(userInfo.getNickName()));
        // A null or empty title is replaced by a default name before the upload.
        params.put("title", getRequestBody(TextUtils.isEmpty(title) ? "未命名" : title));
        params.put("status", getRequestBody("2"));
        // The selected colours are sent as a single JSON string field built with Gson.
        params.put("color_group", getRequestBody(new Gson().toJson(colorCroup)));
        params.put("mobile", getRequestBody(userInfo.getPhone()));

        RequestBody requestImageFile = RequestBody.create(
                MediaType.parse("multipart/form-data;charset=UTF-8"),
                file);
        // The cover file is sent as the multipart part named cover, using the cached file's own
        // name.
        files.add(MultipartBody.Part.createFormData("cover", file.getName(), requestImageFile));
        Call colorBordCall = RetrofitFactory.getInstance().getUploadColorBordCall(params, files);
        HttpModel<BaseResponse> httpModel = new HttpModel<>(this, colorBordCall);
        // On success, a toast is shown, an EventBus message of type refresh_my_swatchs is posted
        // so that subscribers can reload, and the picture cache directory is cleared. On failure,
        // only a toast appears.
        httpModel.doRequest(false, true, new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                showToast("上传成功");
                MessageBean messageBean = new MessageBean();
                messageBean.messageType = "refresh_my_swatchs";
                EventBus.getDefault().post(messageBean);
                PictureFileUtils.deleteCacheDirFile(ColorDetailsFromPictureActivity.this); //清除图片缓存
            }

            @Override
            public void onError(ErrorBean bean) {
                showToast("上传失败，请稍后重试");
            }
        });
    }

    /**
     * Wraps a String as a text/plain part or a File as a multipart/form-data part. Any other type,
     * including null, returns null.
     */
    public RequestBody getRequestBody(Object params) {
        //1.创建requestBody对应的对象
        RequestBody requestBody = null;
        //注意:当上传的参数类型是file的时候ContentType为multipart/form-data;charset=UTF-8
        if (params instanceof String) {
            //注意:当上传的参数类型是String的时候ContentType为text/plain;charset=UTF-8
            requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) params);
        } else if (params instanceof File) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) params);
        }
        return requestBody;
    }

    /**
     * Maps each pallet colour to a ColorViewBean and carries wid into height. A null or empty
     * colour group yields an empty list, never null.
     */
    private List<ColorViewBean> createData(PalletBean.ResultBean resultBean) {
        List<ColorViewBean> colorViewBeans = new ArrayList<>();
        List<PalletBean.ResultBean.ColorGroupBean> colors = resultBean.getColor_group();

        if (colors != null && colors.size() > 0) {
            for (int i = 0; i < colors.size(); i++) {
                PalletBean.ResultBean.ColorGroupBean colorDictbean = colors.get(i);
                ColorViewBean colorViewBean = new ColorViewBean();
                colorViewBean.setColor(colorDictbean.getCol());
                colorViewBean.setName(colorDictbean.getName());
                colorViewBean.setName_zh(colorDictbean.getName_zh());
                colorViewBean.setHeight(colorDictbean.getWid());
                colorViewBeans.add(colorViewBean);
            }
        }
        return colorViewBeans;
    }
}
