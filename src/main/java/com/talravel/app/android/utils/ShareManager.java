/*
 * Builds a web-link share (link, thumbnail, title, description) and opens the Umeng share board
 * with WeChat, WeChat Moments, QQ and Qzone as its choices. When the SDK reports success for a
 * logged-in user, the share is posted to the server to claim points, and a returned point count is
 * shown in a short animated dialog. The constructor's type picks the description field, the title
 * rule and whether the link gets a glshare=1 flag. Setters or the four-argument initShare replace
 * description fields before the board opens, and the title given to initShare is kept for the
 * later success request.
 */
package com.talravel.app.android.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ShareGetJIFenBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.view.LikeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import retrofit2.Call;

public class ShareManager {
    /**
     * Used as a plain Context and also cast to Activity in initShare and onError, so callers must
     * pass an Activity.
     */
    private Context context;
    /**
     * 1, 3, 4 and 6 each choose their own description field; any other value uses pefshare and the
     * fixed default title, ignoring the passed title; 3 and 4 also add the glshare flag to the
     * link.
     */
    private int type;
    private String imgUrl = "";
    private String thumb = "";
    private String targetUrl = "";
    /**
     * Description for type 1; replaced by any non-empty shareDes.
     */
    private String defshare = "我在Diction中看到一个非常不错的主题，你们也快来看看吧！~";
    /**
     * Description for type 4 and for every type not matched in initShare.
     */
    private String pefshare = "我在Diction中看到一张非常不错的图片，你们也快来看看吧！~";
    private String fashionVideoShare = "我在Diction中看到一段精彩内容，你们也快来看看吧！~";
    private String educationVideoShare = "我在Diction中看到一段精彩内容，你们也快来看看吧!~";
    /**
     * Sent as act_id in the points request; null or empty sends "-1" instead.
     */
    private String mCollectionId;
    /**
     * Written by initShare and read by onResult, so the claim carries the title of the most recent
     * share; null or empty sends the default title.
     */
    private String title;

