/*
 * Shows one book subject as a swipeable picture pager with a "current/total" page counter.
 * initData reads the subject from the "item" extra, sets the title, wires the back and share
 * buttons, and asks the presenter for the subject's pages. The presenter answers through
 * setBookViewPager, which builds the adapter that the share button needs before it can open the
 * list screen. While registered for events, the activity takes favourite-state updates and
 * jump-to-page requests from the list screen it opened.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BookSubjectContract
import com.talravel.app.android._av7._presenter.BookSubjectPresenter
import com.talravel.app.android._av7.adapter.BookPagerAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsBookSubjectActivity : BaseActivity(),BookSubjectContract.ViewInfo {


	private   var mPresenter: BookSubjectPresenter?= null
	private   var item: InfomationImageListBean.ResultBean.ListBean?=null
	/**
	 * Passed unchanged into the presenter's page request; empty when the extra is absent.
	 */
	private   var shoeType: String = ""
	private   var isTry: String? = null
	private   var adapter: BookPagerAdapter?= null
	private   var commendKey: String = ""
	private   var commendMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean? = null

	override fun initPresenter() {
		mPresenter = BookSubjectPresenter(this,this)
	}

	override fun setLayout(): Int {
		return R.layout.v7_book_subject_activity_layout
	}

	override fun initView() {

	}

	override fun initData() {
		item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
		if(item==null){
			return
		}
		// mPresenter is created in initPresenter and is null-checked here, so no request is made
		// if it was never set.
		shoeType = intent.getStringExtra("shoes_type_book_981") ?: ""
		isTry = intent.getStringExtra("is_try")?:""
		findViewById<SkipTextView>(R.id.education_details_new_title)?.text = item?.title+""

		// Works only after setBookViewPager has produced an adapter holding at least one item. The
		// list goes through WeakDataHolder under "itemList", the key the list screen reads. The
		// favourite flag and id let that screen show and toggle the favourite.
		findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
			if(adapter==null){
				ToastUtils.showShort("网络出错了!")
				return@setOnClickListener
			}
			val mList = adapter?.getAllData()
			if(mList==null || mList.isEmpty()){
				ToastUtils.showShort("网络出错了!")
				return@setOnClickListener
			}
			val intent = Intent(this,DetailsBookSubjectListActivity::class.java)
			WeakDataHolder.getInstance().saveData("itemList",mList)
			intent.putExtra("title",item?.title+"")
			intent.putExtra("is_fav",item?.isFav)
			intent.putExtra("item_id",item?.id)
			startActivity(intent)
		}

		findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener {
			finish()
		}

		val id = item?.id
		val type = item?.type
		commendKey = item?.commend_column?:""
		commendMap = item?.tagmap
		// The result arrives in setBookViewPager; missing id or type are sent as empty strings.
		mPresenter?.getBookPictureList(id?:"",100,"下载中,请稍等",type?:"",shoeType)
	}

	override fun setBookViewPagerMag(picList: java.util.ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
	}

	/**
	 * Presenter callback. The counter shows position + 1 over the adapter count, so page 0 of 12
	 * reads "1/12".
	 */
	override fun setBookViewPager(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
		adapter = BookPagerAdapter(this@DetailsBookSubjectActivity, list,isTry?:"")
		// Lets the adapter move the pager and counter itself, for example from inside a page.
		adapter?.setOnPhotoPagerScrolledListener(object : BookPagerAdapter.OnPhotoPagerScrolledListener {
			override fun onPageLongPress(get: InfomationImageListBean.ResultBean.ListBean) {
				TODO("Not yet implemented")
			}
			override fun onPageScrolled(position: Int) {
				try {
					findViewById<ViewPager>(R.id.v7_book_view_pager)?.currentItem = position
					findViewById<TextView>(R.id.page_text)?.text = "${(position + 1)}/${adapter?.count}"
				} catch (e: Exception) {
				}

			}
		})
		// Keeps the counter in step when the user swipes, since setting the adapter alone does not
		// update it.
		findViewById<ViewPager>(R.id.v7_book_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}
			override fun onPageSelected(position: Int) {
				findViewById<TextView>(R.id.page_text)?.text = "${(position + 1)}/${adapter?.count}"
			}
			override fun onPageScrollStateChanged(state: Int) {

			}
		})
		findViewById<ViewPager>(R.id.v7_book_view_pager)?.adapter = adapter
		// The pager opens on its first page, so the counter starts at 1.
		findViewById<TextView>(R.id.page_text)?.text = "${1}/${adapter?.count}"
	}

	override fun needRegisterEvent(): Boolean {
		return true
	}

	/**
	 * Handles two kinds of messages. A favourite-status message changes item.isFav only when its
	 * message equals this item's id; desc "1" means favourite and any other value means not. The
	 * next share tap then passes the current flag on. A position message, sent when a grid item is
	 * tapped on the list screen, moves the pager to bean.mPageView.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun scanModeMessage(bean: MessageBean) {
		if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
			val id = bean.message
			val desc = bean.desc
			if(TextUtils.equals(id,item?.id)){
				if(TextUtils.equals(desc,"1")){
					item?.isFav = true
				}else{
					item?.isFav = false
				}
			}
		}else
			if (TextUtils.equals(bean.messageType, "refresh_book_subject_position_1077")) {
				try {
					findViewById<ViewPager>(R.id.v7_book_view_pager)?.currentItem = bean.mPageView
				} catch (e: Exception) {
				}
			}
	}
}
