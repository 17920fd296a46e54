/*
 * Base fragment for the information screens: it holds the current channel, column, sort and filter
 * state, and works out access flags from the rights list kept in AppManager plus two flags stored
 * in SharedPreferences. getUserRightV7 asks the server for the user's rights, parses the channel
 * and column entries into V7RightBean objects, stores the VIP and device flags, reloads them with
 * checkHasRight and then calls the onRightBack hook. setRight and setRightDow turn those stored
 * rights into the isTry, isChannelRight and isColumnIdRight flags for mChannelId and
 * mCurrentColumn. initOftenUserHistoryData reads column and filter values left in preferences and
 * clears them, so each value is applied only once.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.InfomationTagAdapter
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.LoginBeanV7
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7RightBean
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

open class InfoFragmentBase : BaseFragment() {
    /**
     * Compared with each bean's channel_id in setRightDow and readable from outside, but only this
     * class and its subclasses can change it.
     */
    var mChannelId = "20850"
        protected set
    /**
     * Filled by initOftenUserHistoryData and never cleared here, so a second call appends to the
     * entries already in the list.
     */
    protected var mFilterIdList = ArrayList<FilterRightCommonBean>()
    //热门or最新
    protected var sortHot = "hot"


    protected var page = 1
    protected var mCurrentKeyWords: String = ""
    protected var mCurrentTagName: String = ""
    /**
     * An empty value means no column is chosen; setRightDow then grants column access as soon as
     * the rights list has at least one entry.
     */
    var mCurrentColumn: String = ""
        protected set
    /**
     * Ignores every message and exists only to run the delayed scroll in smoothScroolTop;
     * onDestroy clears its queue.
     */
    protected var mHandler: android.os.Handler = object : android.os.Handler() {
        override fun handleMessage(msg: android.os.Message?) {
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragmnet_layout_infomation
    }

    override fun initView() {}
    override fun initData() {}
    override fun initPresenter() {}

    /**
     * Nullable, so the code compares it with == true instead of reading it directly.
     */
    protected var isTry: Boolean? = false
    //频道权限
    protected var isChannelRight: Boolean? = false
    //栏目权限
    protected var isColumnIdRight: Boolean? = false

    /**
     * Recomputes every flag with setRightDow and then logs the results; subclasses can override it
     * to react to the new flags.
     */
    open fun setRight() {
        setRightDow()
        LogUtils.e("setRight-->是试用吗？ = $isTry")
        LogUtils.e("setRight-->是vip吗？ = $isBuyVip")
        LogUtils.e("setRight-->设备授权吗？ = $devicedRight")
        LogUtils.e("setRight-->频道有权限吗？ = $isChannelRight")
        LogUtils.e("setRight-->栏目有权限吗？ = $isColumnIdRight")

    }

    /**
     * Hook called at the end of a successful rights response, after the stored flags are reloaded;
     * it does nothing here.
     */
    open fun onRightBack() {

    }


    /**
     * Resets the channel, column and trial flags, reloads isBuyVip and devicedRight from
     * preferences, then scans the rights list. With an empty list every flag stays false, even
     * when no column is chosen. Trial grants also set isBuyVip and devicedRight to true in memory;
     * the next call to checkHasRight undoes this.
     */
    open fun setRightDow() {
        isChannelRight = false
        isColumnIdRight = false
        checkHasRight()
        isTry = false
        if (!isBuyVip) {
            val rightList = AppManager.getInstance().rightList
            // Non-VIP path: isTry becomes true once any bean for this channel has is_try, and
            // later beans see that value.
            for (bean in rightList) {
                //若有频道试用权限
                if (bean.is_try == true
                        && TextUtils.equals(bean.channel_id, mChannelId)) {
                    isTry = true
                }
                //若有频道权限
                if (TextUtils.equals(bean.channel_id, mChannelId)) {
                    isChannelRight = true
                }
                //若有栏目权限
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    if (isTry == true) {
                        isChannelRight = true
                        isColumnIdRight = true
                        isBuyVip = true
                        devicedRight = true
                    } else {
                        isColumnIdRight = true
                    }
                } else {
                    // Example: channel "20850", column "5", bean {20850, 5, is_try=false} gives
                    // isChannelRight true and isColumnIdRight false; with is_try=true every flag
                    // becomes true and the loop stops.
                    if (TextUtils.equals(bean.channel_id, mChannelId) &&
                            TextUtils.equals(bean.column_id, mCurrentColumn)) {
                        if (bean.is_try == true) {
                            isColumnIdRight = true
                            isChannelRight = true
                            isBuyVip = true
                            devicedRight = true
                            break
                        }
                        // A later bean for the same channel and column can still grant access,
                        // because the loop only stops on a trial match.
                        isColumnIdRight = false
                    }

                }
            }

        } else {
            // VIP path: the column test below compares column_id only and ignores the bean's
            // channel.
            val rightList = AppManager.getInstance().rightList
            for (bean in rightList) {
                //若有频道权限
                if (TextUtils.equals(bean.channel_id, mChannelId)) {
                    isChannelRight = true
                }
                //若有栏目权限
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    isColumnIdRight = true
                } else {
                    if (TextUtils.equals(mCurrentColumn, bean.column_id)) {
                        //具有试用权限是试用
                        if (bean.is_try == true) {
                            isTry = true
                            isColumnIdRight = true
                            isChannelRight = true
                            isBuyVip = true
                            devicedRight = true
                            // continue skips the reset to false further down for this bean.
                            continue
                        } else {
                            //具有栏目的付费权限
                            if (TextUtils.equals(bean.is_power, "1")
                                    && bean.is_try != true) {
                                isColumnIdRight = true
                                continue
                            }
                        }

                        // This column matched but has neither a trial nor a paid right, so access
                        // is denied unless a later matching bean grants it again.
                        isColumnIdRight = false
                    }

                }
            }

        }

    }


    /**
     * 获取vip 和 设备权限
     */
    protected var devicedRight = false
    protected var isBuyVip = false
    protected var isTagLoad = false
    private var rightCount = 0
    /**
     * Only the stored string "1" counts as true; a missing key or any other value gives false.
     */
    protected fun checkHasRight() {
        devicedRight = TextUtils.equals(SharedPrefsUtils.getString("is_v7_devices_has_right"), "1")
        isBuyVip = TextUtils.equals(SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"), "1")
    }


    /**
     * 处理从栏目进入 带来的参数
     */
    protected fun initOftenUserHistoryData() {
        // Each key is cleared after it is used, so the same history values are not applied on the
        // next entry.
        val column = SharedPrefsUtils.getString("brower_column_v7")
        val filterkeyListString = SharedPrefsUtils.getString("brower_keyList_v7")
        val filterIdListString = SharedPrefsUtils.getString("brower_idList_v7")
        LogUtils.e("initOftenUserHistoryData-->column = $column")

        LogUtils.e("initOftenUserHistoryData-->filterkeyListString = $filterkeyListString")
        LogUtils.e("initOftenUserHistoryData-->filterIdListString = $filterIdListString")
        // "0" is treated the same as no column.
        if (!TextUtils.isEmpty(column) && !TextUtils.equals(column, "0")) {
            mCurrentColumn = column
            SharedPrefsUtils.setString("brower_column_v7", "")
        }
        if (!TextUtils.isEmpty(filterIdListString)) {
            // Empty pieces are skipped: "3,,7" adds two beans with ids 3 and 7.
            val split = filterIdListString.split(",")
            if (split.isNotEmpty()) {
                for (s in split) {
                    if (!TextUtils.isEmpty(s)) {
                        val filterRightCommonBean = FilterRightCommonBean()
                        filterRightCommonBean.id = s
                        mFilterIdList.add(filterRightCommonBean)
                    }
                }
            }
            SharedPrefsUtils.setString("brower_idList_v7", "")

        }
        if (!TextUtils.isEmpty(filterkeyListString)) {
            // Keys are matched to mFilterIdList by position, and empty pieces are kept here. So
            // ids "3,,7" with keys "a,b,c" give 3→a and 7→b. With keys "a" alone, bean 7 goes out
            // of bounds and the catch leaves it unset.
            val keyTemp = filterkeyListString.split(",")

            if (mFilterIdList.isNotEmpty()) {
                for (i in mFilterIdList.indices) {
                    val filterRightCommonBean = mFilterIdList[i]
                    try {
                        filterRightCommonBean.leftKey = keyTemp[i]
                    } catch (e: Exception) {
                        // fewer keys than ids: leave leftKey unset
                    }


                }
            }
            SharedPrefsUtils.setString("brower_keyList_v7", "")

        }

    }

    /**
     * Posts {controller:"User", func:"getUserInfo"} as JSON under request tag 1006 with no toast.
     * Both error callbacks are empty, so on failure the flags keep their old values and
     * onRightBack is never called.
     */
    protected fun getUserRightV7() {
        val loginBean = ReqParams()
        loginBean.controller = "User"
        loginBean.func = "getUserInfo"
        val gson = Gson()
        val s = gson.toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)

        val retrofit2 = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit2.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, LoginBeanV7::class.java, 1006, "1", object : StringCallBackListener<BaseResponse> {

            override fun onNetError(tag: Int, msg: String) {

            }

            override fun onServerError(tag: Int, msg: String) {

            }

            override fun onSuccess(response: BaseResponse, res_string: String) {
                //1006 用户权限
                if (response.tag == 1006) {
                    response as LoginBeanV7
                    if (response.result != null) {
                        val toString = response.result.a_channel_column_auth_app!!.toString()
                        if (!TextUtils.isEmpty(toString)) {
                            // The raw response is stored, then parsed again with org.json instead
                            // of using the typed bean.
                            SharedPrefsUtils.setString("V7_RIGHT_STRNG_JSON_STRING_020305", res_string)
                            try {
                                val jsonObject = JSONObject(res_string).getJSONObject("result")
                                LogUtils.e("iterator-->=  $res_string")
                                val a_channel_column_auth_app =
                                        jsonObject.getJSONObject("a_channel_column_auth_app")

                                val iterator = a_channel_column_auth_app.keys()
                                LogUtils.e("iterator-->=  " + iterator.hasNext())
                                val rightList = ArrayList<V7RightBean>()
                                while (iterator.hasNext()) {
                                    // Only these three channel keys are read; rights for any other
                                    // channel are dropped.
                                    val next = iterator.next() as String
                                    //分别取三个频道的权限
                                    if (TextUtils.equals(next, "20860") ||
                                            TextUtils.equals(next, "20850") ||
                                            TextUtils.equals(next, "20840")) {
                                        val jsonArray = a_channel_column_auth_app.getJSONArray(next)
                                        val arrayLength = jsonArray.length()
                                        for (i in 0 until arrayLength) {
                                            val jsonObject1 = jsonArray.getJSONObject(i)
                                            val v7rightBean = V7RightBean()
                                            v7rightBean.channel_id = next
                                            // Missing fields keep the bean's default values.
                                            if (jsonObject1.has("column_id")) {
                                                v7rightBean.column_id = jsonObject1.getString("column_id")
                                            }
                                            if (jsonObject1.has("is_power")) {
                                                v7rightBean.is_power = jsonObject1.getString("is_power")
                                            }
                                            if (jsonObject1.has("is_try")) {
                                                // If is_try is not a boolean, getBoolean throws
                                                // JSONException. The catch below then ends the whole
                                                // parse, so no rights from this response are added.
                                                v7rightBean.is_try = jsonObject1.getBoolean("is_try")
                                            }
                                            if (jsonObject1.has("time")) {
                                                v7rightBean.time = jsonObject1.getString("time")
                                            }
                                            rightList.add(v7rightBean)
                                        }

                                    }
                                }
                                if (!rightList.isEmpty()) {
                                    AppManager.getInstance().addAllrightList(rightList)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Saved as "1" or "0"; checkHasRight below loads them into the fields before
                    // onRightBack runs.
                    if (response.result != null && response.result.userInfo != null) {
                        LogUtils.e("LoginBeanV7--->right    " + response.result.userInfo.isPcRight)
                        LogUtils.e("LoginBeanV7--->vip   " + response.result.userInfo.is_vip)
                        if (response.result.userInfo.isPcRight) {
                            SharedPrefsUtils.setString("is_v7_devices_has_right", "1")
                        } else {
                            SharedPrefsUtils.setString("is_v7_devices_has_right", "0")
                        }
                        if (response.result.userInfo.is_vip) {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "1")
                        } else {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "0")
                        }
                    }
                    checkHasRight()
                    onRightBack()

                }
            }
        })

    }

    protected var tagAdapter: InfomationTagAdapter? = null
    protected var mTagResult: List<FilterTagBean.ResultBean>? = null
    /**
     * Starts a smooth scroll to the top. After 200 ms, if the list is still scrolled, it jumps
     * straight to position 0. A null view gives -1, so no jump happens.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        mHandler.postDelayed({
            val currentScrolledY = mRecyclerViewListRec?.computeVerticalScrollOffset()?:-1
            if (currentScrolledY > 0) {
                mRecyclerViewListRec?.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending delayed scroll so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

}
