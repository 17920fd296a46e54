/*
 * Shows a background image taken from the logged-in user's info and lets the user share that
 * user's recommend link. The share button opens the base class's share window, and the chosen
 * target comes back through doShare(int), which hands the link to a new ShareManagerNew.
 * umShareListener handles a reported success: for a logged-in user it posts the phone number to
 * the share endpoint, sends an integral-update event, and shows any returned point count in a
 * dialog that closes itself. Activity results are forwarded to UMShareAPI.
 */
package com.talravel.app.android._view.mine.settings;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ShareGetJIFenBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManagerNew;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class RecommendActivity extends BaseActivity {

    /**
     * Title bar, also used as the anchor view for the share window.
     */
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;

    /**
     * Fresco view that initView fills with the user's recommend image URL.
     */
    @BindView(R.id.recommend_bg)
    SimpleDraweeView mRecommendBg;


    @Override
    protected int setLayout() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The listener ignores action and extra, so every title bar action finishes the activity.
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });
        ImageLoadUtils.loadImage(mRecommendBg,
                AppManager.getInstance().getUserInfo().getRecommend_app_img());
    }

    @Override
    protected void initData() {

    }

    /**
     * The generated binding wraps this in a debouncing click listener, so rapid repeat taps are
     * filtered.
     */
    @OnClick(R.id.recommend_share)
    public void onViewClicked() {
        doShare();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {//分享成功的回调
            LogUtils.e("shareManager--------------->share success");
            // Only logged-in users trigger the server request; for others the success ends at the
            // log line.
            if (!AppManager.getInstance().getUserInfo().isLogin()) {
                return;
            }
            // The request carries the user's phone and fixed behaviour and title values, and
            // ShareGetJIFenBean.class is passed to postParams as the response type.
            Params params = Params.createParams();
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
            params.add("get_behavior", "3");
            params.add("title", "diction");
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().
                    create(ApiService.class).
                    getShareSigh(params.getParams());
            ProxyRetrefit.getInstance().postParams(RecommendActivity.this, call, ShareGetJIFenBean.class,
                    100, "1", new StringCallBackListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response, String message) {
                            // The update event is sent before the body is checked, so listeners
                            // refresh even when no dialog is shown.
                            EventTools.getInstance().sendEventMessage(EventTools.UPDATE_INTEGRAL);
                            // The cast relies on postParams returning the ShareGetJIFenBean type
                            // passed above.
                            ShareGetJIFenBean result = (ShareGetJIFenBean) response;
                            // Each level is checked, so a null response, a null result or an empty
                            // count skips the dialog; a count of "5" shows the dialog with 5 in
                            // its text.
                            if (result != null) {
                                if (result.getResult() != null) {
                                    if (!TextUtils.isEmpty(result.getResult().getShareCircle())) {
                                        showDialogAnimation(result.getResult().getShareCircle());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onServerError(int errorcode, String mes) {
                            // Server errors show the server's message as a short toast.
                            ToastUtils.showShort(mes);
                        }

                        @Override
                        public void onNetError(int errorcode, String mes) {

                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void doShare() {
        // The share window reports the chosen target through doShare(int).
        showShareWindow(mTitleBar, 3);
    }

    @Override
    protected void doShare(int shareId) {
        // The link is read from the user info at share time; shareId from the share window is
        // passed through unchanged.
        String recommend_app_url = AppManager.getInstance().getUserInfo().getRecommend_app_url();
        ShareManagerNew shareManagerNew = new ShareManagerNew(this, 1);
        shareManagerNew.initShare(recommend_app_url, "Diction",
                "", shareId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling and lets the share SDK finish share flows that return
        // through an activity result.
        UMShareAPI.get(RecommendActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a transparent 160x160 dp dialog with the like animation and the point text, then
     * dismisses it after 2600 ms.
     */
    private void showDialogAnimation(String point){
        final AlertDialog mAlertDialog = new AlertDialog
                .Builder(this)
                .create();
        // show() comes before the window setup because AlertDialog installs its own layout when
        // first shown, which would replace a content view set earlier.
        mAlertDialog.show();
        // The back key can close the dialog, but touches outside it cannot.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(160), SizeUtils.dp2px(160));
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.like_view);
        LikeView likeView = (LikeView) window.findViewById(R.id.likeView);
        TextView textView = (TextView) window.findViewById(R.id.get_point);
        textView.setText("通过分享获得"+point+"个积分");
        likeView.setVisibility(View.VISIBLE);
        likeView.startViewMotion();
        // Posting on the like view runs the dismiss on the UI thread 2600 ms after the animation
        // starts.
        likeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.dismiss();
            }
        },2600);
    }
}
