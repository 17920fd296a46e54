/*
 * Handles page selection in DetailsPictureActivity's ViewPager by reading and writing the
 * activity's fields directly. On the last page it bumps mPage and asks the presenter for the next
 * page based on mDetailsType. It then resizes the pager, refreshes the tag list, hides four bottom
 * views and requests bottom data for the new position. After that it schedules the app bar to
 * expand 100 ms later and syncs the favourite state and current picture id.
 */
package com.talravel.app.android._av7._view.info

import android.support.v4.view.ViewPager
import android.view.View
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.utils.LogUtils

/**
 * listData must line up with the adapter's pages and hold PicListBean items; otherwise the cast in
 * onPageSelected throws and the remaining steps are skipped.
 */
class DetailsPictureInitViewPagerListener(val activity: DetailsPictureActivity, val listData: ArrayList<*>) : ViewPager.OnPageChangeListener{


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Any exception ends this handler and is logged, which leaves the remaining steps undone.
        try {
            if (activity.adapter == null) {
                return
            }
            // 滑到最后一页时按详情类型加载下一页
            if (position == activity.adapter?.count?.minus(1)) {
                // mPage is incremented before the dispatch, so a detail type with no branch below,
                // such as 4, still advances mPage without loading anything.
                activity.mPage = activity.mPage + 1
                LogUtils.e("loadNextPage-->" + position)
                when(activity.mDetailsType) {
                    2 -> activity.presenter?.loadNextPage(activity.mChannel ?: "", activity.mKeyWords ?: "",
                            activity.mPage, activity.mListType ?: "", activity.arrList, "", "", "")
                    1 -> activity.presenter?.loadFolderNextPage(activity.mFoldId, activity.mPage)
                    3 -> activity.presenter?.loadPinJieNextPage(activity.mItem, activity.mPage, activity.mCurrentId)
                    5 -> activity.presenter?.loadTagSearchNextPage(activity.mTagId, activity.mPage, activity.mChannel)
                    7 -> activity.presenter?.loadSimilarPictureNextPage(activity.mCurrentPictureId, activity.mPage)
                    9 -> activity.presenter?.loadGalleryDetailsNextPage(activity.mGalleryId, activity.mPage)
                    10 -> activity.presenter?.loadSearchByImageNextPage(activity.mChannel, activity.mPage, activity.mFileData)
                }
            }
            activity.setViewPagerHeight(activity.adapter?.getItemHeight(position) ?: -1)
            // An empty bean stands in when the adapter returns no item, so the tag list is still
            // refreshed.
            val item = activity.adapter?.getCurrentItem(position) ?: FolderSubjectBean.ResultBean.PicListBean()
            activity.setTagListRecycler(item)
            // Must be set before the bottom-data request and the picture-id lookup below, which
            // both read mPosition.
            activity.mPosition = position
            activity.futuContainer?.visibility = View.GONE
            activity.themeConteainer?.visibility = View.GONE
            activity.recomendContainer?.visibility = View.GONE
            activity.mRecyclerView?.visibility = View.GONE
            activity.presenter?.loadDetailsBottomData(listData[activity.mPosition] as FolderSubjectBean.ResultBean.PicListBean, activity.mPosition)
            // The 100 ms delay lets the expand run after this handler has finished its view
            // changes.
            activity.barLayout?.postDelayed(DetailsPictureOnPageSelectedRunnable(this), 100)
            activity.stopScrolling()
            activity.setCurrentCollectionStatus()
            val currentPictureId = activity.adapter?.getCurrentItem(activity.mPosition)
            activity.mListAdapter?.setCurrentPictureId(currentPictureId?.id)
        } catch (e: Exception) {
            LogUtils.e("onPageSelected-->" + position + " " + e.toString())
        }

    }
}
