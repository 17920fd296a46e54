/*
 * Lets the user type a keyword, posts it as a JSON request to the server's color search, and shows
 * the matches in a two-column grid whose items open a color detail screen. initData keeps the
 * channel extra, and initView wires the back and cancel buttons, the keyboard search action and a
 * refresh layout with both gestures off. The search action calls getSearchDataFromServer, whose
 * success callback merges the three result lists and hands them to initSerarchList. That method
 * builds the adapter on its first call and only swaps the data on later calls, so the click
 * listener and empty view are set up once.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PtColorListSearchAdapterAdapter
import com.talravel.app.android._av7.domain.PtColorSearchListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.MediaType
import okhttp3.RequestBody

class PtColorSearchActivity : BaseActivity() {

    override fun setLayout(): Int = R.layout.v7_2_activity_pt_color_search_layout

    override fun initPresenter() {
    }

    override fun initData() {
        // Null if the launching intent lacks the extra; the value is forwarded unchanged to every
        // detail screen opened from the grid.
        mChannel = intent?.getStringExtra("channel")
    }

    /**
     * Null until the first response reaches initSerarchList, which uses this null check to tell
     * the first load from later searches.
     */
    private var ptColorListAdapterAdapter: PtColorListSearchAdapterAdapter? = null

    private var mChannel: String? = ""

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.btn_search_cancle)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the keyboard's search action is handled and consumed by returning true; any
            // other action returns false so the editor's default handling still runs.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // The text is trimmed, so a keyword of only spaces counts as empty and
                        // shows a toast instead of sending a request.
                        var searchContent = findViewById<EditText>(R.id.et_search).text.toString().trim()
                        if (!TextUtils.isEmpty(searchContent)) {
                            //隐藏键盘
                            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
                            findViewById<EditText>(R.id.et_search)?.clearFocus()
                            getSearchDataFromServer(searchContent)
                        } else {
                            showToast("请输入搜索的关键字")
                        }
                        return true
                    }

                    else -> {
                    }
                }
                return false
            }

        })

        // With refresh and load-more both off, the grid changes only through a new search.
        findViewById<SmartRefreshLayout>(R.id.v7_pt_color_search_refresh)?.setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.v7_pt_color_search_refresh)?.setEnableRefresh(false)

    }

    /**
     * Builds a ReqParams with module "app", controller "General", the search function name and the
     * keyword, serializes it with Gson into a UTF-8 JSON body and posts it through the Retrofit
     * ApiService. The proxy parses the reply into PtColorSearchListBean; the 100 and "-1"
     * arguments are passed to it as given.
     */
    private fun getSearchDataFromServer(searchContent: String) {
        var reqParams = ReqParams()
        reqParams.module = "app"
        reqParams.controller = "General"
        reqParams.func = "searchPantoneColor"
        reqParams.params = ReqParams.Params()
        reqParams.params.key_words = searchContent
        var requestJson = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson)
        val instants = HttpStringFactory.getInstance()
        val create = instants.retrofit.create(ApiService::class.java)
        val getColorByHue = create.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(this@PtColorSearchActivity, getColorByHue
                , PtColorSearchListBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, result: String?) {
                entity?.let {
                    // The cast relies on the proxy having parsed the reply into the
                    // PtColorSearchListBean class passed above; a null result skips the update and
                    // the grid keeps its previous contents.
                    var json = entity as PtColorSearchListBean
                    json.result?.let {

                        var result = json.result
                        var tcxBeanList = result.TcxBeanList
                        var tnBeanList = result.TnBeanList
                        var tsxBeanList = result.TsxBeanList

                        // The three lists are joined in a fixed order into the first one, which is
                        // replaced by an empty list when missing; null or empty second and third
                        // lists are skipped. Example: null, 2 items and 3 items give one list of
                        // 5.
                        if (tcxBeanList == null) {
                            tcxBeanList = ArrayList<PtColorSearchListBean.ResultBean.DataBean>()
                        }
                        if (tcxBeanList != null && !tnBeanList.isNullOrEmpty()) {
                            tcxBeanList.addAll(tnBeanList)
                        }
                        if (tcxBeanList != null && !tsxBeanList.isNullOrEmpty()) {
                            tcxBeanList.addAll(tsxBeanList)
                        }
                        initSerarchList(tcxBeanList)

                    }
                }

            }

            override fun onNetError(tag: Int, errorNoInternet: String?) {
                PrintlnUtils.pringLog("getColorByHue-->onNetError")
                ToastUtils.showShort(errorNoInternet + "")
            }

            // A server error toasts and then clears the grid with an empty list, whereas a network
            // error only toasts and leaves earlier results on screen.
            override fun onServerError(tag: Int, errorDesc: String?) {
                PrintlnUtils.pringLog("getColorByHue-->onServerError")
                ToastUtils.showShort(errorDesc + "")
                initSerarchList(ArrayList<PtColorSearchListBean.ResultBean.DataBean>())
            }
        })
    }

    /**
     * First call creates the adapter with the list, attaches a two-column GridLayoutManager,
     * registers the item click and sets the empty layout; later calls just pass the new list to
     * setNewData, reusing the listener and layout manager.
     */
    private fun initSerarchList(tcxBeanList: ArrayList<PtColorSearchListBean.ResultBean.DataBean>) {
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = PtColorListSearchAdapterAdapter(R.layout.item_v7__spiration_pangtong_layout, tcxBeanList)
            val gridLayoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.v7_pt_color_search_recycler_list)?.layoutManager = gridLayoutManager
            findViewById<RecyclerView>(R.id.v7_pt_color_search_recycler_list)?.adapter = ptColorListAdapterAdapter
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : PtColorListSearchAdapterAdapter.OnPTItemClickedListener {
                // Opens ColorBlockDetailsActivity with the channel, the clicked position, the
                // name, number, English name and color values the adapter supplies, and
                // from_pan_tong_se set to 1.
                override fun OnItemClicked(position: Int, name: String?, rgb: String?, nameNum: String?, nameEn: String, imageRGB: String) {
                    if (ptColorListAdapterAdapter == null) return
                    var intent = Intent(this@PtColorSearchActivity, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("position", position)
                    intent.putExtra("pt_rgb", rgb)
                    intent.putExtra("pt_rgb_name", name)
                    intent.putExtra("pt_rgb_name_en", nameEn)
                    intent.putExtra("pt_rgb_nameNum", nameNum)
                    intent.putExtra("pt_iamge_rgb", imageRGB)
                    intent.putExtra("from_pan_tong_se", 1)
                    startActivity(intent)
                }

            })

            // Any exception from binding or setting the empty view is caught and dropped, leaving
            // the adapter and layout manager set above in place.
            try {
                ptColorListAdapterAdapter?.bindToRecyclerView(findViewById(R.id.v7_pt_color_search_recycler_list))
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        } else {
            ptColorListAdapterAdapter?.setNewData(tcxBeanList)
        }
    }

}
