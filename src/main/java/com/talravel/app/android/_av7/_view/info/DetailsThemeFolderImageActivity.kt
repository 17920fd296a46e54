/*
 * Shows a theme folder's details: a title bar, a tab strip with one page per sub-folder, and a
 * popup for sharing and for toggling the folder's favorite state. initData takes the folder item
 * from the intent and either uses it directly or, when relative_folder is "1", asks the presenter
 * to load it by id; the loaded item comes back through setItemBean. setItemData then records the
 * id, the favorite flag and the recommendation keys, and asks the presenter for the sub-folder and
 * picture lists. Those lists come back through initThemeFragment, which builds the pages, while
 * favorite changes come back through setCollectionStatus.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.ThemeFolderContract
import com.talravel.app.android._av7._presenter.ThemeFolderPresenter
import com.talravel.app.android._av7.domain.FolderSubjectBean.ResultBean.PicListBean
import com.talravel.app.android._av7.domain.FolderSubjectBean.ResultBean.ListBean as ListBean2
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean.TabMapBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScanHistoryUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 主题详情页面
 *
 */
class DetailsThemeFolderImageActivity : BaseActivity(), ThemeFolderContract.ViewInfo {

    /**
     * Id of the shown folder, used by the favorite calls and by the EventBus message; set only in
     * setItemData.
     */
    private var subject_id: String? = null
    private var mViewPger: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var mPresenter: ThemeFolderPresenter? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * popuptWindow中的收藏按钮icon
     */
    private var shareIcon: FontIconView? = null
    /**
     * popuptWindow中的收藏按钮text
     */
    private var shareText: TextView? = null
    private var titltBar: SkipTextView? = null
    /**
     * Current favorite state: seeded from the item's isFav, updated by setCollectionStatus, and
     * read when the popup opens and when its favorite row is tapped.
     */
    private var mCollectionStatus = false
    private var mChannel: String? = ""
    /**
     * Stays null on the relative_folder path until setItemBean runs, so doShare can see null
     * during that window.
     */
    private var item: ListBean? = null

    /**
     * Read after the branch in initData; it defaults to "" when the extra is absent, which later
     * maps to "0" for the fragments.
     */
    private var isTry = ""

    override fun initPresenter() {
        mPresenter = ThemeFolderPresenter(this, this)
    }

    override fun initView() {
        mViewPger = findViewById<ViewPager>(R.id.folder_view_pager)
        tabLayout = findViewById<TabLayout>(R.id.fodler_indicator)
        titltBar = findViewById<SkipTextView>(R.id.education_details_new_title)
    }

    override fun initData() {
        /**
         * 从这里获取数据
         */
        val mBack = findViewById<FontIconView>(R.id.folder_back)
        mBack?.setOnClickListener { finish() }
        val titleIcon = findViewById<FontIconView>(R.id.folder_share)
        titleIcon?.setText(resources.getString(R.string.v7_more_more))
        titleIcon?.setTextColor(Color.BLACK)

        // On this path the intent item only supplies an id, and the full item is fetched;
        // initPositionID is set only here, so otherwise every fragment receives "".
        if (TextUtils.equals(intent.getStringExtra("relative_folder"), "1")) {
            mChannel = intent.getStringExtra("channel")
            initPositionID = intent.getStringExtra("relative_folder_item_id")
            // Local value that shadows the field, so the field is not assigned on this path.
            val item = intent.getSerializableExtra("item") as ListBean
            mPresenter?.getFolderItem(item.id)
        } else {
            item = intent.getSerializableExtra("item") as ListBean
            mChannel = intent.getStringExtra("channel")
            setItemData()

        }
        isTry = intent.getStringExtra("is_try") ?: ""
    }

    override fun setItemBean(result:ListBean){
        item = result
        setItemData()
    }

