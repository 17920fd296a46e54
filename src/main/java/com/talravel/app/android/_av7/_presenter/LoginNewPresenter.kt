/*
 * Runs the login screen's network side: it sends a password or verification-code login, copies the
 * returned account data into the user record held by the AppManager singleton, then requests a
 * second permission payload before reporting success to the view. doLoginbyPsw and doLoginByCode
 * post through ProxyRetrefit with this presenter as the listener, and onSuccess routes the
 * response by its tag to doCache. doCache reads the form fields from the view at response time,
 * saves the updated user record and then calls getUserV7Right. That request's callback stores
 * permission flags in SharedPrefsUtils and AppManager, parses channel rights in loadRightJson and
 * finally calls view.loginSuccess.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.LoginNewContract
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.LoginBeanV7
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7RightBean
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.UserLoginBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the contract's presenter side and also acts as the string-response listener for both
 * login requests, so the tag passed in by the caller decides how a response is handled.
 */
class LoginNewPresenter(view:LoginNewContract.ViewInfo,context:Context) :
        BasePresenter<LoginNewContract.ViewInfo>(view),LoginNewContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    //界面
    var view = view
    //上下文
    var context = context

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // A null entity or an unknown tag falls through every branch, so nothing is cached and the
        // view is never told about success.
        when (entity?.tag) {
            // The tags are the values the view passes to doLoginbyPsw or doLoginByCode; the
            // boolean tells doCache which form fields to read.
            100 ->
            {
                //密码登录成功
                doCache(entity as UserLoginBean, true)
            }
            200->{
                //验证码登录成功
                doCache(entity as UserLoginBean, false)
            }
        }
    }

    /**
     * Network and server failures only show the description as a toast; the view gets no failure
     * callback from this presenter.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    /**
     * The body is built by the caller and passed through unchanged; the response is parsed as
     * UserLoginBean and delivered to this presenter's onSuccess with the same tag.
     */
    override fun doLoginbyPsw(tag:Int, msg:String, body: RequestBody?) {
        //获取接口
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getLoginPswDataString(body)

        //进行网络请求
        ProxyRetrefit.getInstance().postParams(context,listCall,UserLoginBean::class.java,tag,msg,this)
    }

    override fun doLoginByCode(tag: Int, msg: String, body: RequestBody?) {
        //获取接口
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getLoginCodeDataString(body)

        //进行网络请求
        ProxyRetrefit.getInstance().postParams(context,listCall,UserLoginBean::class.java,tag,msg,this)
    }

    /**
     * 登录缓存
     */
    private fun doCache(entity: UserLoginBean?,isPswLogin:Boolean) {
        // Returns silently with no view callback when the entity is null or the view has been
        // detached.
        if(entity == null)
            return

        //界面是否存在
        if(getView() == null)
            return

        //用户信息实体
        val userInfo = entity.result.user_info
        //新用户信息
        val resultLoginBean = userInfo.result

        // The stored user record is changed in place and saved again, so any field not assigned
        // below keeps its value from the previous session.
        val appManager = AppManager.getInstance()
        //保留之前用户信息
        val old_userInfo = appManager.userInfo
        //老手机号
        val oldPhone = old_userInfo.phone
        //新手机号码
        var newPhone = ""

        // The new phone comes from the form field of the login mode in use, while the stored phone
        // always comes from getPhone.
        if(isPswLogin)
        {
            //新手机号码
            newPhone = view.getPhonePsw()

            // The password is stored only when remember-password is ticked; otherwise the stored
            // password is cleared to an empty string.
            old_userInfo.phone = view.getPhone()

            //是否记住密码
            if(view.getRememberPsw())
            {
                //选择
                old_userInfo.isCheckRememberPsw = true
                //密码
                old_userInfo.password = view.getPsw()
            }
            else
            {
                //反选
                old_userInfo.isCheckRememberPsw = false
                //密码
                old_userInfo.password = ""
            }
            // Stored login type is 0 for password login and 1 for code login.
            old_userInfo.loginType = 0//密码登录
        }
        else
        {
            //新手机号码
            newPhone = view.getPhoneCode()

            old_userInfo.phone = view.getPhone()
            old_userInfo.loginType = 1
        }
        old_userInfo.isLogin = true
        // The session string from the login response becomes the stored token.
        old_userInfo.token = entity.session

        old_userInfo.head = resultLoginBean.app_customer_ext_face
        old_userInfo.nickName = resultLoginBean.app_customer_nickname
        old_userInfo.signature = resultLoginBean.app_customer_ext_mark

        old_userInfo.birthday = resultLoginBean.app_customer_ext_birthday
        old_userInfo.customer_id = entity.result.customer_id

        // Sex code "1" and "2" each map to a fixed gender label; any other value, empty or null,
        // stores an empty string.
        if(!TextUtils.isEmpty(resultLoginBean.sex)&&resultLoginBean.sex=="1") old_userInfo.gender = "男"
        else if(!TextUtils.isEmpty(resultLoginBean.sex)&&resultLoginBean.sex=="2") old_userInfo.gender = "女"
        else old_userInfo.gender = ""

        // Only trade codes "2" and "5" get a label; every other code stores an empty string.
        val trade = resultLoginBean.app_customer_trade
        if(trade == "2") old_userInfo.trade = "服装行业"
        else if(trade == "5") old_userInfo.trade = "鞋包行业"
        else old_userInfo.trade = ""

        // 获取用户 vip 权限 列表
        val vip_str = resultLoginBean.vip_str
        // A single entry is stored as is; several are joined with "、", so ["A","B"] becomes "A、B";
        // a null or empty list stores a fixed notice text instead.
        if(vip_str!=null&&!vip_str.isEmpty())
        {
            if(vip_str.size == 1)
                //有一种权限
                old_userInfo.vip = vip_str[0]
            else
                //有多种权限
                old_userInfo.vip = vip_str.joinToString("、")
        }
        else
        {
            //没有权限
            old_userInfo.vip = "暂无资讯权限，请联系客服"
        }

        old_userInfo.product_introduce_url = resultLoginBean.produce_url//产品介绍
        old_userInfo.buy_vip_url = resultLoginBean.buy_vip_url//购买会员
        old_userInfo.buy_img_android = resultLoginBean.buy_img_android//购买图片

        old_userInfo.app_customer_integral = resultLoginBean.app_customer_integral//积分

        old_userInfo.is_edu_vip = resultLoginBean.is_edu_vip//vip会员

        //企业账号  子账号
        old_userInfo.customer_real_name = resultLoginBean.app_customer_real_name//真实姓名，区分企业下用户

        // Company fields are copied only into a company record that already exists on the stored
        // user; none is created here.
        if(old_userInfo.app_company_info!=null)
        {
            old_userInfo.app_company_info.business_id = resultLoginBean.app_company_info.business_id
            old_userInfo.app_company_info.mobile = resultLoginBean.app_company_info.mobile
            old_userInfo.app_company_info.edu_already_count = resultLoginBean.app_company_info.edu_already_count
            old_userInfo.app_company_info.edu_count = resultLoginBean.app_company_info.edu_count
            old_userInfo.app_company_info.end_time = resultLoginBean.app_company_info.end_time
            old_userInfo.app_company_info.company_name = resultLoginBean.app_company_info.company_name
        }
        old_userInfo.customer_real_name = resultLoginBean.app_customer_real_name
        old_userInfo.position = resultLoginBean.app_customer_position
        old_userInfo.company = resultLoginBean.app_customer_company_name

        old_userInfo.user_name = resultLoginBean.app_customer_real_name
        old_userInfo.show_type =  resultLoginBean.show_type

        old_userInfo.loginInfo = entity.result.loginInfo

        //更新登录信息
        AppManager.getInstance().saveUserInfo(old_userInfo)

        // Posting the update_user_center message through the shared MessageBean lets other screens
        // refresh when a different phone number has logged in.
        LogUtils.e("oldPhone = " + oldPhone + ";newPhone = " + newPhone)
        //手机号码登录系统不一样则切换账号
        if(newPhone != oldPhone)
        {
            //切换账号登录
            LogUtils.e("-----------------切换账号登录-----------------")

            // The posted bean comes from the MessageBeanUtils singleton, so its messageType field
            // is overwritten on this shared object.
            val messageBeanUtils = MessageBeanUtils.getInstance()
            val messageBean = messageBeanUtils.messageBean
            messageBean.messageType = "update_user_center"
            EventBus.getDefault().post(messageBean)
        }

        // 缓存新手引导的类型
        AdataBeanConver.getGuideType(context)

        //获取用户权限V7
        getUserV7Right(entity)
    }

    /**
     * 获取用户 V7 权限
     * 登录成功后再获取一次权限信息
     */
    private fun getUserV7Right(userLoginBean: UserLoginBean) {

        //入参
        val reqParams = ReqParams()
        // The request asks the User controller for getUserInfo with empty params, serialized to
        // JSON by Gson.
        reqParams.controller ="User"
        reqParams.func="getUserInfo"
        reqParams.params = ReqParams.Params()

        val toJson = Gson().toJson(reqParams)
        //通过MediaType和Json来创建RequestBody实例
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),toJson)

        //执行网络请求
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The response is parsed as LoginBeanV7 with tag 1006; an anonymous listener is used so
        // these responses do not reach this presenter's own onSuccess.
        ProxyRetrefit.getInstance().postParams(context, call, LoginBeanV7::class.java, 1006,"-1" ,object :StringCallBackListener<BaseResponse>
        {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                when(entity?.tag)
                {
                    1006->{
                        // The raw json string is saved and parsed only when result and its
                        // channel-auth field are present.
                        entity as LoginBeanV7

                        if (entity.result != null && !TextUtils.isEmpty(entity.result.a_channel_column_auth_app.toString())) {

                            //然后把V7权限 也保存一份到本地，以便给权限的使用
                            SharedPrefsUtils.setString("V7_RIGHT_STRNG_JSON_STRING_020305", json)
                            //缓存本地
                            CacheResourceUtisl.getInstance().saveCacheOneWeekDouble(json,"getUserRightV7_json")
                            //解析json
                            loadRightJson(json)
                        }

                        // Blogger flags are written onto the user record from AppManager and saved
                        // again.
                        if (entity.result != null && entity.result.userInfo != null) {
                            //用户信息
                            val appManager = AppManager.getInstance()
                            val userInfo = appManager.userInfo
                            userInfo.setHasBloggerRight(entity.result.userInfo.is_app_ins)
                            userInfo.setHasBloggerRightTry(entity.result.userInfo.app_ins_try)
                            AppManager.getInstance().saveUserInfo(userInfo)

                            //权限
                            LogUtils.e("LoginBeanV7--->right    ${entity.result.userInfo.isPcRight}")
                            LogUtils.e("LoginBeanV7--->vip   ${entity.result.userInfo.is_vip}")
                            // Each flag is stored as the string "1" or "0" under its own
                            // preference key.
                            if (entity.result.userInfo.isPcRight) SharedPrefsUtils.setString("is_v7_devices_has_right", "1")
                            else SharedPrefsUtils.setString("is_v7_devices_has_right", "0")

                            //是否是超级会员
                            if (entity.result.userInfo.is_vip) SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "1")
                            else SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "0")

                            //判断是否是付费用户
                            if (entity.result.userInfo.is_buy_vip) SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "1")
                            else SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "0")

                            val channelIDType = entity.result.userInfo.channel_auth_type
                            // Only non-empty channel values go into the map; an empty map is not
                            // handed to AppManager.
                            if (channelIDType != null) {
                                //存在频道ID权限
                                //频道权限
                                val map = HashMap<String, String>()
                                //童装频道ID
                                if (!TextUtils.isEmpty(channelIDType.kids_channel)) map["20860"] = channelIDType.kids_channel
                                //女频频道ID
                                if (!TextUtils.isEmpty(channelIDType.women_channel)) map["20850"] = channelIDType.women_channel
                                //男频道ID
                                if (!TextUtils.isEmpty(channelIDType.man_channel)) map["20840"] = channelIDType.man_channel

                                if (!map.isEmpty()) AppManager.getInstance().addChannelTypeList(map)
                            }
                        }
                        // The view hears about login success only after this permission request
                        // ends, on success with tag 1006 or on either error path.
                        view.loginSuccess(userLoginBean)
                    }
                }
            }

            // Both error paths still complete the login using the earlier login response, so a
            // failed permission fetch does not block it.
            override fun onNetError(tag: Int, desc: String) {
                ToastUtils.showShort("" + desc)
                view.loginSuccess(userLoginBean)
            }

            override fun onServerError(tag: Int, desc: String) {
                ToastUtils.showShort("登录失败,请稍后重试!")
                view.loginSuccess(userLoginBean)
            }
        })
    }


    /**
     * 解析权限json字符串
     * @param getUserRightV7  json
     */
    private fun loadRightJson(getUserRightV7: String?) {
        //解析json字符串
        try {
            // Expects result.a_channel_column_auth_app to be an object whose keys are channel IDs
            // and whose values are arrays of column entries; any mismatch throws JSONException.
            val result = JSONObject(getUserRightV7).getJSONObject("result")

            LogUtils.e("iterator-->=  $getUserRightV7")

            val a_channel_column_auth_app = result.getJSONObject("a_channel_column_auth_app")

            //获取所有的频道ID
            val iterator = a_channel_column_auth_app.keys()
            LogUtils.e("iterator-->=  " + iterator.hasNext())

            val list = ArrayList<V7RightBean>()//权限列表
            val listChannel = ArrayList<String>()//频道ID列表


            val listTry = java.util.HashMap<String,Boolean>()//新品试用数据

            // For example {"x":[{"column_id":"1","is_try":true},{"column_id":"2"}]} yields two
            // beans for channel "x", one channel ID and the try entry x=true.
            while (iterator.hasNext()) {
                //当前索引
                val channelID = iterator.next()

                val jsonArray = a_channel_column_auth_app.getJSONArray(channelID)

                //频道id添加列表
                listChannel.add(channelID)

                PrintUtilsJava.pringtLog("LoginActivity:loadRightJson--->${channelID}      $jsonArray")

                //每个频道ID下 都是一个集合数据
                val size = jsonArray.length()
                for (k in 0 until size) {
                    //获取 当前索引数据
                    val jsonObject = jsonArray.getJSONObject(k)

                    val rightBean = V7RightBean()

                    rightBean.channel_id = channelID//频道id

                    // Each field is copied only when its key exists, so missing keys leave the
                    // bean's defaults in place.
                    if (jsonObject.has("column_id")) rightBean.column_id = jsonObject.getString("column_id")//栏目id
                    if (jsonObject.has("is_power")) rightBean.is_power = jsonObject.getString("is_power")//会员权限
                    if (jsonObject.has("is_try")) {
                        rightBean.is_try = jsonObject.getBoolean("is_try")//试用

                        //试用列表设置频道id
                        if (jsonObject.getBoolean("is_try") && !listTry.containsKey(channelID))
                            // A channel is recorded at most once in the try map, the first time
                            // any of its entries has is_try true.
                            listTry.put(channelID, true)
                    }
                    if (jsonObject.has("time")) rightBean.time = jsonObject.getString("time")//权限过期时间

                    list.add(rightBean)
                }
            }

            LogUtils.e("right-list:" + list.size)
            // Each list is handed to AppManager only when it is non-empty.
            if (!list.isEmpty()) {
                //全部频道权限添加
                AppManager.getInstance().addAllrightList(list)
            }

            if (!listChannel.isEmpty()) {
                //全部频道ID 添加
                AppManager.getInstance().addAllChannelList(listChannel)
            }

            if (!listTry.isEmpty()) {
                //试用列表
                AppManager.getInstance().addChannelTty(listTry)
            }


            // The refresh message is posted only when parsing ran to the end; a JSONException
            // skips it and only logs.
            val bean = MessageBean()
            bean.messageType = "refresh_app_right_050popp"
            EventBus.getDefault().post(bean)

        } catch (e: JSONException) {
            LogUtils.e("getUserRightV7--->e   $e")
            e.printStackTrace()
        }
    }

}
