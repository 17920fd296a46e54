/*
 * A fragment that only reads its arguments into fields: initKtView takes the folder item, picture
 * count, trial flag, channel, starting item id and comment key and map. initPresenter, initView
 * and initData do nothing, so the fields are filled only when initKtView runs.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.support.v7.widget.StaggeredGridLayoutManager

import com.talravel.app.android.R
import com.talravel.app.android._av7._presenter.FolderDetailsPresenter
import com.talravel.app.android._av7.adapter.ThemeFolderImageAdapter
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.base.BaseFragment

import java.util.ArrayList

class DetailsVersionShoesFolderFragment : BaseFragment() {
    override fun setLayout(): Int {
        return R.layout.v7_details_version_fragment_layout
    }

    private var isTry: String? = null
    override fun initPresenter() {
    }

    private var mChannel: String? = ""
    override fun initView() {
    }
    /**
     * Starts at "-1", but initKtView overwrites it with the pic_count argument, which may be null.
     */
    private var pictureCount: String? = "-1"
    override fun initData() {

    }

    private var folderId: String? = null
    private var item: FolderSubjectBean.ResultBean.ListBean? = null
    private var layoutManagerN: StaggeredGridLayoutManager? = null
    private var mType: String? = null
    private var commentKey: String? = ""
    private var commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean? = null
    private var presenter: FolderDetailsPresenter? = null
    private var recommendFootView: FolderRecommondView? = null
    private var recommendPage = -1
    private var list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>? = null
    private var themeFolderImageAdapter: ThemeFolderImageAdapter? = null
    override fun initKtView() {
        // The item's type and id become mType and folderId.
        item = arguments?.getSerializable("item") as FolderSubjectBean.ResultBean.ListBean
        pictureCount = arguments?.getString("pic_count")
        mType = item?.type
        folderId = item?.id
        // A missing is_try or relative_folder_item_id becomes an empty string instead of null.
        isTry = arguments!!.getString("is_try") ?: ""
        mChannel = arguments!!.getString("channel")
        initPositionID = arguments!!.getString("relative_folder_item_id") ?: ""
        commentKey = arguments!!.getString("commendKey")
        // A missing or wrongly typed commendMap fails inside the cast, and the exception is
        // swallowed, leaving commentMap null.
        try {
            commentMap = arguments?.getSerializable("commendMap") as InfomationImageListBean.ResultBean.ListBean.TabMapBean
        } catch (e: Exception) {
        }
    }

    var page = 1
    private var initPositionID: String = ""
}
