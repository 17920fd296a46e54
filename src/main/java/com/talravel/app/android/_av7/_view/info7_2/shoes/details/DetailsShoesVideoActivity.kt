/*
 * Plays one video item passed in the launch intent and shows, under the player, a pager of related
 * videos and related themes loaded through InfoVideoPresenter. initData reads the intent, sets up
 * the like and back buttons and the player, then asks the presenter for related content. The
 * answer arrives in setVideoDetails, which builds one fragment for each non-empty list and decides
 * which tab headers and indicators are visible. The like button goes through the presenter, and
 * setCollectionStatus redraws the icon and posts the new state on EventBus. Player state follows
 * the activity: it pauses in onPause, is released in onDestroy, and the players get the first
 * chance to handle back presses.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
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
import com.talravel.app.android._av7._view.info.VideoDetailsRelativeThemeFragment
import com.talravel.app.android._av7._view.info.VideoDetailsRelativeVideoFragment
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView

import org.greenrobot.eventbus.EventBus

class DetailsShoesVideoActivity : BaseActivity(), InfoVideoContract.ViewInfo {
    override fun initPresenter() {
        // Passes this activity both as context and as the ViewInfo view that receives
        // setVideoDetails and setCollectionStatus.
        presenter = InfoVideoPresenter(this, this)
    }

    override fun initView() {
        videoView = findViewById(R.id.v7_video_player)
        mViewPger = findViewById(R.id.v7_video_view_pager)
    }


    override fun initData() {
        mItem = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        // If the item is null, setup stops after the toast, so none of the buttons, the player or
        // the pager get wired up.
        if (mItem == null) {
            ToastUtils.showShort("出错了")
            return
        }
        mChannle = intent.getStringExtra("channel")
        // A missing is_try becomes an empty string; setVideoDetails treats it like any value other
        // than "1" and passes "0" to the fragments.
        isTry = intent.getStringExtra("is_try") ?: ""
        // The starting like state comes from the item's isFav; after that it changes only through
        // setCollectionStatus.
        mCollectionStatus = mItem?.isFav ?: false
        subjectId = mItem?.id
        val title = findViewById<SkipTextView>(R.id.education_details_new_title)
        title?.text = "${mItem?.title}"
        // Tapping the icon sends a delete or an add depending on the current state, with an empty
        // id if the item has none. The icon itself changes only when setCollectionStatus is
        // called.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCollectionStatus) {
                    presenter?.deletelCollection(subjectId ?: "", 600, "-1")
                } else {
                    presenter?.startCollection(subjectId ?: "", 500, "-1")
                }
            }
        })
        // Uses the same icon mapping as setCollectionStatus: the filled glyph in color_ff3c74 when
        // liked, the outline glyph in black otherwise.
        if (mCollectionStatus) {
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like_fill)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        }
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        videoView?.setImage(this, mItem?.title_picture)
        videoView?.setUp(mItem?.video_url, JZVideoPlayer.SCREEN_LAYOUT_NORMAL, "" + this.title.toString())
        // A simulated tap on the start button starts playback as soon as the screen opens.
        videoView?.startButton?.performClick()
        this.initPlayerConfig()
        // Requests page 1 of related content for this item and channel, using an empty ListBean if
        // the item is null.
        this.presenter?.getVideoDetailsList(mItem
                ?: InfomationImageListBean.ResultBean.ListBean(), mChannle, 1)
        mViewPger?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Swaps the indicators only when both tabs exist. Page 0 is related videos and
                // page 1 is related themes, the order in which setVideoDetails adds them.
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
        })
        // The header taps jump the pager only when both tabs exist. With a single tab, page 0 is
        // the only page.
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
    }

    private var mViewPger: ViewPager? = null
    private var mChannle: String? = null
    private var videoView: JZVideoPlayerStandard? = null
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    private var isTry: String? = null
    private var presenter: InfoVideoPresenter? = null
    /**
     * Titles and fragments share the same index for BaseViewPagerAdapter; setVideoDetails clears
     * and refills both on each call.
     */
    private var titleList: ArrayList<String> = ArrayList()
    private var fragmentList: ArrayList<BaseFragment> = ArrayList()
    /**
     * Set by setVideoDetails when the matching list is non-empty; tab switching acts only when
     * both are true.
     */
    private var hasTheme = false
    private var hasVideo = false

    /**
     * 初始化播放器配置
     */
    private fun initPlayerConfig() {
        // These fields are static on the player classes, so the settings reach every player in the
        // process. Progress saving is turned off for video and mp3 players, and the Wi-Fi tip
        // counts as already shown.
        JZVideoPlayerStandard.SAVE_PROGRESS = false
        JZMp3Player.SAVE_PROGRESS = false
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true
        this.videoView?.releaseFullScreen()
        // Fullscreen is always landscape, while normal mode follows the sensor within portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /**
     * The video fragment is added first and the theme fragment second, so when both exist page 0
     * is videos and page 1 is themes. If only one exists, it is page 0. Example: an empty list
     * with two pictures gives one theme page, hides the video header and shows the theme
     * indicator.
     */
    override fun setVideoDetails(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, pic_list: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
        titleList.clear()
        fragmentList.clear()
        if (list.isEmpty().not()) {
            titleList.add("相关视频")
            hasVideo = true
            findViewById<LinearLayout>(R.id.v7_video_rea_video_container)?.visibility = View.VISIBLE
            val fmg = VideoDetailsRelativeVideoFragment()
            val infoBundle = Bundle()
            infoBundle.putString("type", "1")
            // The whole related-video list goes to the fragment as one Serializable under "item".
            infoBundle.putSerializable("item", list)
            infoBundle.putString("channel", mChannle)
            infoBundle.putString("Is_shoes_puya", "1")
            // Only an exact "1" is passed on as "1"; null, empty or any other value becomes "0".
            if (TextUtils.equals(isTry, "1")) {
                infoBundle.putString("is_try", "1")
            } else {
                infoBundle.putString("is_try", "0")
            }
            fmg.arguments = infoBundle
            fragmentList.add(fmg)
        } else {
            findViewById<LinearLayout>(R.id.v7_video_rea_video_container)?.visibility = View.GONE
        }
        if (pic_list.isNotEmpty()) {
            hasTheme = true
            findViewById<LinearLayout>(R.id.v7_video_rea_theme_container)?.visibility = View.VISIBLE
            titleList.add("相关主题")
            val fmg = VideoDetailsRelativeThemeFragment()
            val infoBundle = Bundle()
            infoBundle.putString("type", "1")
            infoBundle.putSerializable("item", pic_list)
            infoBundle.putString("channel", mChannle)
            infoBundle.putString("Is_shoes_puya", "1")
            if (TextUtils.equals(isTry, "1")) {
                infoBundle.putString("is_try", "1")
            } else {
                infoBundle.putString("is_try", "0")
            }
            // The theme fragment also gets the current item, or an empty ListBean if there is
            // none.
            infoBundle.putSerializable("itemBean", mItem
                    ?: InfomationImageListBean.ResultBean.ListBean())
            fmg.arguments = infoBundle
            fragmentList.add(fmg)
        } else {
            findViewById<LinearLayout>(R.id.v7_video_rea_theme_container)?.visibility = View.GONE
        }
        // If both lists are empty, no adapter is set and both headers stay gone.
        if (fragmentList.isNotEmpty()) {
            val adapter = BaseViewPagerAdapter(supportFragmentManager, fragmentList, titleList)
            findViewById<ViewPager>(R.id.v7_video_view_pager)?.adapter = adapter
        }
        // When both tabs exist, the indicators are left as they are and then follow
        // onPageSelected.
        if (hasTheme && hasVideo) {
        } else if (hasTheme && !hasVideo) {
            findViewById<View>(R.id.v7_video_rea_theme)?.visibility = View.VISIBLE
        } else if (!hasTheme && hasVideo) {
            findViewById<View>(R.id.v7_video_rea_video)?.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Each player class can handle the back press first; the activity goes back only if
        // neither reports that it did.
        if (Jzvd.backPress()) return
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        // Pauses both player families together with the activity.
        Jzvd.goOnPlayOnPause()
        JZVideoPlayer.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player of both families when the screen is destroyed.
        Jzvd.releaseAllVideos()
        JZVideoPlayer.releaseAllVideos()
    }

    /**是否收藏 */
    private var mCollectionStatus = false
    private var subjectId: String? = null
    /**
     * 设置收藏显示状态
     * @param collectionStatus
     */
    override fun setCollectionStatus(collectionStatus: Boolean) {
        mCollectionStatus = collectionStatus
        if (mCollectionStatus) {
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like_fill)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        }
        val mMessageBean = MessageBean()
        mMessageBean.messageType = "refresh_video_fav_status"
        mMessageBean.message = subjectId
        if (mCollectionStatus) {
            mMessageBean.desc = "1"
        } else {
            mMessageBean.desc = "0"
        }
        EventBus.getDefault().post(mMessageBean)
    }

    /**
     * Serves fixed fragment instances in list order; titlList must have an entry at every index of
     * data, or getPageTitle fails.
     */
    class BaseViewPagerAdapter<T : BaseFragment> : FragmentStatePagerAdapter {
        private val data: ArrayList<T>
        private val titlList: ArrayList<String>

        constructor(fm: FragmentManager, data: ArrayList<T>, titlList: ArrayList<String>) : super(fm) {
            this.data = data
            this.titlList = titlList
        }

        override fun getItem(position: Int): Fragment {
            return data[position]
        }

        /**
         * 实例化指定位置的页面
         * @param container
         * @param position
         * @return
         */
        override fun instantiateItem(container: View, position: Int): Any {
            return super.instantiateItem(container, position)
        }

        /**
         * 得到viewpager的大小
         * @return
         */
        override fun getCount(): Int {
            // Returns data.size; an empty list gives 0 either way.
            return if (data.isNotEmpty()) data.size else 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titlList[position]
        }

        /**
         * 这个方法用来告诉ViewPager就是数据源改变了。
         * @param object
         * @return
         */
        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the ViewPager treat every page as changed on a data-set change,
            // so it rebuilds pages instead of keeping the old fragments.
            return POSITION_NONE
        }

    }

    override fun setLayout(): Int = R.layout.v7_activity_infomation_video_layout

    override fun setActivityPageName(): String {
        return "视频详情-鞋包"
    }
}
