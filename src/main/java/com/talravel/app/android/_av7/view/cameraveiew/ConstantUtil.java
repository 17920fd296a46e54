/*
 * Holds app-wide constants: the app name and database file name, one shared Gson instance, the
 * server request URLs and a mobile-number pattern. Each request URL is HostAction plus an action
 * name appended as a query parameter.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import com.google.gson.Gson;

import java.util.regex.Pattern;

public class ConstantUtil {

    public final static String APP_NAME = "VidewDemo";

    /**
     * Evaluates to "VidewDemo.db".
     */
    public final static String DB_NAME = APP_NAME + ".db";

    public final static int SELL_OPEN_IMAGE_FLAG = 1000;

    /**
     * A single Gson instance, created once with the class, for callers to reuse rather than build
     * their own.
     */
    public final static Gson mGson = new Gson();

    public final static String BaseHost = "http://203.0.113.10:8001";

    /**
     * The URL constants below add only the action value, so changing the host or endpoint path
     * here moves every request URL together.
     */
    public final static String HostAction = BaseHost + "/login.ashx?action=";

    /**
     * For example, this becomes BaseHost + "/login.ashx?action=MemberRegister".
     */
    public final static String Url_Regist = HostAction + "MemberRegister";

    public final static String Url_Login = HostAction + "MemberLogin";

    public final static String Url_Get_Product_Category = HostAction + "GetProductCategory";

    public final static String Url_Get_MemeberInfo = HostAction + "GetMemberInfo";

    public final static String Url_Edit_Photo = HostAction + "EditPhoto";

    public final static String Url_Get_MyProduct = HostAction + "GetMyProduct";

    public final static String Url_Get_Product_Info = HostAction + "GetProductInfo";

    public final static String Url_GetZanProduct = HostAction + "GetZanProduct";

    public final static String Url_ZanProduct = HostAction + "ZanProduct";

    public final static String Url_GetCollectProduct = HostAction + "GetCollectProduct";

    public final static String Url_CollectProduct = HostAction + "CollectProduct";

    public final static String Url_GetLiuYanMsg_Info = HostAction + "GetMessageList";

    public final static String Url_AddLiuYanMsg = HostAction + "AddMessage";

    public final static String Url_Edit_Address = HostAction + "UpdateShippingAddress";

    public final static String Url_GetOrderList = HostAction + "GetOrderList";

    /**
     * Uses the same action as Url_Get_Product_Info, so both constants hold the same URL, and
     * editing one does not change the other.
     */
    public final static String Url_GetProduct_Info = HostAction + "GetProductInfo";

    public final static String Url_AddOrder = HostAction + "AddOrder";

    public final static String Url_GetOrderInfo = HostAction + "GetOrderInfo";

    public final static String Url_UpdateOrderStatus = HostAction + "UpdateOrderStatus";

    public final static String Url_Product_List = HostAction + "GetProductNoMy";

    public final static String Url_Add_Product = HostAction + "AddProduct";

    public final static String Url_Upload_Product_Img = HostAction + "UploadProductImg";

    public final static String Url_GetSaleOrder = HostAction + "GetSaleOrder";

    //检测合法手机号码正则表达式
    public static final Pattern Mobile_Pattern = Pattern.compile("[1][34578][0-9]{9}");


}
