/*
 * Shows a swipeable picture detail screen whose pictures come from WeakDataHolder under
 * "FolderSubject", with a collapsing header and a tabbed two-column grid of related items below.
 * initView reads the intent extras and binds the tab views, and initData depends on those fields,
 * so it must run after initView. initData feeds the list to initViewPager, either directly or
 * through the presenter, and registers the app bar and button listeners. Each page selection
 * updates mPosition, the pager height, the like icon and the tag strip, then asks the presenter
 * for bottom data, which comes back through setBottomView and initBottomViewUI. mPosition is the
 * shared index that the like buttons, sharing, the "more" footer and the favourite callbacks all
 * use to find the current picture in MyPagerAdapter.
 */
package com.talravel.app.android._av7._view.info

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PictureImageContract
import com.talravel.app.android._av7._presenter.PictureImagePresenter
import com.talravel.app.android._av7.adapter.DetailsAdapter
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNew
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.AppBarStateChangeListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.socialize.UMShareAPI

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsPictureActivity : BaseActivity(), PictureImageContract.ViewInfo {

    /**
     * Stays null until the first initViewPager call. The click handlers below return early while
     * it is null, and setCurrentCollectionStatus then shows the "not liked" icon.
     */
    var adapter: MyPagerAdapter? = null
    var arrList:ArrayList<String>?=null

    var mCurrentPictureId: String?=null

    private var startTime: Long = 0
    var presenter: PictureImagePresenter? = null

    private var isClosed: Boolean = false
    private var hasSubsidiary: Boolean = false
    private var hasTheme: Boolean = false
    private var hasRecommend: Boolean = false


    private var mViewPager: ViewPager? = null

    private var futuText: FontIconView? = null
    private var futuTextLine: View? = null

    private var themText: FontIconView? = null
    private var themTextLine: View? = null

    private var recomendText: FontIconView? = null
    private var recomendTextLine: View? = null

    var mListAdapter: DetailsAdapter? = null

    var futuContainer: LinearLayout? = null
    var themeConteainer: LinearLayout? = null
    var recomendContainer: LinearLayout? = null

    var barLayout: AppBarLayout? = null


    var mRecyclerView: RecyclerView? = null

    var mFileData: String? = ""//图搜图数据ID
    /**
     * Holds the "is_try" extra, or "" when absent. It is passed to both adapters, and when a theme
     * screen is opened only the exact value "1" is forwarded as "1"; every other value becomes
     * "0".
     */
    private var isTry = ""

    var mTagId: String? = ""

    var mCurrentId: String? = ""

    var mFoldId: String? = ""

    /**
     * Defaults to -1 when the extra is missing. No branch in initData matches -1, so no picture
     * list is loaded in that case.
     */
    var mDetailsType: Int = -1

    /**
     * Millisecond timestamp string captured in initView. It is sent to ChooesGalleryActivity as
     * "time", and updateUserInfos acts on a gallery-choice event only when that event's desc
     * equals this value, which ties the event to this screen instance.
     */
    private var mOpenTime = ""

    var mKeyWords: String? = ""


    override fun initPresenter() {
        presenter = PictureImagePresenter(this, this)
    }

    override fun initView() {
        mOpenTime = System.currentTimeMillis().toString() + ""
        // Missing extras fall back to position 0 and page 1. The string extras below become null
        // when absent.
        mPosition = intent.getIntExtra("position", 0)
        mPage = intent.getIntExtra("page", 1)
        mListType = intent.getStringExtra("data_type_v7")

        mDetailsType = intent.getIntExtra("detail_type", -1)
        mChannel = intent.getStringExtra("channel")
        mKeyWords = intent.getStringExtra("key_words")
        mCurrentPictureId=intent.getStringExtra("V7_CURRENT_PICTURE_ID_fafaf")
        mGalleryId=intent.getStringExtra("V7_GALLERY_ID_gallery_id")
        // Stays null when the extra is missing, because the cast is to a nullable list.
        arrList=intent.getSerializableExtra("v7_filter_id_list") as ArrayList<String>?

        mFoldId = intent.getStringExtra("fold_id")
        val item = intent.getSerializableExtra("item")


        mCurrentId = intent.getStringExtra("MOTO_ID")
        mTagId = intent.getStringExtra("tag_id_7_0")


        isTry = intent.getStringExtra("is_try") ?: ""
        mFileData = intent.getStringExtra("FILE_DATA_search_image_by_image")

        // mItem is assigned only when an "item" extra exists; otherwise it keeps its null default.
        if (item != null) {
            mItem = item as InfomationImageListBean.ResultBean.ListBean
        }

        mViewPager = findViewById<ViewPager>(R.id.picture_view_pager)
        titileRoot = findViewById(R.id.titile_root_view)

        futuText = findViewById(R.id.btn_futu_text)
        futuTextLine = findViewById(R.id.btn_futu_text_line)

        themText = findViewById(R.id.btn_them_text)
        themTextLine = findViewById(R.id.btn_them_text_line)

        recomendText = findViewById(R.id.btn_rec_text)
        recomendTextLine = findViewById(R.id.btn_rec_text_line)

        futuContainer = findViewById(R.id.fu_tu_container)
        barLayout = findViewById(R.id.app_bar)

        // Each tab exists twice, once under a plain id and once under an id ending in an
        // underscore. Both copies get the same handler, so either one selects the same tab. The
        // first tab maps to indicator 0 and adapter type 1, so the indicator index is always the
        // type minus one.
        futuContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setCurrentIndicater(0)
                mListAdapter?.setType(1)
            }

        })


        val futuContainer_ = findViewById<LinearLayout>(R.id.fu_tu_container_)

        futuContainer_?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setCurrentIndicater(0)
                mListAdapter?.setType(1)
            }
        })


        // The theme tab maps to adapter type 2 and indicator 1.
        themeConteainer = findViewById(R.id.theme_container)
        themeConteainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mListAdapter?.setType(2)
                setCurrentIndicater(1)

            }
        })

        val themeConteainer_ = findViewById<LinearLayout>(R.id.theme_container_)
        themeConteainer_?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mListAdapter?.setType(2)
                setCurrentIndicater(1)

            }
        })

        // The recommend pair uses rec_container_ and rec_container__, unlike the other pairs. The
        // field keeps the single-underscore view, which initBottomViewUI and stopScrolling use.
        // This tab maps to type 3 and indicator 2.
        recomendContainer = findViewById(R.id.rec_container_)
        recomendContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setCurrentIndicater(2)

                mListAdapter?.setType(3)

            }
        })

        val recomendContainer_ = findViewById<LinearLayout>(R.id.rec_container__)
        recomendContainer_?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setCurrentIndicater(2)
                mListAdapter?.setType(3)

            }
        })




        mRecyclerView = findViewById(R.id.pin_details_recy)


    }

    override fun initData() {

        // Every branch reads the same holder key but casts it to a different element type. Types 1
        // and 6 expect PicListBean and go straight to initViewPager. Types 2, 3, 5, 7, 8, 9 and 10
        // expect ListBean and go to the presenter. An empty list leaves the pager without an
        // adapter.
        try {
            if(mDetailsType==2||mDetailsType==10){
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")as ArrayList<InfomationImageListBean.ResultBean.ListBean>

                if (listData.isNotEmpty()) {
                    presenter?.setImageViewPager(listData, false)
                }

            }else if (mDetailsType == 1) {
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<FolderSubjectBean.ResultBean.PicListBean>


                if (listData.isNotEmpty()) {
                    initViewPager(listData, false)

                }
            } else if (mDetailsType == 3) {
                //获取专题数据或者是其他
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<InfomationImageListBean.ResultBean.ListBean>


                if (listData.isNotEmpty()) {
                    presenter?.setImageViewPager(listData, false)

                }
            } else if (mDetailsType == 5) {
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<InfomationImageListBean.ResultBean.ListBean>


                if (listData.isNotEmpty()) {
                    presenter?.setImageViewPager(listData, false)

                }
            } else if (mDetailsType == 6) {
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<FolderSubjectBean.ResultBean.PicListBean>


                if (listData.isNotEmpty()) {
                    initViewPager(listData, false)

                }
            } else if (mDetailsType == 7 || mDetailsType == 8) {
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<InfomationImageListBean.ResultBean.ListBean>


                if (listData.isNotEmpty()) {
                    presenter?.setImageViewPager(listData, false)

                }
            } else if (mDetailsType == 9) {
                val listData = WeakDataHolder.getInstance().getData("FolderSubject")
                        as ArrayList<InfomationImageListBean.ResultBean.ListBean>


                if (listData.isNotEmpty()) {
                    presenter?.setImageViewPager(listData, false)

                }
            }
        } catch (e: Exception) {
            LogUtils.e("details_picture_details-----"+e.toString())
        }

        // The expanded and collapsed header views are swapped on the two end states. The indicator
        // row is shrunk to zero height when collapsed and restored as soon as the bar starts to
        // open again.
        barLayout?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?, verticalOffset: Int) {
                LogUtils.e("onStateChanged---> ${appBarLayout?.totalScrollRange}" + "    " + verticalOffset)

                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    findViewById<View>(R.id.expand_view)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.collaps_view)?.visibility = View.GONE
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    findViewById<View>(R.id.collaps_view)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.expand_view)?.visibility = View.GONE

                    // Setting the height to 0 and reassigning the params makes the view relayout
                    // with the indicator row hidden.
                    val layoutPrams = findViewById<LinearLayout>(R.id.indecation_container)?.layoutParams
                    layoutPrams?.height = 0
                    findViewById<LinearLayout>(R.id.indecation_container)?.layoutParams = layoutPrams
                    LogUtils.e("onOffsetChanged--->layoutParams---" + findViewById<LinearLayout>(R.id.indecation_container)?.layoutParams?.height)


                } else {
                    // This branch acts only on the first intermediate offset after a collapse,
                    // while expand_view is still hidden, so ordinary scrolling between the states
                    // does not relayout on every offset.
                    if (findViewById<View>(R.id.expand_view)?.visibility != View.VISIBLE) {
                        findViewById<View>(R.id.expand_view)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.collaps_view)?.visibility = View.GONE
                        var layoutPrams = findViewById<LinearLayout>(R.id.indecation_container)?.layoutParams

                        // Any height under 10 px counts as shrunk, including the 0 set on
                        // collapse. The row then gets 46 dp back, for example 138 px at 3x
                        // density. MATCH_PARENT and WRAP_CONTENT are negative, so they would also
                        // be replaced here.
                        if ((layoutPrams?.height ?: 0) < 10) {
                            layoutPrams?.height = SizeUtils.dp2px(46f)
                            findViewById<LinearLayout>(R.id.indecation_container)?.layoutParams = layoutPrams
                        }


                        LogUtils.e("onOffsetChanged---->关闭中----------------------")
                    }
                }
            }
        })


        findViewById<ImageView>(R.id.v7_folder_pic_details_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<ImageView>(R.id.v7_folder_pic_details_back_)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                finish()
            }
        })

        // If the current picture is already a favourite, the presenter removes it. Otherwise the
        // user picks a gallery in ChooesGalleryActivity, and that choice comes back through the
        // "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" event. A null isFav counts as not a
        // favourite. Any failure, such as mPosition lying outside the list, is swallowed silently.
        findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (adapter == null) return

                try {
                    val currentItem = adapter?.getCurrentItem(mPosition)
                    val isCollection = if (currentItem?.isFav !=null) currentItem?.isFav!! else false
                    if (isCollection) {
                        //已收藏，可取消收藏
                        presenter?.deleteCollection(currentItem?.id,mDetailsType)//已收藏-》取消收藏，
                    } else {
                        //未收藏，可收藏到某个图集,请选择收藏到的图集
                        val intent = Intent(this@DetailsPictureActivity, ChooesGalleryActivity::class.java)
                        // This is always false here, because this branch runs only when isFav is
                        // not true.
                        intent.putExtra("fav", currentItem?.isFav ?: false)
                        intent.putExtra("time",mOpenTime)
                        startActivity(intent)

                    }
                }catch (ex:Exception){

                }

            }
        })

        // Twin of the handler above, bound to the like icon that has no underscore, so both header
        // variants behave the same.
        findViewById<ImageView>(R.id.v7_folder_pic_details_like)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (adapter == null) return

                try {
                    val currentItem = adapter?.getCurrentItem(mPosition)
                    val isCollection = if (currentItem?.isFav !=null) currentItem?.isFav!! else false
                    if (isCollection) {
                        //已收藏，可取消收藏
                        presenter?.deleteCollection(currentItem?.id,mDetailsType)//已收藏-》取消收藏，
                    } else {
                        //未收藏，可收藏到某个图集,请选择收藏到的图集
                        val intent = Intent(this@DetailsPictureActivity, ChooesGalleryActivity::class.java)
                        intent.putExtra("fav", currentItem?.isFav ?: false)
                        intent.putExtra("time",mOpenTime)
                        startActivity(intent)

                    }
                }catch (ex:Exception){

                }



            }
        })


    }


    var mPage: Int = 1
    /**
     * Index of the page on screen. It is seeded from the "position" extra and rewritten in
     * onPageSelected before any other per-page work runs.
     */
    var mPosition: Int = 0
    var mListType: String? = ""

    var mItem: InfomationImageListBean.ResultBean.ListBean? = null

    var mChannel: String? = ""

    var mGalleryId:String?=null

    /**
     * Only the first call builds the adapter, wires the listeners and loads the starting page.
     * Later calls append when loadMore is true and otherwise do nothing. The adapter keeps the
     * same ArrayList that is passed on the first call, and addData appends into it, so listData in
     * onPageSelected also sees pages appended later.
     */
    override fun initViewPager(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean) {
        if (adapter == null) {
            adapter = MyPagerAdapter(this, listData, isTry)
            adapter?.setOnImageLoadListener(object : MyPagerAdapter.OnImageLoadListener {
                // Saves both URLs for doShare before the share window opens, because the share
                // action reads them from these fields rather than from the current item.
                override fun onLongClicked(imageUrl: String, shareUrl: String) {
                    mDownLoadUrl = imageUrl
                    mShareUrl = shareUrl
                    //1.显示分享的dialog
                    LogUtils.e("onLongClicked-share_url:" + mShareUrl)
                    LogUtils.e("onLongClicked-down_url = " + mDownLoadUrl)
                    showShareWindow(mViewPager, -1)
                }

                // Heights that arrive for neighbour pages loading off screen are ignored. For
                // example, if page 4 finishes loading while page 3 is shown, the pager keeps page
                // 3's height.
                override fun onImageLoad(position: Int, height: Int) {
                    if (position == mPosition) {
                        setViewPagerHeight(height)
                    }
                }
            })
            mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // mPosition must be updated first, because setCurrentCollectionStatus and the
                // later bottom-data handling read it. A page whose image height is not cached yet
                // gives -1, which setViewPagerHeight ignores, so the previous height stays until
                // onImageLoad reports the real one.
                override fun onPageSelected(position: Int) {
                    mPosition = position
                    setViewPagerHeight(adapter?.getItemHeight(position) ?: -1)
                    setCurrentCollectionStatus()
                    setTagListRecycler(listData[position])
                    // The position is passed along so that initBottomViewUI can drop results that
                    // arrive after the user has already swiped to another page.
                    presenter?.loadDetailsBottomData(listData[position], position)
                }
            })
            try {
                mViewPager?.adapter = adapter
                // Setting currentItem after the adapter is attached shows the starting page. The
                // explicit calls below are still needed to load that page's icon, tags and bottom
                // data.
                mViewPager?.currentItem = mPosition
                setCurrentCollectionStatus()

                // ViewPager treats limits below 1 as 1, so one page on each side is still kept
                // alive.
                mViewPager?.offscreenPageLimit = 0
                // An out-of-range mPosition throws here and is swallowed. The pager stays
                // attached, but the tags and bottom data are not loaded.
                val currentItem = listData[mPosition]
                setTagListRecycler(currentItem)

                //加载底部推荐数据
                presenter?.loadDetailsBottomData(listData[mPosition],mPosition)
            } catch (ex: Exception) {
            }
        } else {
            if (loadMore) {
                adapter?.addData(listData)
            }
        }
    }

    /**
     * tagPage is ignored. The two lists are forwarded together with the current picture id, or ""
     * when there is no adapter, and mPosition, so the similar-picture request can be tagged with
     * the page it belongs to.
     */
    override fun setBottomView(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, tagPage: Int) {
        presenter?.getSimilarPic(adapter?.getCurrentItem(mPosition)?.id ?:"",201,"1", picture_list, subsidiary_list,mPosition)
    }

    override fun initBottomViewUI(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>,
                                  subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>,
                                  list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                                  page: Int) {
        // Drops responses for a page that is no longer shown. For example, data requested for page
        // 2 arrives after a swipe to page 3, so 2 != 3 and nothing is updated.
        if (mPosition!=page) return

        // Subsidiary items are copied into the ListBean shape that DetailsAdapter takes. The
        // isRight flags are copied into a fresh IsRightBean only when the source has one, and
        // attr_tag is not copied for these items.
        val subList = java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>()//关联的专题ID
        if (subsidiary_list.size > 0) {
            for (item in subsidiary_list) {
                val bean = item
                val itemS = InfomationImageListBean.ResultBean.ListBean()
                itemS.title = bean.title
                itemS.id = bean.id

                if (bean.isRight != null) {
                    if (itemS.isRight == null) {
                        itemS.isRight = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                    }
                    itemS.isRight.isRightB = bean.isRight.isRightB
                    itemS.isRight.isRightD = bean.isRight.isRightD
                    itemS.isRight.isRightS = bean.isRight.isRightS
                }

                itemS.title_picture = bean.title_picture
                itemS.vip_picture = bean.vip_picture
                itemS.temp_type = bean.temp_type
                itemS.type = bean.type
                itemS.isFav = bean.isFav

                subList.add(itemS)
            }

            // The first tab, in both copies, is shown only when there is at least one subsidiary
            // item.
            if (futuContainer != null) {
                futuContainer?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.fu_tu_container_)?.visibility = View.VISIBLE
            }
        } else {
            if (futuContainer != null) {
                futuContainer?.visibility = View.GONE//无关联项目过滤掉
                findViewById<LinearLayout>(R.id.fu_tu_container_)?.visibility = View.GONE
            }

        }


        val pictureList = java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>()


        if (picture_list.size > 0) {

            LogUtils.e("setBottomView--->picture_list 有")

            for (item in picture_list) {
                val bean = item
                val beanNew = InfomationImageListBean.ResultBean.ListBean()
                beanNew.title = bean.title
                beanNew.title_picture = bean.title_picture
                beanNew.temp_type = bean.temp_type
                beanNew.type = bean.type
                beanNew.isFav = bean.isFav

                if (bean.isRight != null) {
                    if (beanNew.isRight == null) {
                        beanNew.isRight = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                    }
                    beanNew.isRight.isRightB = bean.isRight.isRightB
                    beanNew.isRight.isRightD = bean.isRight.isRightD
                    beanNew.isRight.isRightS = bean.isRight.isRightS
                }
                beanNew.id = bean.id

                // Tags are copied deeply, one new AttrTagBean per source tag. A null or empty
                // source list leaves attr_tag untouched on the new bean.
                if (bean.attr_tag != null && bean.attr_tag.size > 0) {
                    beanNew.attr_tag = java.util.ArrayList()
                    for (tag in bean.attr_tag) {
                        val tagBean = InfomationImageListBean.ResultBean.ListBean.AttrTagBean()
                        tagBean.name = tag.name
                        tagBean.pid = tag.pid
                        tagBean.tag_id = tag.tag_id
                        tagBean.tag_str = tag.tag_str
                        tagBean.tag_str_zh = tag.tag_str_zh
                        beanNew.attr_tag.add(tagBean)
                    }
                }

                pictureList.add(beanNew)
            }


            // The theme tab, in both copies, is shown only when picture_list has entries.
            if (themeConteainer != null) {
                themeConteainer?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.theme_container_)?.visibility = View.VISIBLE
            }

        } else {
            if (themeConteainer != null) {
                themeConteainer?.visibility = View.GONE//无主题过滤掉
                findViewById<LinearLayout>(R.id.theme_container_)?.visibility = View.GONE
            }

          LogUtils.e("setBottomView--->picture_list me有")
        }


        // When all three lists are empty, the recommend tab is the only one left. It is then drawn
        // left-aligned and bold with an 18 dp margin, and its underline is hidden through
        // hideRecommendLine, which setCurrentIndicater(2) reads.
        hideRecommendLine = false
        if (list.isEmpty() && subList.isEmpty() && pictureList.isEmpty()) {
            recomendContainer?.gravity = Gravity.LEFT


            hideRecommendLine = true
            findViewById<FontIconView>(R.id.btn_rec_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            var params = findViewById<FontIconView>(R.id.btn_rec_text)?.layoutParams

            (params as LinearLayout.LayoutParams).setMargins(SizeUtils.dp2px(18f), 0, 0, 0)

        } else {
            findViewById<FontIconView>(R.id.btn_rec_text)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            var params = findViewById<FontIconView>(R.id.btn_rec_text)?.layoutParams
            (params as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)

            hideRecommendLine = false
            recomendContainer?.gravity = Gravity.CENTER
        }

        // The recommend tab is always visible, even when the other two tabs are hidden.
        recomendContainer?.visibility = View.VISIBLE


        // The grid's initial data and type follow which lists have content. With subsidiary items
        // it shows subList as type 1, whether or not pictures exist. With only pictures it shows
        // pictureList as type 2. With neither it shows the similar list as type 3. An existing
        // adapter is reused with setNewData instead of being rebuilt.
        if (subList.isNotEmpty() && pictureList.isNotEmpty()) {
            LogUtils.e("initBottomViewUI--------------------------1")

            mRecyclerView?.visibility = View.VISIBLE

            if (mListAdapter == null) {
                // Two-column vertical staggered grid. The layout manager and adapter are created
                // only on the first result, so a later result never resets the scroll layout.
                val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                mRecyclerView?.layoutManager = mLayoutManager
                mListAdapter = DetailsAdapter(R.layout.v7_item_details_picture_list_layout, subList, isTry)
                mListAdapter?.setEmptyView(getEmptyView())
                // A new footer view is inflated on every call, so each update gets its own click
                // handler bound to the current state.
                mListAdapter?.setOtherList(subList, pictureList, list, 1, getBottomViewMore())
                mRecyclerView?.adapter = mListAdapter
            } else {
                mListAdapter?.setNewData(subList)
                mListAdapter?.setOtherList(subList, pictureList, list, 1, getBottomViewMore())
            }
        } else if (subList.isNotEmpty() && pictureList.isEmpty()) {
            mRecyclerView?.visibility = View.VISIBLE
            LogUtils.e("initBottomViewUI--------------------------2")

            if (mListAdapter == null) {
                val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                mRecyclerView?.layoutManager = mLayoutManager
                mListAdapter = DetailsAdapter(R.layout.v7_item_details_picture_list_layout, subList, isTry)
                mListAdapter?.setEmptyView(getEmptyView())
                mListAdapter?.setOnStyleChangedListener(object : DetailsAdapter.OnStyleChangedListener {
                    override fun onStyleChanged(type: Int) {
                    }
                })
                mListAdapter?.setOtherList(subList, pictureList, list, 1, getBottomViewMore())
                mRecyclerView?.adapter = mListAdapter


            } else {
                mListAdapter?.setNewData(subList)
                mListAdapter?.setOtherList(subList, pictureList, list, 1, getBottomViewMore())
            }
        } else if (subList.isEmpty() && pictureList.isNotEmpty()) {
            LogUtils.e("initBottomViewUI--------------------------3")

            mRecyclerView?.visibility = View.VISIBLE
            if (mListAdapter == null) {
                val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                mRecyclerView?.layoutManager = mLayoutManager
                mListAdapter = DetailsAdapter(R.layout.v7_item_details_picture_list_layout, pictureList, isTry)
                mListAdapter?.setEmptyView(getEmptyView())
                mListAdapter?.setOnStyleChangedListener(object : DetailsAdapter.OnStyleChangedListener {
                    override fun onStyleChanged(type: Int) {
                    }
                })
                mListAdapter?.setOtherList(subList, pictureList, list, 2, getBottomViewMore())
                mRecyclerView?.adapter = mListAdapter
            } else {
                mListAdapter?.setNewData(pictureList)
                mListAdapter?.setOtherList(subList, pictureList, list, 2, getBottomViewMore())

            }
        } else if (subList.isEmpty() && pictureList.isEmpty()) {
            LogUtils.e("initBottomViewUI--------------------------4")

            mRecyclerView?.visibility = View.VISIBLE
            if (mListAdapter == null) {
                val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


                mRecyclerView?.layoutManager = mLayoutManager
                mListAdapter = DetailsAdapter(R.layout.v7_item_details_picture_list_layout, list, isTry)
                mListAdapter?.setEmptyView(getEmptyView())
                mListAdapter?.setOtherList(subList, pictureList, list, 3, getBottomViewMore())
                mListAdapter?.setOnStyleChangedListener(object : DetailsAdapter.OnStyleChangedListener {
                    override fun onStyleChanged(type: Int) {
                    }
                })
                mRecyclerView?.adapter = mListAdapter
            } else {
                mListAdapter?.setOtherList(subList, pictureList, list, 3, getBottomViewMore())
                mListAdapter?.setNewData(list)
            }


        }



        // The indicator follows whatever type the adapter reports, with types 1 to 3 mapping to
        // indicators 0 to 2. With no adapter (-1) or any other value, the indicator is left as it
        // was.
        val currentIndex =  mListAdapter?.getCurrentType() ?: -1


        if (currentIndex == 1) {
            setCurrentIndicater(0)
        } else if (currentIndex == 2) {
            setCurrentIndicater(1)
        } else if (currentIndex == 3) {
            setCurrentIndicater(2)
        }

        // With nothing to show below, the header is locked or pushed up by stopScrolling.
        // Otherwise the normal collapse behaviour is restored.
        if (subList.isEmpty() && pictureList.isEmpty() && list.isEmpty()) {
            stopScrolling()
        } else {
            startScrolling()
        }


    }

    private var tagAdapter: PicDetailsTagsAdapterNew?=null
    /**
     * A null or empty attr_tag hides the strip and returns early. The horizontal adapter is built
     * once, from the first non-empty tag list, and later pages only swap its data.
     */
    fun setTagListRecycler(item: FolderSubjectBean.ResultBean.PicListBean) {

        val list = item.attr_tag

        if (list.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.tag_recycler_list)?.visibility = View.GONE
            return
        }
        findViewById<RecyclerView>(R.id.tag_recycler_list)?.visibility = View.VISIBLE
        if (tagAdapter == null) {
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = layoutManager
            tagAdapter = PicDetailsTagsAdapterNew(R.layout.v7_item_details_tags_layout, list!!,1)

            findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = tagAdapter

        } else {
            tagAdapter?.setNewData(list)
        }

    }

    /**
     * Only positive heights are applied. The -1 that getItemHeight returns for an unmeasured image
     * keeps the current pager height.
     */
    fun setViewPagerHeight(height: Int) {

        val params = mViewPager?.layoutParams

        if(height>0){

            params?.height = height

            mViewPager?.layoutParams = params
        }



    }


    /**
     * Highlights one of the three tabs in both header copies: black text and a visible underline
     * for the active tab, grey text and an invisible underline for the others. Index 2 shows its
     * underline only when hideRecommendLine is false. Indices outside 0..2 change nothing.
     */
    private fun setCurrentIndicater(index: Int) {
        if (index == 0) {

            futuText?.setTextColor(resources.getColor(R.color.color_000000))
            futuTextLine?.visibility = View.VISIBLE
            findViewById<FontIconView>(R.id.btn_futu_text_)?.setTextColor(resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.btn_futu_text_line_)?.visibility = View.VISIBLE


            themText?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<FontIconView>(R.id.btn_them_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            themTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_them_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_them_text_line_)?.visibility = View.INVISIBLE

            recomendText?.setTextColor(resources.getColor(R.color.color_999999))
            recomendTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_rec_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_rec_text_line_)?.visibility = View.INVISIBLE

        } else if (index == 1) {

            futuText?.setTextColor(resources.getColor(R.color.color_999999))
            futuTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_futu_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_futu_text_line_)?.visibility = View.INVISIBLE


            themText?.setTextColor(resources.getColor(R.color.color_000000))
            themTextLine?.visibility = View.VISIBLE
            findViewById<FontIconView>(R.id.btn_them_text_)?.setTextColor(resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.btn_them_text_line_)?.visibility = View.VISIBLE

            recomendText?.setTextColor(resources.getColor(R.color.color_999999))
            recomendTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_rec_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_rec_text_line_)?.visibility = View.INVISIBLE


        } else if (index == 2) {

            futuText?.setTextColor(resources.getColor(R.color.color_999999))
            futuTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_futu_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_futu_text_line_)?.visibility = View.INVISIBLE

            themText?.setTextColor(resources.getColor(R.color.color_999999))
            themTextLine?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.btn_them_text_)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.btn_them_text_line_)?.visibility = View.INVISIBLE

            recomendText?.setTextColor(resources.getColor(R.color.color_000000))
            findViewById<FontIconView>(R.id.btn_rec_text_)?.setTextColor(resources.getColor(R.color.color_000000))

            if (hideRecommendLine) {
                findViewById<View>(R.id.btn_rec_text_line_)?.visibility = View.INVISIBLE
                recomendTextLine?.visibility = View.INVISIBLE
            } else {
                findViewById<View>(R.id.btn_rec_text_line_)?.visibility = View.VISIBLE
                recomendTextLine?.visibility = View.VISIBLE
            }


        }
    }

    /**
     * Set by initBottomViewUI before it calls setCurrentIndicater, so the recommend underline
     * matches the current bottom content.
     */
    private var hideRecommendLine: Boolean = false


    /**
     * The list is the same ArrayList the activity passes in, so addData and the activity's page
     * listener share one list. Measured heights are stored per image URL, and events go out
     * through OnImageLoadListener.
     */
    class MyPagerAdapter(private val context: Context, private val list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>,
                         private val isTry: String) : PagerAdapter() {
        /**
         * Keyed by title_picture URL, so two pages with the same image URL share one height entry.
         */
        private var viewHeightMap = HashMap<String, Int>()
        private var listener: OnImageLoadListener? = null

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the inflated view itself, so the key object and the page
            // view are the same object.
            return view == `object`
        }

        override fun getCount(): Int {
            return if (list.isNotEmpty()) list.size else 0
        }

        /**
         * Clears the drawee image before removing the page, so the discarded view no longer holds
         * the image. The cast assumes the item layout's root is a LinearLayout.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            val linearLayout = view as LinearLayout
            try {
                val imageView = linearLayout.findViewById<SimpleDraweeView>(R.id.v7_pic_user_cover)

                imageView.setImageResource(0)
                imageView.setImageDrawable(null)

                System.gc()
                LogUtils.e("destroyItem-->执行完毕")
            } catch (ex: Exception) {
                LogUtils.e("destroyItem-->执行完毕" + ex.toString())
            }


            container.removeView(linearLayout)
            linearLayout.removeAllViews()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(R.layout.v7_item_picture_image_layout, null)
            val sdvHead = view.findViewById<SimpleDraweeView>(R.id.v7_pic_user_cover)
            // Loads title_picture at full screen width. The helper receives viewHeightMap, the
            // listener and the position. getItemHeight reads that same map, and this call is the
            // only place in this file where the listener reaches the image loading that drives
            // onImageLoad.
            ImageLoadUtils.setControllerListenerSaveHeightAndListener(sdvHead, list[position].title_picture, ScreenUtils.getScreenWidth(), viewHeightMap, listener, position)

            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // Prefers vip_picture as the download URL and falls back to title_picture when
                    // it is empty. The share URL becomes "" when absent.
                    var url = list[position].vip_picture
                    if (TextUtils.isEmpty(url)) {
                        url = list[position].title_picture ?: ""
                    }
                    listener?.onLongClicked(url ?: "", list[position].share_url ?: "")
                    return true
                }
            })

            // Builds a viewer list covering every page, using title_picture for all three sizes.
            // It saves the list under "Picture_list" and opens the landscape viewer at the same
            // index. A missing isRight leaves isRightD at its default, because the copy is wrapped
            // in a try.
            view.setOnClickListener {
                if (list.isNotEmpty()) {
                    val listPic = ArrayList<AttachPictureBean.ResultBean>()
                    for (item in list) {
                        val bean = AttachPictureBean.ResultBean()
                        bean.vip_picture = item.title_picture
                        bean.min_picture = item.title_picture
                        bean.app_picture = item.title_picture

                        try {
                            bean.isRightD = item.isRight.isRightD
                        } catch (ex: Exception) {

                        }
                        listPic.add(bean)
                    }

                    if (TextUtils.equals("1", isTry)) {
                    } else {

                    }

                    WeakDataHolder.getInstance().saveData("Picture_list", listPic)
                    val intent = Intent(context, LandScapePictureDetailsActivity::class.java)
                    intent.putExtra("hideDown", 5)
                    intent.putExtra("position", position)
                    context.startActivity(intent)
                }
            }



            // Creating page N removes page N-1's image from Fresco's memory cache. For example,
            // instantiating position 3 evicts list[2].title_picture. Position 0 has no previous
            // page, so nothing is evicted.
            val lastPosition = position - 1//上一张
            if (position > 0) {
                //上一张需要清理缓存
                evictFromDiskCache(list[lastPosition].title_picture ?: "")
            }

            container.addView(view)
            return view
        }

        fun setOnImageLoadListener(ll: OnImageLoadListener) {
            this.listener = ll
        }

        interface OnImageLoadListener {
            fun onLongClicked(imageUrl: String, shareUrl: String)

            fun onImageLoad(position: Int, height: Int)
        }

        /**
         * Returns -1 until a height has been stored for this page's image URL.
         */
        fun getItemHeight(position: Int): Int {
            val item = list[position]
            return if (viewHeightMap.containsKey(item.title_picture)) {
                viewHeightMap[item.title_picture] ?: -1
            } else -1
        }


        /**
         * Has no bounds check: the position must lie inside the list, or an
         * IndexOutOfBoundsException is thrown.
         */
        fun getCurrentItem(position: Int): FolderSubjectBean.ResultBean.PicListBean {

            LogUtils.e("getCurrentItem-->" + list.size + "     position = " + position)
            return list[position]

        }

        /**
         * Appends into the shared list, so the activity's onPageSelected can also index the new
         * pages.
         */
        fun addData(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>) {
            list.addAll(listData)

            notifyDataSetChanged()
        }

        /**
         * Despite its name, this calls Fresco's evictFromMemoryCache. Any parse or pipeline error
         * is swallowed.
         */
        protected fun evictFromDiskCache(url: String) {
            try {

                val uri = Uri.parse("" + url)
                Fresco.getImagePipeline().evictFromMemoryCache(uri)//直观的来看就是从内存缓存中移除
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Both URLs are filled only by a long press on a page, and they keep their last values until
     * the next long press.
     */
    private var mDownLoadUrl = ""
    private var mShareUrl = ""

    /**
     * Type 4 is the save action. It downloads mDownLoadUrl only when the current picture's
     * isRight.isRightD is true, and shows a toast otherwise. Every other type is handed to
     * ShareManagerNew with the saved share and image URLs.
     */
    override fun doShare(type: Int) {
        if (type == 4) {
            //保存
            try {
                val currentItem = adapter?.getCurrentItem(mPosition)

                // A missing isRight means there is no download permission.
                var rightD=if (currentItem?.isRight !=null) currentItem?.isRight!!.isRightD else false
                if (rightD) {
                    //有下载的权限

                    val instance = AsynDownLoagPic(this)
                    instance.execute(mDownLoadUrl)
                } else {
                    ToastUtils.showShort("暂无下载权限!")
                }
            }catch (ex:Exception){

            }

        } else {
            val instance = ShareManagerNew(this, -1)
            instance.initShare(mShareUrl, "", mDownLoadUrl, "", type)
        }
    }

    /**
     * Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {

        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "refresh_image_fav_status" -> {

                    val id = message.message
                    val desc = message.desc
                    LogUtils.e("upDateItemStatus--->" + id + "   " + desc)
                    if (!TextUtils.isEmpty(id)) {
    
                        mListAdapter?.upDateItemStatus(id,desc)
                    }
                }

                "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" -> {


                    LogUtils.e("time===3   "+message.desc+"    "+mOpenTime)

                    // Ignores events that have no gallery id, and events whose desc does not equal
                    // this screen's mOpenTime. This keeps a choice made from another detail screen
                    // from acting here.
                    if (!TextUtils.isEmpty(message.message) && TextUtils.equals(message.desc, mOpenTime)) {
                        var currentItem = adapter?.getCurrentItem(mPosition)

                        // data_type "1" leads to deleteCollection. Any other value leads to
                        // startCollection with the chosen gallery id, which is carried in
                        // message.message.
                        if (TextUtils.equals(message.data_type, "1")) {
                            //默认图集
                            // 取消收藏
                            presenter?.deleteCollection(currentItem?.id,mDetailsType)//如果收藏到了默认图集中，需要调用取消收藏
                        } else {

                            //收藏到图集
                            presenter?.startCollection(currentItem?.id,message.message, mDetailsType)//收藏
                        }
                    }


                }
                else -> {

                }
            }
        }

    }

    /**
     * Stores the new state on the current picture, refreshes both like icons, and broadcasts the
     * change with desc "1" or "0". The broadcast also reaches this activity's own updateUserInfos.
     */
    override fun setFavStatus(collectionStatus: Boolean) {
        val currentItem = adapter?.getCurrentItem(mPosition)
        if (currentItem != null) {
            currentItem?.isFav = collectionStatus
        }
        setCurrentCollectionStatus()//设置收藏状态

        val bean = MessageBean()
        bean.messageType = "refresh_image_fav_status"
        bean.message = currentItem?.id ?: ""
        if (collectionStatus) {
            bean.desc ="1"
        }else{
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)//刷新，替换
        LogUtils.e("upDateItemStatus---> REFRESH_IAMGE_FAV_STATUS  ")
    }

    /**
     * Both header variants have their own like icon pair, and both are updated together. A null
     * isFav, or no adapter at all, shows the "not liked" icons.
     */
    fun setCurrentCollectionStatus() {
        val currentItem = adapter?.getCurrentItem(mPosition)
        val isFav = if (currentItem?.isFav !=null) currentItem?.isFav!! else false
        if (isFav) {
            findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.like_pre)
            findViewById<ImageView>(R.id.v7_folder_pic_details_like)?.setImageResource(R.mipmap.like2_pre)

        } else {
            findViewById<ImageView>(R.id.v7_folder_pic_details_like)?.setImageResource(R.mipmap.like2_nor)
            findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.like_nor)


        }

    }

    /**
     * Measures how far the top of the recommend tab sits above the bottom of the screen and
     * compares that with 150 dp. If there is more room than that, the header's scroll flags are
     * cleared so it stops collapsing. If there is less, the app bar is pushed up by the shortfall.
     * Exactly 150 dp changes nothing.
     */
    internal fun stopScrolling() {
        val params = barLayout?.layoutParams
        val behavior = (params as CoordinatorLayout.LayoutParams).behavior
        if (behavior != null && behavior is AppBarLayout.Behavior) {


            val behavior = behavior

            val location = IntArray(2)
            recomendContainer?.getLocationInWindow(location)
            // This overwrites the window location read on the line above, so dy is the on-screen
            // y.
            recomendContainer?.getLocationOnScreen(location)//获取在整个屏幕内的绝对坐标，注意这个值是要从屏幕顶端算起，也就是包括了通知栏的高度。

            val dy = location[1]
            val maxDy = recomendContainer?.bottom

            val offDy = ScreenUtils.getScreenHeight() - dy
            val setDy = SizeUtils.dp2px(150f)
            if (offDy > setDy) {
                val  appbar= barLayout?.getChildAt(0)
                val llp = appbar?.layoutParams as AppBarLayout.LayoutParams
                llp.scrollFlags = 0
                appbar.layoutParams = llp
            } else if (offDy < setDy) {
                // Example: on a 1920 px screen at 3x density, a tab top at y = 1800 gives offDy =
                // 120 and setDy = 450. That makes w = 330, so the bar moves up by 330 px.
                val w = setDy - offDy
                behavior.setTopAndBottomOffset(-w)
            }



            LogUtils.e("stopScrolling--->" + "dy=" + dy + "   bottom=" + maxDy + "     offDy =" + offDy + "    150dp=" + setDy + "  location=" + location[1])
        }


    }

    /**
     * Restores the scroll and exit-until-collapsed flags that stopScrolling may have cleared. It
     * does not reset an offset that stopScrolling applied.
     */
    private fun startScrolling() {
        val  appbar= barLayout?.getChildAt(0)

        val llp = appbar?.layoutParams as AppBarLayout.LayoutParams
        llp.scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)//设置展开时可上下滚动
        appbar.layoutParams = llp
    }


    private var titileRoot: RelativeLayout? = null


    /**
     * The footer's click action depends on the adapter's current type. Type 1 does nothing. Type 2
     * opens the related folder or subject screen. Type 3 opens the similar-picture list for the
     * current picture id. Failures are only logged.
     */
    private fun getBottomViewMore(): View {
        val bottomView = View.inflate(this, R.layout.v7_item_bottm_video_read_more_view_more, null)
        bottomView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (mListAdapter == null) return

                try {
                    when (mListAdapter?.getCurrentType() ?: -1) {
                        1 -> {
                            //点击查看更多相似图片
                        }
                        2 -> {
                            //点击查看更多相关主题
                            //跳转到更多主题相关
                            val currentItem = adapter?.getCurrentItem(mPosition)

                            if (currentItem != null) {
                                val subject_id = currentItem?.ref_subject_id
                                val folder_id = currentItem?.ref_folder_id
                                // The folder screen takes priority. A folder id that is empty or
                                // the literal string "null" falls through to the subject id. When
                                // both are empty, nothing is opened.
                                if (!TextUtils.isEmpty(folder_id) && !TextUtils.equals(folder_id, "null")) {
                                    val intent = Intent(this@DetailsPictureActivity, DetailsThemeFolderImageActivity::class.java)

                                    val bean = AdataBeanConver.getImageListBean(currentItem)
                                    bean.id = folder_id ?: ""
                                    if (TextUtils.equals(isTry, "1")) {
                                        intent.putExtra("is_try", "1")
                                    } else {
                                        intent.putExtra("is_try", "0")
                                    }
                                    intent.putExtra("item", bean as Serializable)
                                    intent.putExtra("channel", mChannel)
                                    intent.putExtra("relative_folder", "1")
                                    startActivity(intent)
                                } else if (!TextUtils.isEmpty(subject_id)) {
                                    val intent = Intent(this@DetailsPictureActivity, DetailsThemeImageActivity::class.java)

                                    val bean = AdataBeanConver.getImageListBean(currentItem)
                                    bean.id = subject_id ?: ""

                                    intent.putExtra("item", bean as Serializable)
                                    if (TextUtils.equals(isTry, "1")) {
                                        intent.putExtra("is_try", "1")
                                    } else {
                                        intent.putExtra("is_try", "0")
                                    }
                                    intent.putExtra("channel", mChannel)
                                    intent.putExtra("relative_subject", "1")
                                    startActivity(intent)
                                }
                            }
                        }
                        3 -> {
                            //点击查看更多浏览推荐

                            val currentItem = adapter?.getCurrentItem(mPosition)
                            val intent = Intent(this@DetailsPictureActivity, RelativeSimilarPicMoreListActivity::class.java)
                            intent.putExtra("picture_id", currentItem?.id)
                            startActivity(intent)

                        }
                    }
                }catch (ex:Exception){
                    LogUtils.e("getBottomViewMore---->"+ex.toString())
                }

            }
        })

        if (bottomView == null) throw (NullPointerException())

        return bottomView
    }


    /**
     * A new empty view is inflated on every call and passed to setEmptyView.
     */
    private fun getEmptyView(): View {
        return View.inflate(this, R.layout.v7_empty_view_other, null)
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_picture_layout
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The UMeng share SDK needs activity results forwarded to it so that share flows can
        // deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
