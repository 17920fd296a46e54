/*
 * Shows a vertically paged list of images, one per page, taken from a list kept in WeakDataHolder.
 * initData installs a vertical ViewPagerLayoutManager and a MyAdapter only when that list is
 * non-empty. With an empty list the RecyclerView is left without a manager or adapter and shows
 * nothing. MyAdapter loads each item's title_picture into the page's SimpleDraweeView through
 * ImageLoadUtils, passing the screen width.
 */
package com.talravel.app.android._av7._view.info7_2

import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.vertical_view_page.ViewPagerLayoutManager
import com.facebook.drawee.view.SimpleDraweeView

class SinglePictureDetailsActivityNew : BaseActivity() {

    override fun setLayout(): Int = R.layout.v7_2_activity_single_picture_new_new
    private var mLayoutManager: ViewPagerLayoutManager? = null

    override fun initData() {
        // The list is taken from WeakDataHolder under "FolderSubject", not from the intent. The
        // list is empty when no entry is stored under that key.
        val  list=WeakDataHolder.getInstance().getData("FolderSubject") as? ArrayList<InfomationImageListBean.ResultBean.ListBean> ?: ArrayList()

        if(list.isNotEmpty()){
            mLayoutManager= ViewPagerLayoutManager(this, OrientationHelper.VERTICAL)
            findViewById<RecyclerView>(R.id.v7_2_single_recycler)?.layoutManager=mLayoutManager
            // The RecyclerView is looked up twice; if it is absent, both calls are skipped by the
            // safe call.
            findViewById<RecyclerView>(R.id.v7_2_single_recycler)?.adapter=MyAdapter(R.layout.v7_item_image_list_layout,list)
        }

    }

    override fun initView() {
    }

    override fun initPresenter() {
    }

    private class MyAdapter(res: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(res, list) {

        override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
            // With a null holder or item, null is passed on as the view or picture.
            ImageLoadUtils.setControllerListener(helper?.getView<SimpleDraweeView>(R.id.image_list_item_img), item?.title_picture, ScreenUtils.getScreenWidth())
        }
    }


}