    /**
     * Attached to every ShareAction this class opens; onResult and onError act on the outcome,
     * while onStart and onCancel only log.
     */
    protected UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            LogUtils.e("shareManager--------------->share start");
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            LogUtils.e("shareManager--------------->share success");
            // Guests get a hint toast and no request is made, so points are only claimed for
            // logged-in users.
            if (AppManager.getInstance().getUserInfo().isLogin()) {
                Params params = Params.createParams();
                params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
                params.add("get_behavior", "3");
                if (!TextUtils.isEmpty(mCollectionId)) {
                    params.add("act_id", mCollectionId);
                } else {
                    params.add("act_id", "-1");
                }
                // Mirrors the title fallback in initShare so server and share card agree.
                if (TextUtils.isEmpty(title)) {
                    params.add("title", "蝶讯资讯");
                } else {
                    params.add("title", title);
                }
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShareSigh(params.getParams());
                // The response is parsed as ShareGetJIFenBean, which is why the cast below holds;
                // network and server failures reach empty callbacks, so a failed claim shows
                // nothing.
                ProxyRetrefit.getInstance().postParams(context, call, ShareGetJIFenBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse t, String msg) {
                        LogUtils.e("shareManager--------------->share onSuccess");
                        // UPDATE_INTEGRAL is sent on every successful response, before the body is
                        // checked, so listeners get it even when no points are shown.
                        EventTools.getInstance().sendEventMessage(EventTools.UPDATE_INTEGRAL);
                        ShareGetJIFenBean responseBean = (ShareGetJIFenBean) t;
                        if (responseBean != null) {
                            if (responseBean.getResult() != null) {
                                // The dialog only appears when shareCircle is non-empty; that
                                // string is shown as the number of points earned.
                                if (!TextUtils.isEmpty(responseBean.getResult().getShareCircle())) {
                                    showDialogAnimation(responseBean.getResult().getShareCircle());
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(int code, String error) {

                    }

                    @Override
                    public void onServerError(int code, String errorMsg) {

                    }
                });
            } else {
                ToastUtils.showShort("登录后分享可以增加积分哦!");
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    LogUtils.e("友盟分享：分享失败" + throwable.getMessage());
                }
            });
            LogUtils.e("shareManager--------------->share error");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            LogUtils.e("shareManager--------------->share cancle");
        }
    };

    public ShareManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void initShare(String targetUrl, String title, String image, String shareDes) {
        // A non-empty shareDes overwrites all four description fields, so it wins over earlier
        // setter calls and stays for later shares on this instance; null or empty keeps the
        // current values.
        if (!TextUtils.isEmpty(shareDes)) {
            educationVideoShare = shareDes;
        }
        if (!TextUtils.isEmpty(shareDes)) {
            defshare = shareDes;
        }
        if (!TextUtils.isEmpty(shareDes)) {
            fashionVideoShare = shareDes;
        }
        if (!TextUtils.isEmpty(shareDes)) {
            pefshare = shareDes;
        }
        initShare(targetUrl, title, image);
    }

    public void initShare(String targetUrl, String title, String image) {
        LogUtils.e("share : " + title + "  " + fashionVideoShare + targetUrl + "  " + title + "  " + image);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        UMImage thumb;
        // No image falls back to the bundled logo resource.
        if (TextUtils.isEmpty(image)) {
            thumb = new UMImage(context, R.mipmap.about_diction_top_logo);
        } else {
            if (!image.startsWith("http")) {
                image = "http://" + image;
            }
            LogUtils.e("share_image:----->" + image);
            thumb = new UMImage(context, image);//网络图片
        }
        UMWeb web;
        // An empty target uses the fixed fallback URL and never gets the glshare flag.
        if (TextUtils.isEmpty(targetUrl)) {
            web = new UMWeb("http://www.sharesite.example/");
        } else {
            if (type == 3 || type == 4) {
                // Example: "page?id=5" becomes "page?id=5&glshare=1", while "page" becomes
                // "page?glshare=1".
                if (targetUrl.contains("?")) {
                    targetUrl = targetUrl + "&glshare=1";
                } else {
                    targetUrl = targetUrl + "?glshare=1";
                }
            }
            web = new UMWeb(targetUrl);
        }
        web.setThumb(thumb);
        if (type == 1) {
            web.setDescription(defshare);
            if (TextUtils.isEmpty(title)) {
                web.setTitle("蝶讯资讯");
            } else {
                web.setTitle(title);
            }
        } else if (type == 3) {//时尚视频
            web.setDescription(fashionVideoShare);
            if (TextUtils.isEmpty(title)) {
                web.setTitle("蝶讯资讯");
            } else {
                web.setTitle(title);
            }
        } else if (type == 4) {//时尚图片
            web.setDescription(pefshare);
            if (TextUtils.isEmpty(title)) {
                web.setTitle("蝶讯资讯");
            } else {
                web.setTitle(title);
            }
        }else if (type == 6) {//教育资讯视频
            web.setDescription(educationVideoShare);
            if (TextUtils.isEmpty(title)) {
                web.setTitle("蝶讯资讯");
            } else {
                web.setTitle(title);
            }
        } else {
            // Unmatched types such as 2 or 5 land here and always use the default title.
            web.setDescription(pefshare);
            web.setTitle("蝶讯资讯");
        }
        // Stored before the board opens so onResult, which runs after the user shares, can read
        // it.
        this.title = title;
        new ShareAction((Activity) context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .withMedia(web)
                .open(config);
    }

    private void showDialogAnimation(String points) {
        // Without a context nothing is shown and the points message is dropped.
        if (context == null) {
            return;
        }
        // show() comes before the window is sized and given like_view, so the custom layout
        // replaces the content the alert installs when shown.
        AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog but an outside tap cannot.
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        // A 160 dp square window with a transparent background, so only the like_view content is
        // visible.
        window.setLayout(SizeUtils.dp2px(160), SizeUtils.dp2px(160));
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.like_view);
        LikeView likeView = (LikeView) window.findViewById(R.id.likeView);
        TextView mCollectionNum = (TextView) window.findViewById(R.id.get_point);
        mCollectionNum.setText("通过分享获得" + points + "个积分");
        likeView.setVisibility(View.VISIBLE);
        likeView.startViewMotion();
        // The dialog closes itself 2600 ms later, timed on the LikeView's handler.
        likeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.dismiss();
            }
        }, 2600);
    }

    public void setFashionVideoShare(String fashionVideoShare) {
        this.fashionVideoShare = fashionVideoShare;
    }

    /**
     * Sets pefshare, so it changes the text for type 4 and for every unmatched type.
     */
    public void setFashionPicShare(String fashionVideoShare) {
        this.pefshare = fashionVideoShare;
    }

    public void setEducationVideoShare(String educationVideoShare) {
        this.educationVideoShare = educationVideoShare;
    }

    /**
     * Must be set before the share succeeds to be sent as act_id.
     */
    public void setFashionArticleId(String articleId) {
        this.mCollectionId = articleId;
    }
}
