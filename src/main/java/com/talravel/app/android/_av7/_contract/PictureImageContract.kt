/*
 * Defines a full-screen image pager that can be reached from many search and browse sources.
 * PresenterInfo offers a separate next-page loader for each way a picture list can be produced:
 * keywords, color groups, image search, tags, folders, galleries, color analysis and others. It
 * also offers collection calls and the bottom-panel request. ViewInfo receives the pager list, the
 * bottom-panel lists and the favourite state. Every request returns Unit, so results reach the
 * screen only through the ViewInfo methods.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

interface PictureImageContract {
    interface PresenterInfo {
        /**
         * The only view methods that take bottom-panel lists are initBottomViewUI and
         * setBottomView, so this request has no other outlet.
         */
        fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?, detailType: Int)
        fun loadSimilarPictureNextPage(mBeanId: String?, mNextPage: Int)
        /**
         * mColorList is required, while the filter map, column and sort type may be null.
         */
        fun loadColorGroupSearchNextPage(mChannel: String?, mPage: Int, mFilterMap: HashMap<String, MoreFiterBean>?, mColorList: ArrayList<String>, mColumn: String?, mSortType: String?)
        /**
         * Every argument except arrList is non-null, so callers must pass a String for each of
         * them even when they have no value.
         */
        fun loadNextPage(mChannel: String, mKeyWords: String, mPage: Int, mListType: String, arrList: ArrayList<String>?, columnId: String, subColumnId: String, sortType: String)
        /**
         * deleteCollection and startCollection both take an Int tag. The only ViewInfo method here
         * that takes a collection flag is setFavStatus.
         */
        fun deleteCollection(pictureId: String?, tag: Int)
        fun startCollection(picId: String?, type: String?, tag: Int)
        fun loadSearchKeyWordNextPage(mChannel: String?, mPage: Int, mKeyWords: String?)
        fun loadPinJieNextPage(mCurrentImageBean: InfomationImageListBean.ResultBean.ListBean?, currentTag: Int, mCurrentSubjectId: String?)
        /**
         * Takes a String-to-String parameter map, unlike the color loaders, which take maps of
         * MoreFiterBean.
         */
        fun loadSerchIamgeFor740(mChannel: String?, mColumn: String?, filename: String?,mSortType: String?,mParam:HashMap<String,String>?,mCurrentTag:Int)
        fun loadSearchByImageNextPage(mChannel: String?, mPage: Int, mFileData: String?)
        fun loadGalleryDetailsNextPage(mChannelId: String?, mPageCount: Int)
        fun loadFolderNextPage(checkedUrl: String?, pageCount: Int)
        /**
         * Has the same parameters as loadSearchData745 plus a nullable currentBrandId.
         */
        fun loadSearchDataBrand745(mColmun: String, mChannel: String, currentPage: Int, searchKeyWords: String, mParamMap: HashMap<String, String>, sortType: String?,currentBrandId:String?)
        fun loadSearchData745(mColmun: String, mChannel: String, currentPage: Int, searchKeyWords: String, mParamMap: HashMap<String, String>, sortType: String?)
        fun loadTagSearchNextPage(tagId: String?, currentPage: Int, channelId: String?)
        /**
         * Takes a full ColorBean list and an Int mType but no page number.
         */
        fun loadColorMuiltMatch(mColumn: String?, mChannelId: String?, mParam: HashMap<String, MoreFiterBean>?, mSortType: String?, data: ArrayList<ColorBean>, mType: Int)
        fun loadPanTongSearchIamgeByColor(mChannel: String?, mPage: Int, mPanTongRgb: String?, arrList: ArrayList<String>?)
        fun loadColorGroupRelativeIamgeNextPage(mChannel: String?, mPage: Int, mFilterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mColorRGB: String?, brandId: String?, columnId: String, mSortType: String?)
        /**
         * Takes one color, an Int tag and the color group as a String list; there is no page
         * argument.
         */
        fun loadColorBlockRelativePic(mcolor: String?, tag: Int, colorGrop: ArrayList<String>)
        /**
         * The two color-analysis loaders have identical signatures, so the compiler cannot catch a
         * call to the wrong one.
         */
        fun loadColorAnalysisImageNextPage(moduleName: String?, currentPage: Int, mColorAnalysisFilter: HashMap<String, MoreFiterBean>?, mType: String?, mSearchColor: String?, mText: String?, mTag: String, mSortType: String?)
        fun loadColorAnalysisImageNextPageColorGroup(moduleName: String?, currentPage: Int, mColorAnalysisFilter: HashMap<String, MoreFiterBean>?, mType: String?, mSearchColor: String?, mText: String?, mTag: String, mSortType: String?)
        /**
         * Unlike the loaders, this method hands over a list that is already built; isPinJie
         * travels with it.
         */
        fun setImageViewPager(mutableList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPinJie: Boolean)
    }

    interface ViewInfo : BaseView {
        fun initViewPager(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
        /**
         * Takes the same picture and subsidiary lists as setBottomView, plus the information image
         * list.
         */
        fun initBottomViewUI(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, currentTag: Int)
        fun setBottomView(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, currentTag: Int)
        fun setFavStatus(status: Boolean)
    }
}
