/*
 * Shows the results of a Pantone colour code search: it reads a channel, a keyword and a
 * shoes-list flag from the launching intent, posts them as a JSON request, and on a reply tagged
 * 100 builds one tab page for each non-empty result list. A keyboard search action or the search
 * button sends the request again with a new trimmed keyword, unless that keyword matches the one
 * whose results are already visible. The keyWords field is shared state: it is assigned before
 * each request, read when the request body is built, and read again by the no-result toast.
 * Failures and empty replies tagged 100 show the search container and hide the data container.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PanTongSerchResultBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.v7_3_7_activity_pan_tong_se_seach_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Function: 潘通色号搜索结果页面
 */
class PanTongSearhResultActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Each of these starts as an empty string, but initView replaces it with getStringExtra, which
     * yields null when the extra is absent.
     */
    private var mChannelId: String? = ""
    private var keyWords: String? = ""
    private var mIsFromShoes: String? = ""

    /**
     * Wires the back button and the two search triggers; both triggers go through the same keyword
     * check before calling getSearchPanTongData.
     */
    override fun initData() {
        iv_back?.setOnClickListener { finish() }

        edit_search?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false for any other IME action leaves that action to the default
                // editor handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false
                }
                val key = edit_search.text.toString().trim();

                if (!TextUtils.isEmpty(key)) {

                    // The same trimmed keyword as the current one does not refetch while its
                    // results are shown; only a toast is shown.
                    if (TextUtils.equals(keyWords, key) && data_container?.visibility == View.VISIBLE) {
                        showToast("当前列表就是" + keyWords + "相关数据")
                    } else {
                        keyWords = key
                        getSearchPanTongData()
                    }

                } else {
                    showToast("请输入搜索的关键字")
                }

                // The search action is consumed even when the keyword is empty and only a toast is
                // shown.
                return true
            }
        })

        // Same rule as the keyboard path; for example, the text " red " while keyWords is "red"
        // and results are visible gives only the toast, because the comparison uses the trimmed
        // text.
        tv_search?.setOnClickListener {
            val edit1 = edit_search?.text.toString()
            if (TextUtils.isEmpty(edit1.trim())) {
                showToast("请输入搜索的关键字")
            } else {
                val edit = edit_search?.text.toString()
                if (TextUtils.equals(keyWords, edit.trim()) && data_container?.visibility == View.VISIBLE) {
                    showToast("当前列表就是" + keyWords + "相关数据")
                } else {
                    keyWords = edit_search?.text.toString().trim()
                    getSearchPanTongData()
                }
            }
        }
    }

    override fun initView() {
        // These extras are read before the first request, so the initial search runs with the
        // launching keyword and channel.
        mChannelId = intent.getStringExtra("channel")
        keyWords = intent.getStringExtra("key_words")
        mIsFromShoes = intent.getStringExtra("is_from_shoes_list")

        PrintlnUtils.pringLog("PanTongSearhResultActivity--->" + mChannelId + "  " + keyWords + "  " + mIsFromShoes)

        // The request reads the keyWords field rather than the edit text, so it can start before
        // the box is filled below.
        getSearchPanTongData()

        edit_search?.setText(keyWords + "")
        // The cursor goes to the end of the string just set, so the index always lies within that
        // text.
        edit_search?.setSelection((keyWords + "").length)


    }

    /**
     * Builds a ReqParams with controller "Color", func "getPantoneSColor" and the current channel
     * and keyword, serializes it with Gson into a JSON body, and hands the call to ProxyRetrefit
     * with this activity as the callback.
     */
    private fun getSearchPanTongData() {
        val searchRequest = ReqParams()
        searchRequest.controller = "Color";
        searchRequest.func = "getPantoneSColor"
        searchRequest.params = ReqParams.Params()
        searchRequest.params.channel = mChannelId
        searchRequest.params.key_words = keyWords
        val json = Gson().toJson(searchRequest)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, json)

        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = service.getInfoMationV7Base(body)
        // Tag 100 is the value that onSuccess, onNetError and onServerError check to recognise
        // replies to this request.
        ProxyRetrefit.getInstance().postParams(this, call, PanTongSerchResultBean::class.java, 100, "-1", this);
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        if (entity == null) {
            return
        }
        // Replies with any other tag are ignored.
        if (entity.tag == 100) {
            // The cast relies on tag 100 replies being parsed into PanTongSerchResultBean, the
            // class passed with that tag in getSearchPanTongData.
            val resultBean = (entity as PanTongSerchResultBean).result
            // One non-empty list out of all, tcx, tn and tsx is enough to show the pager;
            // otherwise the search area returns with a toast.
            if (resultBean != null && (!resultBean.all.isNullOrEmpty() || !resultBean.tcx.isNullOrEmpty() || !resultBean.tn.isNullOrEmpty() || !resultBean.tsx.isNullOrEmpty())) {
                search_container?.visibility = View.GONE
                data_container?.visibility = View.VISIBLE
                setViewPagerDataList(resultBean)
            } else {
                search_container?.visibility = View.VISIBLE
                data_container?.visibility = View.GONE
                ToastUtils.showShort("没有找到与" + keyWords + "的相关数据~")
            }
        }
    }

    /**
     * Adds pages in a fixed order (all, TCX, TSX, TN), skipping empty lists, and gives each page
     * its own Bundle holding its list, the channel and the shoes flag. For example, when only all
     * and tn have data, the titles are 全部 and TN and there are two pages.
     */
    private fun setViewPagerDataList(resultBean: PanTongSerchResultBean.ResultBean) {
        val titleList = arrayListOf<String>()

        val fragmentList = arrayListOf<BaseFragment>()

        if (!resultBean.all.isNullOrEmpty()) {
            val fragment0 = PanTongSearchResultFragment()
            var bundle = Bundle();
            bundle.putSerializable("beanList", resultBean.all as Serializable)
            bundle.putString("channel", mChannelId)
            bundle.putSerializable("is_from_shoes_list", mIsFromShoes)
            fragment0.arguments = bundle

            // Each title is added in the same block as its fragment, so both lists stay the same
            // length with matching positions.
            titleList.add("全部")
            fragmentList.add(fragment0)
        }

        if (!resultBean.tcx.isNullOrEmpty()) {
            val fragment1 = PanTongSearchResultFragment()
            var bundle = Bundle();
            bundle.putSerializable("beanList", resultBean.tcx as Serializable)
            bundle.putString("channel", mChannelId)
            bundle.putSerializable("is_from_shoes_list", mIsFromShoes)
            fragment1.arguments = bundle
            fragmentList.add(fragment1)
            titleList.add("TCX")
        }

        if (!resultBean.tsx.isNullOrEmpty()) {
            val fragment2 = PanTongSearchResultFragment()
            var bundle = Bundle();
            bundle.putSerializable("beanList", resultBean.tsx as Serializable)
            bundle.putString("channel", mChannelId)
            bundle.putSerializable("is_from_shoes_list", mIsFromShoes)
            fragment2.arguments = bundle
            fragmentList.add(fragment2)
            titleList.add("TSX")
        }

        if (!resultBean.tn.isNullOrEmpty()) {
            val fragment3 = PanTongSearchResultFragment()
            var bundle = Bundle();
            bundle.putSerializable("beanList", resultBean.tn as Serializable)
            bundle.putString("channel", mChannelId)
            bundle.putSerializable("is_from_shoes_list", mIsFromShoes)
            fragment3.arguments = bundle
            fragmentList.add(fragment3)
            titleList.add("TN")
        }

        // When called from onSuccess, at least one list is non-empty, so this check passes on that
        // path.
        if (!fragmentList.isNullOrEmpty()) {
            initViewPager(fragmentList, titleList)
        }
    }

    /**
     * A network failure on the search request falls back to the search view.
     */
    override fun onNetError(tag: Int, desc: String?) {
        if (tag == 100) {
            search_container?.visibility = View.VISIBLE
            data_container?.visibility = View.GONE
        }

    }

    /**
     * A server error gets the same fallback as a network failure.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 100) {
            search_container?.visibility = View.VISIBLE
            data_container?.visibility = View.GONE
        }

    }

    override fun initPresenter() {

    }

    private fun initViewPager(fragmentList: ArrayList<BaseFragment>, titleList: ArrayList<String>) {
        v7_3_7_shoes_search_tab?.setupWithViewPager(v7_3_7_shoes_search_view_pager)
        v7_3_7_shoes_search_view_pager?.adapter = PanTongSechePageAdapter(supportFragmentManager, fragmentList, titleList)
        v7_3_7_shoes_search_view_pager?.setScroll(true)
        // There are at most four pages, so this limit keeps every page of the result alive while
        // the user switches tabs.
        v7_3_7_shoes_search_view_pager?.offscreenPageLimit = 4
    }

    /**
     * Serves fragments and titles by position; getPageTitle indexes the title list with the same
     * position, so the two lists must be the same size. Each successful search installs a new
     * adapter.
     */
    class PanTongSechePageAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>, private val title: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]

        override fun getCount(): Int = fragmentList.size

        override fun getPageTitle(position: Int): CharSequence? = title[position]
    }

    override fun setActivityPageName(): String = "搜索结果-潘通色"

    override fun setLayout(): Int = R.layout.v7_3_7_activity_pan_tong_se_seach_layout

}
