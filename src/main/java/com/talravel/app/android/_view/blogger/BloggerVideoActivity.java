/*
 * Plays one blogger video received in the intent extra "item" and shows its author picture, id,
 * text, date, like count and view count, plus two toggles: whether the current user likes
 * (collects) the video and whether they follow the blogger. initView binds the views, reads the
 * item, starts playback and colours the toggles; initPlayerConfig sets the player's global flags
 * and orientations. A click on a toggle sends a request through ProxyRetrefit; on success the
 * matching "0"/"1" flag in mItem is flipped, the view is updated, and a MessageBean is posted on
 * EventBus so other screens can refresh. The lifecycle overrides pause, resume and release the
 * player along with the activity.
 */
package com.talravel.app.android._view.blogger;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerVideoBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BloggerVideoActivity extends BaseActivity {

    private JZVideoPlayerStandard videoView;
    private SimpleDraweeView image;
    private TextView user;
    private TextView time;
    private TextView textDEs;
    private FontIconView likeView;
    private TextView likeViewText;
    private FontIconView viewView;
    private TextView viewViewText;
    private FontIconView focuss;
    private RelativeLayout focussAdd;
    /**
     * The video shown on this screen; it stays null unless the intent carried an item with a
     * non-empty video URL, and every click handler checks it before acting.
     */
    private BloggerVideoBean.ResultBean mItem;

    @Override
    protected void initView() {

        videoView = (JZVideoPlayerStandard) findViewById(R.id.v7_video_player);
        image = (SimpleDraweeView) findViewById(R.id.image);
        user = (TextView) findViewById(R.id.video_user);
        time = (TextView) findViewById(R.id.video_tiem);
        textDEs = (TextView) findViewById(R.id.video_text);
        likeView = (FontIconView) findViewById(R.id.like_view);
        likeViewText = (TextView) findViewById(R.id.like_view_text);
        viewView = (FontIconView) findViewById(R.id.view_view);
        viewViewText = (TextView) findViewById(R.id.view_view_text);
        focuss = (FontIconView) findViewById(R.id.focus_success);
        focussAdd = (RelativeLayout) findViewById(R.id.focus_add);
        // The like icon and its count text both call startCollectionVideo with the video id, so
        // either one toggles the like state.
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mItem != null){
                    startCollectionVideo(mItem.blogvideo_videoid);
                }
            }
        });

        likeViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null){

                    startCollectionVideo(mItem.blogvideo_videoid);
                }

            }
        });

        // The extra is cast to ResultBean without a type check, so the caller must put exactly
        // that type under "item".
        Serializable item = getIntent().getSerializableExtra("item");
        if (item != null){
            BloggerVideoBean.ResultBean item1 = (BloggerVideoBean.ResultBean) item;
            // Playback and all the text fields are set up only when a video URL exists; with an
            // empty or null URL the screen keeps its layout defaults and mItem stays null.
            if (!TextUtils.isEmpty(item1.blogvideo_videourl)){
                videoView.setUp(item1.blogvideo_videourl,JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL,"");
                // Clicking the player's start button in code starts playback right away.
                videoView.startButton.performClick();
                mItem = item1;
                ImageLoadUtils.loadImage(image,item1.profile_pic_url_hd);
                user.setText(item1.blogvideo_id);
                textDEs.setText(item1.blogvideo_text);
                time.setText(DateUtils.timeStamp2Date(item1.blogvideo_addtime,"yyyy-MM-dd"));
                // Prefixing with "" renders the count as a String before it is shown.
                likeViewText.setText("" + mItem.video_collection_number);
                viewViewText.setText(""+mItem.blogvideo_viewcount);


                setBloggerFocust(mItem.blogger_follow);
            }
        }

        // The video_follow flag decides the like icon colour: "1" gives the highlight colour, and
        // anything else (including a null mItem) gives white.
        if (mItem != null && TextUtils.equals(mItem.video_follow,"1")){
            likeView.setTextColor(Color.parseColor("#EE6B90"));
        }else {
            likeView.setTextColor(Color.parseColor("#ffffff"));
        }

        focussAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    toAttention(mItem.blogvideo_blogid);
                }
            }
        });

        focuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    toAttention(mItem.blogvideo_blogid);
                }
            }
        });

    }

    /**
     * Exactly one of the two follow views is visible: focuss when follow is "1", focussAdd
     * otherwise (including null). Both views are wired to toAttention, so either one toggles the
     * follow state.
     */
    private void setBloggerFocust(String follow){
        if (TextUtils.equals(follow,"1")){
            focuss.setVisibility(View.VISIBLE);
            focussAdd.setVisibility(View.GONE);
        }else {
            focuss.setVisibility(View.GONE);
            focussAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the like/collect toggle for one video, passing its id under the key "img_id". The
     * local flag is changed only after the server replies with success, so a network or server
     * error leaves the icon as it was.
     */
    private void startCollectionVideo(String img_id) {

        Params params = Params.createParams();
        params.add("img_id",img_id);

        Call<String> stringCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).collectionBloggerPic(params.getParams());
        ProxyRetrefit.getInstance().postParamsNoToast(mContext,stringCall, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse, String s) {
                if (mItem != null){
                    // Flips the flag: "1" becomes "0", and any other value, null included, becomes
                    // "1".
                    if (TextUtils.equals(mItem.video_follow,"1")){
                        mItem.video_follow = "0";
                    }else {
                        mItem.video_follow = "1";
                    }
                }
                // Tells listeners the video's new like state; BloggerVideoCollectionActivity
                // matches on "refresh_video_status_blogger" and reads bloggerImageId and message
                // from it.
                MessageBean messageBean = new MessageBean();
                messageBean.messageType = "refresh_video_status_blogger";
                messageBean.bloggerImageId = mItem.blogvideo_videoid;
                messageBean.message = mItem.video_follow;

                EventBus.getDefault().post(messageBean);

                if (TextUtils.equals(mItem.video_follow,"1")){
                    likeView.setTextColor(Color.parseColor("#EE6B90"));
                }else {
                    likeView.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onNetError(int tag, String mag) {


            }

            @Override
            public void onServerError(int tag, String s) {

            }
        });
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // initPlayerConfig calls videoView.releaseFullScreen, so videoView must already be bound
        // by initView when this runs.
        initPlayerConfig();

    }

    /**
     * Toggles following the blogger for the current user: sends blogger_id and the logged-in
     * customer id, and on success flips blogger_follow, switches the visible follow view and
     * broadcasts the new state.
     */
    public void toAttention(String blogger_id) {

        Params params = Params.createParams();


        params.add("blogger_id", blogger_id);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        final Call<String> attentionBlogger = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getAttentionBlogger(params.getParams());

        ProxyRetrefit.getInstance().postParams(this, attentionBlogger, BaseResponse.class, 98, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t, String errorMsg) {

                // Example: blogger_follow "1" becomes "0", so setBloggerFocust shows focussAdd and
                // the event carries collectionOrFocus false.
                if (TextUtils.equals(mItem.blogger_follow, "1")) {
                    mItem.blogger_follow = "0";
                } else {
                    mItem.blogger_follow = "1";
                }

                setBloggerFocust(mItem.blogger_follow);

                MessageBean messageBean = new MessageBean();
                // The event carries the blog id in message and the new follow state in
                // collectionOrFocus (true when following).
                messageBean.messageType = "refresh_often_brower_starty_11";
                messageBean.message = mItem.blogvideo_blogid;

                if (TextUtils.equals(mItem.blogger_follow, "1")) {
                    messageBean.collectionOrFocus = true;
                } else {
                    messageBean.collectionOrFocus = false;
                }

                EventBus.getDefault().post(messageBean);
            }


            @Override
            public void onNetError(int type, String errorMsg) {

            }

            @Override
            public void onServerError(int type, String errorMsg) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // All JZVideoPlayer instances are released before super.onDestroy, so playback stops along
        // with the activity.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.v7_4_6_blogger_video_layout;
    }

    private void initPlayerConfig() {
        // These are static fields, so the settings apply to every JZVideoPlayer in the app, not
        // only this one.
        JZVideoPlayerStandard.SAVE_PROGRESS = false;
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true;
        videoView.releaseFullScreen();
        //横屏
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        //竖屏
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    }
}
