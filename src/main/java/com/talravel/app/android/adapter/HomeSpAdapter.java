/*
 * Binds video list rows with their title and publish date. Each row's
 * JZVideoPlayerNoSurfaceStandard is set up with the video URL and thumbnail. A tap on the video
 * surface opens VideoDetailActivity with the title, URL and thumbnail.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jzvd.JZVideoPlayerNoSurfaceStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.utils.TimeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.entity.HomeVideoBean;
import com.talravel.app.android.z_oldver_code.VideoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeSpAdapter extends BaseQuickAdapter<HomeVideoBean.ResultBean, BaseViewHolder> {
    public HomeSpAdapter(int layoutResId, @Nullable List<HomeVideoBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeVideoBean.ResultBean item) {
        // Any exception while binding shows a short toast and skips the remaining steps, so a row
        // that fails before the listener line gets no tap handler.
        try {
            // Appending three zeros multiplies a whole-second stamp by 1000, e.g. 1500000000
            // becomes 1500000000000 milliseconds; a value that is not a plain number fails to
            // parse and lands in the catch.
            helper.setText(R.id.tv_title, item.title).setText(R.id.tv_time, TimeUtils.millis2String(new Long(item.publish_time + "000"), new SimpleDateFormat("yyyy-MM-dd")));
            JZVideoPlayerNoSurfaceStandard videoPlayer = (JZVideoPlayerNoSurfaceStandard) helper.getView(R.id.videoPlayer);
            videoPlayer.setUp(item.video_url, 1, item.title);
            videoPlayer.setImage(mContext, item.min_picture);
            videoPlayer.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("url", item.video_url);
                    intent.putExtra("pic_url", item.min_picture);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            ToastUtils.showShort("播放出错啦");
        }
    }


}