    /**
     * Runs once per item, either from initData or from setItemBean, and wires the title, the share
     * button and the popup for that item.
     */
    fun setItemData(){
        val item = item
        if(item == null) {
            ToastUtils.showShort("出错了")
            return
        }
        subject_id = item?.id
        var type = item?.type
        var title = item?.title
        // A null isFav counts as not favorited.
        mCollectionStatus = item?.isFav ?: false
        commendKey = item?.commend_column
        commendMap = item?.tagmap
        // A null type is sent as "".
        mPresenter?.getFolderAndPictureList(subject_id, 100, "-1", type ?: "")


        // With a null title, title+"" yields the text "null".
        findViewById<SkipTextView>(R.id.education_details_new_title)?.setText(title+"")

        // The popup's icon and text are refreshed from mCollectionStatus on every open, because
        // setCollectionStatus updates only the icon, not shareText.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            if (mCollectionStatus)  {
                shareIcon?.setText(resources.getString(R.string.v7_like_fill))
                shareIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
                shareText?.setText("取消收藏")
            } else{
                shareIcon?.setText(resources.getString(R.string.v7_like))
                shareIcon?.setTextColor(Color.BLACK)
                shareText?.setText("收藏主题")
            }
            // X places the popup's right edge 10dp from the screen edge, and the 102 is added as
            // raw pixels to y. Example: if the screen is 1080 wide, dp2px(98f) is 294 and
            // dp2px(10f) is 30, then x = 1080 - 294 - 30 = 756.
            mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?: 0) - SizeUtils.dp2px(10f),  SizeUtils.dp2px(30f) +102)
        }

        // Each call inflates a new popup and rebinds shareIcon and shareText; the click handlers
        // read mPopupWindow when tapped, so they use the newest one.
        initPopupWindow()
        AdataBeanConver.caculateDataInfo(this,item?.id ?: "", "1")
    }


    private var fragmentList = arrayListOf<BaseFragment>()
    private var titleList = ArrayList<String>()
    private var initPositionID = ""
    private var commendKey:String? = ""
    private var commendMap: TabMapBean? = null
    /**
     * Builds one page per entry in list. Only the first page gets picCount and the preloaded
     * pic_list; the others get "-1" as their count. Both lists are cleared first, so a repeat call
     * replaces the pages rather than appending to them.
     */
    override fun initThemeFragment(list: ArrayList<ListBean2>, pic_list: ArrayList<PicListBean>, picCount: String) {
        LogUtils.e("initViewPager--------------------->")
        titleList.clear()
        fragmentList.clear()
        // An empty list gives the range 0..-1, which adds no pages.
        for (index in 0..(list.size - 1)) {
            var item = list[index]
            var fragment = DetailsVersionFolderFragment()
            var bundle = Bundle()
            bundle.putSerializable("item", item as Serializable)
            bundle.putString("channel", mChannel)
            bundle.putString("relative_folder_item_id",initPositionID)
            // Fragments receive "1" only when is_try was exactly "1"; any other value becomes "0".
            if (TextUtils.equals(isTry,"1")){
                bundle.putString("is_try","1")
            }else{
                bundle.putString("is_try","0")
            }
            if (index == 0) {
                bundle.putString("pic_count", picCount)
                bundle.putSerializable("first_page", pic_list)
            } else {
                bundle.putString("pic_count", "-1")
            }
            bundle.putSerializable("item", item)
            bundle.putString("commendKey",commendKey)
            bundle.putSerializable("commendMap",commendMap as Serializable?)
            fragment.arguments = bundle
            titleList.add(item.title ?: "")
            fragmentList.add(fragment)
        }

        initViewPager()
    }

    private fun initViewPager() {
        LogUtils.e("initViewPager--------------------->")
        // With no pages, the pager and the tab strip are left unchanged.
        if (fragmentList.isEmpty()) return
        var adapter = BaseViewPagerAdapter(supportFragmentManager, fragmentList, titleList)
        findViewById<TabLayout>(R.id.fodler_indicator)?.setupWithViewPager(mViewPger)
        ScanHistoryUtils.setTabWidth(tabLayout, 5)
        // Keeps up to three pages on each side of the current page alive.
        findViewById<ViewPager>(R.id.folder_view_pager)?.setOffscreenPageLimit(3)
        findViewById<ViewPager>(R.id.folder_view_pager)?.setAdapter(adapter)
    }

    /**
     * Invoked with the result of a favorite change. Besides updating the icon, it posts the folder
     * id with desc "1" for favorited or "0" for not, so other screens can refresh.
     */
    override fun setCollectionStatus(collection: Boolean) {
        mCollectionStatus = collection
        if (mCollectionStatus) {
            shareIcon?.setText(resources.getString(R.string.v7_like_fill))
            shareIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            shareIcon?.setText(resources.getString(R.string.v7_like))
            shareIcon?.setTextColor(Color.BLACK)
        }

        EventBus.getDefault().post(MessageBean().apply {
            messageType = "refresh_subject_fav_status"
            message = subject_id
            if (mCollectionStatus) {
                desc = "1"
            } else {
                desc = "0"
            }
        })

    }


    override fun setActivityPageName() = "主题夹详情-服装"


    /**
     * 底部分享弹窗
     */
    override fun doShare(type: Int) {
        // Copied to a local so that the null check smart-casts; a null item shows a toast instead
        // of sharing.
        var item = item
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        val smn = ShareManagerNew(this, -1)
        var url = item?.share_url
        var title = item?.title
        var img = item?.title_picture
        smn.initShare(url, title, img, "", type)
    }

    /**
     * 初始化popuwindow
     */
    private fun initPopupWindow() {

        val popView = LayoutInflater.from(this).inflate(R.layout.v7_share_colletcion_layout_land_scape, null)
        val shareLayout = popView.findViewById<RelativeLayout>(R.id.share)
        shareIcon = popView.findViewById<FontIconView>(R.id.collection_icon)
        shareText = popView.findViewById<TextView>(R.id.collection_text)
        val colletionLayout = popView.findViewById<RelativeLayout>(R.id.colletion)
        shareLayout.setOnClickListener {
            mPopupWindow?.dismiss()
            // The popup is dismissed before the share window opens over the root layout.
            showShareWindow(findViewById<LinearLayout>(R.id.root), 3)
        }
        colletionLayout.setOnClickListener {
            // The tap chooses add or remove from the current state; the state itself changes only
            // when the presenter reports back through setCollectionStatus.
            if (!mCollectionStatus) {
                mPresenter?.startCollection(subject_id,500,"-1")
                //收藏
            } else {
                //取消收藏
                mPresenter?.deletelCollection(subject_id,600,"-1")
            }
            mPopupWindow?.dismiss()
        }
        mPopupWindow = PopupWindow(popView, SizeUtils.dp2px(98f), SizeUtils.dp2px(86f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        // A background is set alongside focusable and outside-touchable so that touches outside
        // the popup can close it.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {
        }

    }


    /**
     * ViewPager适配器
     */
    class  BaseViewPagerAdapter<T:BaseFragment> constructor(fm: FragmentManager, private val data: ArrayList<T>, private val titlList: ArrayList<String> ) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return data.get(position)
        }

        override fun instantiateItem(container: View, position: Int): Any {
            return super.instantiateItem(container, position)
        }


        override fun getCount(): Int {
            return if (data.isNotEmpty()) data.size else 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titlList.get(position)
        }

        /**
         * POSITION_NONE makes the pager treat every page as gone on a data change, so all pages
         * are rebuilt rather than reused.
         */
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun setLayout() = R.layout.v7_theme_folder_activity_layout

}
