/*
 * Shows one video item: it reads the item from the intent, plays it in a JZ player, lets the user
 * add or remove it as a favourite, and asks the presenter for related videos and themes. initData
 * does all the setup. The presenter then answers through setVideoDetails, which builds up to two
 * fragments in the ViewPager, and through setCollectionStatus, which updates the heart icon and
 * broadcasts the change on EventBus. The hasVideo and hasTheme flags are shared between
 * setVideoDetails and the tab listeners, so tabs switch only when both pages exist. Back, pause
 * and destroy are forwarded to both player libraries through class-level calls.
 */
package com.talravel.app.android._av7._view.info

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.newadd.JZMp3Player
import cn.jzvd.newadd.Jzvd

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfoVideoContract
import com.talravel.app.android._av7._presenter.InfoVideoPresenter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class DetailsVideoActivity : BaseActivity(), InfoVideoContract.ViewInfo {

    /**
     * Created in initPresenter. Every call goes through ?. so nothing runs if the presenter is
     * still null.
     */
    private var presenter: InfoVideoPresenter? = null
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    private var mViewPger: ViewPager? = null
    private var mChannle: String? = null
    private var videoView: JZVideoPlayerStandard? = null
    /**
     * titleList and fragmentList are filled in step: the title at index i belongs to the fragment
     * at index i, and the adapter reads both by the same position.
     */
    private var titleList = ArrayList<String>()
    private var fragmentList = ArrayList<BaseFragment>()
    /**
     * These flags are set to true in setVideoDetails when the matching list is non-empty; the tab
     * listeners act only when both are true.
     */
    private var hasTheme = false
    private var hasVideo = false
    /**
     * The favourite click listener reads this to choose between removing and adding the favourite,
     * so it must follow the latest server state given to setCollectionStatus.
     */
    private var mCollectionStatus: Boolean = false
    /**
     * An absent extra becomes "", which setVideoDetails forwards to the fragments as "0". Only an
     * exact "1" is forwarded as "1".
     */
    private var isTry: String? = null
    private var subjectId: String? = null

    override fun initPresenter() {
        presenter = InfoVideoPresenter(this, this)
    }

    override fun initView() {
        videoView = findViewById(R.id.v7_video_player)
        mViewPger = findViewById(R.id.v7_video_view_pager)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        // The safe cast yields null if the extra is missing or of another type; the method then
        // shows a toast and returns before any view or player setup.
        mItem = intent.getSerializableExtra("item") as? InfomationImageListBean.ResultBean.ListBean
        if (mItem == null) {
            ToastUtils.showShort("出错了")
            return
        }

        mChannle = intent.getStringExtra("channel")

        isTry = intent.getStringExtra("is_try") ?: ""

        // A null isFav counts as not favourited, and a null id is later sent to the presenter as
        // "".
        mCollectionStatus = mItem?.isFav?:false
        subjectId = mItem?.id

        val titleView = findViewById<SkipTextView>(R.id.education_details_new_title)
        titleView?.text = mItem?.title + ""

        val collectionView = findViewById<FontIconView>(R.id.folder_share)
        collectionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The icon does not change here. It changes only when setCollectionStatus is
                // called with the new state.
                if (mCollectionStatus) {
                    presenter?.deletelCollection(subjectId?:"", 600, "-1")
                } else {
                    presenter?.startCollection(subjectId?:"",  500, "-1")
                }
            }
        })
        // This is the same icon rule as setCollectionStatus, but without the EventBus post,
        // because nothing has changed yet.
        if (mCollectionStatus) {
            val mCollectionView = findViewById<FontIconView>(R.id.folder_share)
            mCollectionView?.text = resources.getString(R.string.v7_like_fill)
            mCollectionView?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            val mCollectionView = findViewById<FontIconView>(R.id.folder_share)
            mCollectionView?.text = resources.getString(R.string.v7_like)
            mCollectionView?.setTextColor(Color.BLACK)

        }

        val mBackView = findViewById<FontIconView>(R.id.folder_back)
        mBackView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        videoView?.setImage(this, mItem?.title_picture)
        videoView?.setUp(mItem?.video_url, 0, "" + title.toString())

        // Clicking the player's start button from code starts playback as soon as the screen
        // opens.
        videoView?.startButton?.performClick()

        // This runs after setUp, so its releaseFullScreen and orientation settings apply to the
        // player just configured. The presenter request follows, and its lists come back through
        // setVideoDetails.
        initPlayerConfig()
        // 获取数据
        presenter?.getVideoDetailsList(mItem?:InfomationImageListBean.ResultBean.ListBean(), mChannle, 0)

        // When both pages exist, the video fragment is added first, so page 0 is videos and page 1
        // is themes. Each selection shows one indicator and hides the other.
        mViewPger?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (hasVideo && hasTheme) {
                    if (position == 0) {
                        findViewById<View>(R.id.v7_video_rea_theme)?.visibility = View.INVISIBLE
                        findViewById<View>(R.id.v7_video_rea_video)?.visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.v7_video_rea_theme)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.v7_video_rea_video)?.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Page 1 exists only when both fragments were added, so the jump is guarded by both flags.
        findViewById<LinearLayout>(R.id.v7_video_rea_theme_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasVideo && hasTheme) {
                    mViewPger?.currentItem = 1
                }
            }

        })

        findViewById<LinearLayout>(R.id.v7_video_rea_video_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasVideo && hasTheme) {
                    mViewPger?.currentItem = 0
                }
            }

        })

        AdataBeanConver.caculateDataInfo(this, mItem?.id?:"", "1")

    }

    // 设置视频播放器的一些属性
    private fun initPlayerConfig() {

        // Progress saving is turned off for both player classes, so each play starts from the
        // beginning.
        JZVideoPlayerStandard.SAVE_PROGRESS = false
        JZMp3Player.SAVE_PROGRESS = false
        // 避免监听网络状态时的弹框
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true
        videoView?.releaseFullScreen()

        // 全屏时横屏，普通状态下按传感器竖屏
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /**
     * For example, three related videos and an empty pic_list give fragmentList = [video fragment]
     * and titleList = ["相关视频"]. The theme tab is hidden and the video indicator is shown. The page
     * listener and tab clicks then do nothing, because hasTheme stays false.
     */
    override fun setVideoDetails(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, pic_list: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
        titleList.clear()
        fragmentList.clear()
        if (!list.isEmpty()) {
            titleList.add("相关视频")
            hasVideo = true
            findViewById<LinearLayout>(R.id.v7_video_rea_video_container)?.visibility = View.VISIBLE

            val videoDetailsRetVid = VideoDetailsRelativeVideoFragment()
            val mVideoBundle = Bundle()
            mVideoBundle.putSerializable("item", list)
            mVideoBundle.putString("channel", mChannle)
            if (TextUtils.equals(isTry, "1")) {
                mVideoBundle.putString("is_try", "1")
            } else {
                mVideoBundle.putString("is_try", "0")
            }
            videoDetailsRetVid?.arguments = mVideoBundle
            fragmentList.add(videoDetailsRetVid)
        } else {
            findViewById<LinearLayout>(R.id.v7_video_rea_video_container)?.visibility = View.GONE
        }

        if (!pic_list.isEmpty()) {
            hasTheme = true
            findViewById<LinearLayout>(R.id.v7_video_rea_theme_container)?.visibility = View.VISIBLE
            titleList.add("相关主题")
            val videoDetailsRetTh = VideoDetailsRelativeThemeFragment()
            val mVideoBundle = Bundle()
            mVideoBundle.putSerializable("item", pic_list)
            mVideoBundle.putString("channel", mChannle)
            if (TextUtils.equals(isTry, "1")) {
                mVideoBundle.putString("is_try", "1")
            } else {
                mVideoBundle.putString("is_try", "0")
            }
            // The theme fragment also receives the current item, or an empty bean when mItem is
            // null.
            mVideoBundle.putSerializable("itemBean", mItem?:InfomationImageListBean.ResultBean.ListBean())
            videoDetailsRetTh?.arguments = mVideoBundle
            fragmentList.add(videoDetailsRetTh)
        } else {
            findViewById<LinearLayout>(R.id.v7_video_rea_theme_container)?.visibility = View.GONE
        }

        // With both lists empty, no adapter is set, so the pager keeps any adapter it already had.
        if (!fragmentList.isEmpty()) {
            val adapter = BaseViewPagerAdapter(this.supportFragmentManager, fragmentList, titleList)
            findViewById<ViewPager>(R.id.v7_video_view_pager)?.adapter = adapter
        }

        // When both pages exist, nothing is set here; the indicators are left to the page-change
        // listener.
        if (hasTheme && hasVideo) {

        } else if (hasTheme && !hasVideo) {
            findViewById<View>(R.id.v7_video_rea_theme)?.visibility = View.VISIBLE
        } else if (!hasTheme && hasVideo) {
            findViewById<View>(R.id.v7_video_rea_video)?.visibility = View.VISIBLE
        }

    }

    override fun onBackPressed() {
        // Each library gets the back press first. If either reports that it handled it, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        // Both player libraries are paused, since either one may own the current video.
        Jzvd.goOnPlayOnPause()
        JZVideoPlayer.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first; only after it are all videos in both libraries released.
        Jzvd.releaseAllVideos()
        JZVideoPlayer.releaseAllVideos()
    }


    ///// ViewPager
    class BaseViewPagerAdapter<T : BaseFragment>(fm: FragmentManager, private val data: java.util.ArrayList<T>, private val titlList :ArrayList<String>) : FragmentStatePagerAdapter(fm) {

        /**
         * The pager receives the same fragment instances held in the list; no new fragments are
         * created here.
         */
        override fun getItem(position: Int): Fragment {
            return data[position]
        }

        override fun instantiateItem(container: View, position: Int): Any {
            return super.instantiateItem(container, position)
        }

        override fun getCount(): Int {
            // This is equivalent to data.size. An empty list gives 0 pages.
            return if (data.isNotEmpty()) data.size else 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // titlList must be at least as long as data, or this throws IndexOutOfBoundsException.
            return titlList[position]
        }

        /**
         * setVideoDetails installs a new adapter each time rather than calling
         * notifyDataSetChanged on this one.
         */
        override fun getItemPosition(`object`: Any): Int {
            // 重点：当数量有变化的时候，重新刷新页面
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun setLayout() = R.layout.v7_activity_infomation_video_layout

    override fun setActivityPageName() = "视频详情-服装"

    /**
     * The icon is set from the reported state, and the change is then posted with the subject id
     * and desc "1" or "0", so that subscribers can refresh their own favourite marks.
     */
    override fun setCollectionStatus(collectionStatus: Boolean) {
        this.mCollectionStatus = collectionStatus

        if (mCollectionStatus) {
            val mCollectionView = findViewById<FontIconView>(R.id.folder_share)
            mCollectionView?.text = resources.getString(R.string.v7_like_fill)
            mCollectionView?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            val mCollectionView = findViewById<FontIconView>(R.id.folder_share)
            mCollectionView?.text = resources.getString(R.string.v7_like)
            mCollectionView?.setTextColor(Color.BLACK)

        }

        val messageBean = MessageBean()
        messageBean.messageType = "refresh_video_fav_status"
        messageBean.message = subjectId
        if (mCollectionStatus) {
            messageBean.desc = "1"
        } else {
            messageBean.desc = "0"
        }
        EventBus.getDefault().post(messageBean)

    }
}
