/*
 * Defines the shoes form of the image-pager contract. Its collection calls take an extra nullable
 * dataType. loadNextPage and loadPanTongSearchIamgeByColor filter through maps of FilterKtBean
 * values. It adds loaders for shoe brands, focus lists, gallery pages and recommendations.
 * ViewInfo adds setRecommedPageAndWords, setColletion and setLoadMoreFalse. As with the other
 * contracts, requests return Unit and results can only come back through ViewInfo.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

interface PictureImageShoesContract {
    interface PresenterInfo {
        fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?, detailType: Int)
        fun loadSimilarPictureNextPage(mBeanId: String?, mNextPage: Int)
        /**
         * Unlike the PictureImageContract version, this loader takes no sort type.
         */
        fun loadColorGroupSearchNextPage(mChannel: String?, mPage: Int, mFilterMap: HashMap<String, MoreFiterBean>?, mColorList: ArrayList<String>, mColumn: String?)
        /**
         * Filters arrive as a map to FilterKtBean values rather than a String list, and a
         * timeBetween String list is required.
         */
        fun loadNextPage(mChannel: String, mKeyWords: String, mPage: Int, mListType: String, arrList: HashMap<String, FilterKtBean.ResultBean.ValueBean>?, columnId: String, subColumnId: String, sortType: String, timeBetween: ArrayList<String>)
        /**
         * Both collection calls take a nullable dataType in addition to the id and the Int tag.
         */
        fun deleteCollection(pictureId: String?, tag: Int,dataType:String?)
        fun startCollection(picId: String?, type: String?, tag: Int,dataType:String?)
        /**
         * Keywords come before the page here, the reverse of loadSearchKeyWordNextPage in
         * PictureImageContract, so a caller that passes arguments by position must follow this
         * order.
         */
        fun loadSerchKeyWordNextPage(mChannel: String?, mKeyWords: String?, mPage: Int)
        fun loadPinJieNextPage(mCurrentImageBean: InfomationImageListBean.ResultBean.ListBean?, currentTag: Int, mCurrentSubjectId: String?)
        fun loadSerchIamgeFor740(mChannel: String?, mColumn: String?, filename: String?, mSortType: String?, mParam: HashMap<String, String>?, mCurrentTag: Int)
        fun loadSearchByImageNextPage(mChannel: String?, mPage: Int, mFileData: String?)
        /**
         * Extends loadSearchByImageNextPage's arguments with a sort type and a column.
         */
        fun loadPicSearchNextPage(mChannel: String?, mPage: Int, mFileData: String?, mSortType: String?, mColumn: String?)
        fun loadGalleryDetailsNextPage(mChannelId: String?, mPageCount: Int)
        fun loadFolderNextPage(checkedUrl: String?, pageCount: Int)
        fun loadColorBlockRelativePic(mcolor: String?, tag: Int, colorGrop: ArrayList<String>)
        /**
         * Takes paging, one RGB string, a filter map and a sort type, whereas
         * loadColorBlockRelativePic takes an Int tag and a color group.
         */
        fun loadColorBlockRelativePicShoes(mChannel: String?, mPage: Int, mColorRGB: String?, mFilterMap: HashMap<String, MoreFiterBean>?, mSortType: String?)
        fun loadTagSearchNextPage(tagId: String?, currentPage: Int, channelId: String?)
        fun loadColorMuiltMatch(mColumn: String?, mChannelId: String?, mParam: HashMap<String, MoreFiterBean>?,  mSortType: String?,data: ArrayList<ColorBean>, mType: Int)
        fun loadPanTongSearchIamgeByColor(mChannel: String?, mPage: Int, mPanTongRgb: String?, arrList: HashMap<String, FilterKtBean.ResultBean.ValueBean>?)
        fun loadColorGroupRelativeIamgeNextPage(mChannel: String?, mPage: Int, mFilterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mColorRGB: String?, brandId: String?, columnId: String, mSortType: String?)
        /**
         * mRecommendIdList may be null; the page is the only required argument.
         */
        fun loadRecommendOfterScanNextPage(mChannel: String?, mColumn: String?, mPage: Int, mRecommendIdList: ArrayList<String>?)
        /**
         * Takes no page number, and keywordsList is a single nullable String rather than a list.
         */
        fun loadSearchRecommedKeyListNextPage(mColumn: String?, mChannelId: String?, keywordsList: String?)
        fun setImageViewPager(mutableList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPinJie: Boolean)
        fun loadColorAnalysisImageNextPage(moduleName: String?, currentPage: Int, mColorAnalysisFilter: HashMap<String, MoreFiterBean>?, mType: String?, mSearchColor: String?, mText: String?, mTag: String, mSortType: String?)
        /**
         * Requires a keyword and a time-range list; filterMap and mSortType may be null.
         */
        fun loadShoeBrandImageList(mChannelId: String, mSubjectId: String?, page: Int, mTag: Int, filterMap: HashMap<String, MoreFiterBean>?, keyword: String, mTimeBetween: ArrayList<String>, mSortType: String?)
        fun loadShoesFocusList(mContent: String?, page: Int, mSubjectId: String?)
        /**
         * Takes an Int tag named mPRE_LOAD_MORE_TAG instead of a page number.
         */
        fun loadNextPageGallery(mID: String?, mPRE_LOAD_MORE_TAG: Int)
    }

    interface ViewInfo : BaseView {
        fun initViewPager(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
        fun initBottomViewUI(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, currentTag: Int)
        fun setBottomView(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, currentTag: Int)
        /**
         * Passes page, words and data all as Strings, including the page.
         */
        fun setRecommedPageAndWords(page: String, words: String, data: String)
        fun setFavStatus(status: Boolean)
        fun setColletion()
        /**
         * Takes no arguments; like setColletion, it acts only as a signal to the view.
         */
        fun setLoadMoreFalse()
    }
}
