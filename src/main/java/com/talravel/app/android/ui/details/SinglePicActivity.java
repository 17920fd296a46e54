/*
 * Displays a grid of thumbnail pictures for one channel and column, fetched by a POST request
 * built from the launching Intent and the user data held by AppManager. initView reads the screen
 * size and Intent extras, builds the overflow popup and requests page 1. The JSON reply is parsed
 * with Gson and appended to AppMenuModel's shared singlePiclist. That list is bound to the grid
 * through a CommonAdapter whose convert step loads each thumbnail with Fresco. The title-bar right
 * icon toggles the popup, whose small-picture entry and divider are hidden.
 */
package com.talravel.app.android.ui.details;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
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
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.ViewHolder;
import com.talravel.app.android.ui.details.bean.SinglePicBean;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SinglePicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar text, filled from the "title" extra or left blank.
     */
    protected TextView mTitle;
    /**
     * Default channel for the request; initView overwrites it with the "details_channel_id" extra
     * whenever an Intent exists, which yields null if that extra is absent.
     */
    private String ChannelId = "2085";
    private String ColumnId = "111303";
    private GridView gridView;
    /**
     * Created on the first successful response with more == 0 and kept so later page loads could
     * reuse it.
     */
    private CommonAdapter<SinglePicBean.ResultBean> commonAdapter;
    /**
     * Screen size in pixels, captured in initView; convert asks Fresco to resize to half the width
     * and a third of the height, e.g. a 1080 x 1920 screen gives a 540 x 640 target.
     */
    private int width = 0;
    private int height = 0;


    //====popupwindow=================
    private PopupWindow popupWindow;
    /**
     * Inflated before the PopupWindow is constructed, since the window wraps this view.
     */
    private View mPopupWindowView;

    @Override
    protected int createLayout() {
        return R.layout.activity_single_pic;
    }

    /**
     * The popup must exist before initListener wires the click that shows it, and width/height
     * must be set before a response reaches convert.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:SinglePicActivity");
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setRightImageResuroceListener(R.mipmap.right_icon);
        initPopupWindow();

        // A missing or empty "title" extra leaves the title blank.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTitle.setText("");
        }
        gridView = (GridView) findViewById(R.id.gridview);
        Intent intent = getIntent();
        if (intent != null) {
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            // First load: clears the shared list, builds a fresh adapter and requests page 1.
            loadData(true, 0, 1);

        }

        initListener();
    }

    //===========PopupWindow==MoreView==================================================================
    private void initPopupWindow() {

        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Hides the small-picture entry and its divider, leaving the rest of popup_layout visible.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);

        //隐藏小图按钮和分隔线
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }


    /**
     * isClear empties the shared list before appending, more chooses how the grid reacts (0 builds
     * a new adapter), and p is the page number sent as "p".
     */
    private void loadData(boolean isClear, int more, int p) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", p + "");
        HttpManager.getInstance().PostRequest(this, URLs.getWCTitleListDataUrl(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {

                // A null bean, an empty body or any status other than 200 leaves the list and grid
                // unchanged.
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        SinglePicBean singlePicBean = mGson.fromJson(response, SinglePicBean.class);
                        if (singlePicBean.getStatus() == 200) {
                            // Without clearing, results accumulate across calls; because the list
                            // lives in the AppMenuModel singleton, other code reading
                            // singlePiclist sees the same items.
                            if (isClear) {
                                AppMenuModel.getInstance().singlePiclist.clear();
                            }
                            for (SinglePicBean.ResultBean item : singlePicBean.getResult()) {
                                AppMenuModel.getInstance().singlePiclist.add(item);
                            }

                            if (more == 0) {
                                // The adapter is given the shared list itself, so it shows
                                // whatever that list holds at bind time.
                                gridView.setAdapter(commonAdapter = new CommonAdapter<SinglePicBean.ResultBean>(getApplicationContext(), AppMenuModel.getInstance().singlePiclist, R.layout.item_books_subject) {

                                    @Override
                                    public void convert(ViewHolder helper, SinglePicBean.ResultBean item) {
                                        SimpleDraweeView img = helper.getView(R.id.bookimg);
                                        // Items with an empty min_picture get no image request.
                                        if (!TextUtils.isEmpty(item.getMin_picture())) {
                                            Uri uri = Uri.parse(item.getMin_picture());
                                            ImageRequest imageRequest =
                                                    ImageRequestBuilder
                                                            .newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width / 2, height / 3))
                                                            .build();
                                            // setOldController lets a recycled cell reuse its
                                            // previous controller; setImageRequest comes after
                                            // setUri, so the resized request replaces the plain
                                            // one built from the URI.
                                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                                        @Override
                                                        public void onFinalImageSet(
                                                                String id,
                                                                @Nullable ImageInfo imageInfo,
                                                                @Nullable Animatable anim) {
                                                            // Fresco may deliver no ImageInfo; in that case
                                                            // nothing is logged.
                                                            if (imageInfo == null) {
                                                                return;
                                                            }
                                                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                                            FLog.d(getClass(), "Final image received! " +
                                                                            "Size %d x %d, " +
                                                                    "Quality level %d, good enough: %s, full quality: %s",
                                                                    imageInfo.getWidth(),
                                                                    imageInfo.getHeight(),
                                                                    qualityInfo.getQuality(),
                                                                    qualityInfo.isOfGoodEnoughQuality(),
                                                                    qualityInfo.isOfFullQuality());
                                                        }

                                                        @Override
                                                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                                        }

                                                        @Override
                                                        public void onFailure(String id, Throwable throwable) {
                                                            FLog.e(getClass(), throwable, "Error loading %s", id);
                                                        }
                                                    })
                                                    .setUri(uri)
                                                    .setImageRequest(imageRequest)
                                                    .setOldController(img.getController())
                                                    .build();
                                            img.setController(controller);
                                        }


                                    }
                                });
                            } else if (more == 1) {

                            } else if (more == 2) {

                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, true, 0);
    }

    /**
     * mRightImagelay belongs to the base class; clicks on it arrive in onClick with the
     * title_bar_right_click id.
     */
    protected void initListener() {
        mRightImagelay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar button is handled: it toggles the popup, placed at the top-right of
        // the window offset by 20 and 130 pixels.
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                if (!popupWindow.isShowing()) {

                    popupWindow.showAtLocation(mRightIcon, Gravity.RIGHT | Gravity.TOP, 20, 130);
                } else {
                    popupWindow.dismiss();
                }
                break;

        }
    }
}
