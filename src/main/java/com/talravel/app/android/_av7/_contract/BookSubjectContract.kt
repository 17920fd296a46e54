package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

/**
 * Paired presenter and view for the book subject picture screen.
 */
interface BookSubjectContract {

    interface PresenterInfo{

        /**
         * @param subject_id  图片id
         * @param tag    水印标签
         * @param msg    水印内容
         * @param type   是否是关注 block_id 标记该画册是否为自己发表（原创）
         * @param shoesType 是否是鞋媒的图片
         *
         */
        fun getBookPictureList(subject_id: String?, tag: Int, msg: String, type: String, shoesType: String?)
    }
    /**
     * The view gets the results as mutable lists and may keep them.
     */
    interface ViewInfo: BaseView{

        /**
         * @param list 用于图片的列表
         */
        fun setBookViewPager(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        /**
         * Takes the picture items instead of the list items, so a screen can fill its pager from
         * either shape.
         */
        fun setBookViewPagerMag(picList: ArrayList<InfomationImageListBean.ResultBean.PictureList>)
    }
}
