/*
 * Shows the items of a book subject in a two-column grid and lets the user add or remove the
 * subject as a favourite. The items come from WeakDataHolder, and the title, favourite flag and id
 * come from intent extras set by the pager screen. Tapping a grid item posts its index over
 * EventBus and closes, so the pager screen jumps to that page. The favourite button sends addFav
 * or delFav with tag 500 or 600. The callbacks branch on that tag, and setCollectionStatus updates
 * the icon and broadcasts the new state back.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.BookSubjectListAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class DetailsBookSubjectListActivity:BaseActivity(),StringCallBackListener<BaseResponse>{

	/**
	 * Subject id, sent as params.id in favourite requests and as the message of status broadcasts.
	 */
	private  var mCollectionId: String? ="";
	/**
	 * Current favourite state; it decides whether the next tap adds or removes.
	 */
	private var mCollectionStatus: Boolean?=false

	override fun initPresenter() {

	}

	override fun setLayout(): Int {
		return R.layout.v7_activity_book_subject_list_activity
	}

	override fun initView() {
	}

	override fun initData() {
		// All setup sits inside one try, so an exception partway through leaves the rest of the
		// screen unset.
		try {
			val mList = WeakDataHolder.getInstance().getData("itemList") as ArrayList<InfomationImageListBean.ResultBean.ListBean>
			val titleExtra = intent.getStringExtra("title")
			mCollectionStatus = intent.getBooleanExtra("is_fav",false)
			mCollectionId = intent.getStringExtra("item_id")
			findViewById<SkipTextView>(R.id.education_details_new_title)?.text = ""+titleExtra

			findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener {
				finish()
			}
			// Filled icon in the accent colour for a favourite, outline icon in black otherwise.
			// setCollectionStatus applies the same rule.
			if(mCollectionStatus==true){
				findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like_fill)
				findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
			}else{
				findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like)
				findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
			}
			// Tag 500 means add and tag 600 means remove; onSuccess and onServerError use these
			// tags to choose their toast and state.
			findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
				if(mCollectionStatus!=true){
					startCollection(mCollectionId,500,"-1")
				}else{
					deletelCollection(mCollectionId,600,"-1")
				}
			}
			// The header and favourite button are already wired, so they still work when no items
			// arrived. Only the grid setup and the AdataBeanConver call are skipped.
			if(mList==null || mList.isEmpty()){
				return
			}
			val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
			val mAdapter = BookSubjectListAdapter(R.layout.v7_item_theme_folder_layout, mList)
			// The position indexes the same list the pager adapter uses, so grid item n maps to
			// pager page n.
			mAdapter.setOnItemClickListener { adapter, view, position ->
				val bean = MessageBean();
				bean.messageType = "refresh_book_subject_position_1077";
				bean.mPageView = position
				EventBus.getDefault().post(bean)
				finish()
			}
			findViewById<RecyclerView>(R.id.v7_book_subject_list)?.layoutManager = mLayoutManager
			findViewById<RecyclerView>(R.id.v7_book_subject_list)?.adapter = mAdapter

			AdataBeanConver.caculateDataInfo(this,mCollectionId?:"","2")
		}catch (e:Exception){

		}
	}


	/**
	 * Sends JSON with controller "UserCenter", func "delFav", params.id set to the subject id and
	 * params.type "2". Apart from func, it matches startCollection. The result comes back to this
	 * activity's callbacks with the given tag.
	 */
	fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
		val params = ReqParams();
		params.controller = "UserCenter";
		params.setParams(ReqParams.Params());
		params.func = "delFav"
		params.getParams().id = subject_id
		params.getParams().type = "2";

		val body = Gson().toJson(params)
		val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
		var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)

		ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
	}


	/**
	 * Same request as deletelCollection with func "addFav"; the caller passes tag 500.
	 */
	fun startCollection(subject_id: String?, tag: Int, msg: String) {
		val params = ReqParams();
		params.controller = "UserCenter";
		params.setParams(ReqParams.Params());
		params.func = "addFav"
		params.getParams().id = subject_id
		params.getParams().type = "2";

		val body = Gson().toJson(params)
		val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
		var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
		ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
	}
	/**
	 * Branches on entity.tag: 500 marks the subject as a favourite and 600 clears it. Any other
	 * tag or a null entity changes nothing.
	 */
	override fun onSuccess(entity: BaseResponse?, json: String?) {
		when (entity?.tag) {
			500 -> {
				ToastUtils.showShort("收藏成功!")
				setCollectionStatus(true)
			}
			600 -> {
				ToastUtils.showShort("取消收藏成功!")
				setCollectionStatus(false)
			}
		}
	}

	/**
	 * Shows the given description for either request; the favourite state stays unchanged.
	 */
	override fun onNetError(tag: Int, desc: String?) {
		ToastUtils.showShort(""+desc)
	}

	/**
	 * Shows a toast chosen by tag; the favourite state stays unchanged.
	 */
	override fun onServerError(tag: Int, desc: String?) {
		when (tag) {
			500 -> {
				ToastUtils.showShort("收藏失败!")
			}
			600 -> {
				ToastUtils.showShort("取消收藏失败!")
			}
		}
	}
	/**
	 * Updates the field and icon, then posts "refresh_subject_fav_status" with the subject id and
	 * desc "1" or "0". The pager screen's subscriber reads these to update its item's favourite
	 * flag.
	 */
	fun setCollectionStatus(collection: Boolean) {
		mCollectionStatus = collection
		if(mCollectionStatus==true){
			findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like_fill)
			findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
		}else{
			findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like)
			findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
		}

		val messageBean = MessageBean()
		messageBean.messageType = "refresh_subject_fav_status"
		messageBean.message = mCollectionId
		if(mCollectionStatus==true){
			messageBean.desc = "1"
		}else{
			messageBean.desc = "0"
		}
		EventBus.getDefault().post(messageBean)
	}

}
