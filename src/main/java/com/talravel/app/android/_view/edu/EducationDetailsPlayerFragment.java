/*
 * Hosts a video player and an audio player. In initData, the video player is given a fixed video
 * address, a fixed title and a fixed cover image.
 */
package com.talravel.app.android._view.edu;

import butterknife.BindView;

import cn.jzvd.newadd.JZMp3Player;
import cn.jzvd.newadd.JZVideoPlayerStandard;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;

/**
 * 视频播放
 */
public class EducationDetailsPlayerFragment extends BaseFragment {

    @BindView(R.id.details_video_player)
    JZVideoPlayerStandard mDetailsVideoPlayer;
    @BindView(R.id.details_video_player_mp3)
    JZMp3Player mPlayerMP3;

    /**
     * This fragment uses no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean needRegistEventBus() {
        // Returns true from needRegistEventBus, the base class hook for event-bus registration.
        return true;
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_education_details_player_layout;
    }

    @Override
    protected void initView() {
        // Sets the video player's isChooesList flag to false.
        mDetailsVideoPlayer.isChooesList = false;

    }

    @Override
    protected void initData() {
         // The last argument is 0. The address and title are fixed in the code, not taken from
         // arguments or an intent.
         mDetailsVideoPlayer.setUp("http://download01.video.example/vedio/20190306/5c7f641f55688.mp4", "这个视频666", 0);
         mDetailsVideoPlayer.setImage(getActivity(),"http://img.video.example/adption/2019_epd/0307/0708/201903070851303280_c_710_710_100.jpg?k=YOUR_IMAGE_KEY");
    }
}
