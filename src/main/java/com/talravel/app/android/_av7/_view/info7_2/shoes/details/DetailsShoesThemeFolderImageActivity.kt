/*
 * Shoe theme-folder detail screen: initView looks up the pager, tab layout and title view, and
 * initData sets up the back button and shows the like string in black on the share icon. initData
 * then reads the intent extras in one of two modes. When relative_folder is "1", the folder is
 * requested by id through the presenter. Otherwise the passed item is kept in the item field.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._presenter.ShoesThemeFolderPresenter
import com.talravel.app.android._av7.domain.ShoesInfomationListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.view.SkipTextView

class DetailsShoesThemeFolderImageActivity:BaseActivity(){

    private var mViewPger:ViewPager? = null
    private var titltBar:SkipTextView? = null
    private var tabLayout:TabLayout? = null
    private var mChannel:String? = ""
    private var isTry = ""
    private var item: ShoesInfomationListBean.ResultBean.ListBean?=null
    private var mPresenter: ShoesThemeFolderPresenter?=null
    /**
     * Holds the item id to start from; it is only set in relative-folder mode and stays ""
     * otherwise.
     */
    private var initPositionID = ""
    override fun initView() {
        mViewPger =findViewById(R.id.details_img_order)
        tabLayout = findViewById(R.id.details_tab_layout)
        titltBar = findViewById(R.id.barTitle)

    }

    override fun initData() {
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_like))
        findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)

        val parankey = intent.getStringExtra("relative_folder")
        // Relative mode reads the channel and the starting item id, and then requests the folder
        // by the passed item's id; any other value simply stores the passed item and the channel.
        if(TextUtils.equals(parankey,"1")){
            mChannel = intent.getStringExtra("channel")
            initPositionID = intent.getStringExtra("relative_folder_item_id")

            // A null folder id is sent as "".
            val folderItem = intent.getSerializableExtra("item") as ShoesInfomationListBean.ResultBean.ListBean
            mPresenter?.getFolderItem(folderItem.id?:"")
        }else{
            item  =  intent.getSerializableExtra("item") as ShoesInfomationListBean.ResultBean.ListBean
            mChannel = intent.getStringExtra("channel")
        }
        // A missing is_try extra is stored as "".
        isTry = intent.getStringExtra("is_try")?:""
    }

    override fun initPresenter() {
    }

    override fun setActivityPageName(): String {
        return "主题夹详情-鞋包"
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_theme_folder_activity_layout_shoes
    }
}
