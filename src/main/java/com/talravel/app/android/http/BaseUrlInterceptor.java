/*
 * Rewrites outgoing requests that carry a "base_url" header so they go to the host picked by that
 * header's value, and adds a Cookie header holding the current user's login info. The header names
 * a host key, the switch maps that key to a base URL from URLs, and only that URL's scheme, host
 * and port replace the original ones, so the request keeps its own path and query. Requests
 * without the header pass through untouched. When HTTP logging is on in AppManager, the chosen
 * base URL and the request body are also logged.
 */
package com.talravel.app.android.http;

import android.text.TextUtils;
import android.util.Log;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * desc:     动态替换请求路径拦截器
 */
public class BaseUrlInterceptor implements Interceptor {
    /**
     * 请求的HTTP路径全部替换
     *
     * @param chain Chain
     * @return Response
     * @throws IOException IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //原请求的路径URL
        HttpUrl sourceUrl = request.url();
        Request.Builder requestBuilder = request.newBuilder();

        //获取请求中填充进入的header中的路径
        List<String> headerValues = request.headers("base_url");
        if (null != headerValues && headerValues.size() > 0) {
            //删除原有的自定义主机key
            requestBuilder.removeHeader("base_url");

            HttpUrl baseURL = null;
            // Only the first value of the header is read; removeHeader above drops every
            // "base_url" value, so extra values never reach the server.
            String baseUrlName = headerValues.get(0);
            if (!TextUtils.isEmpty(baseUrlName)) {
                //区分主机地址
                switch (baseUrlName) {
                    // Keys are compared exactly and case-sensitively, so a value such as
                    // "Clothes_Host" matches no case.
                    case "clothes_host":
                        //衣物模块主机地址
                        baseURL = HttpUrl.parse(URLs.getClothesHost());
                        break;
                    case "clothes_host_v7":
                        //衣物模块主机地址
                        baseURL = HttpUrl.parse(URLs.getClothesHostV7());
                        break;
                    case "shoes_bag_host":
                        //鞋包模块主机地址
                        baseURL = HttpUrl.parse(URLs.getShoesBagHost());
                        break;
                    case "shoes_host_v7":
                        baseURL = HttpUrl.parse(URLs.getShoesBagHostV7());
                        break;
                    case "other_host":
                        baseURL = HttpUrl.parse(URLs.getOtherHost());
                        break;
                    case "fashion_circle":
                        baseURL = HttpUrl.parse(URLs.getFashionCircle());
                        break;
                    case "education_course":
                        baseURL = HttpUrl.parse(URLs.getEducationCourse());
                        break;
                    case "app_update":
                        baseURL = HttpUrl.parse(URLs.getAppUpdate());
                        break;
                    case "education_college":
                        baseURL = HttpUrl.parse(URLs.getEducationCollege());
                        break;
                    case "login_host":
                        baseURL = HttpUrl.parse(URLs.getLoginHost());
                        break;
                    case "app_update_new_host":
                        baseURL = HttpUrl.parse(URLs.getAppUpdateNewHost());
                        break;
                }
            }

            // The cookie is built fresh on each request from AppManager's user info; a loginInfo
            // of "abc" gives the string "loginInfo=abc;".
            StringBuffer cookieBuffer = new StringBuffer();
            cookieBuffer.append("loginInfo=" + AppManager.getInstance().getUserInfo().getLoginInfo() + ";");
            //重建新的HttpUrl，修改需要修改的url部分
            HttpUrl newHttpUrl = sourceUrl.newBuilder()
                    .scheme(baseURL.scheme())//更换网络协议
                    .host(baseURL.host())//更换主机名
                    .port(baseURL.port())//更换端口
                    .build();

            if (AppManager.getInstance().isShowHttpLog) {
                PrintUtilsJava.pringtLog("request_inc_baseurl:" + baseURL.toString());
                PrintUtilsJava.pringtLog("request_inc_scheme:" + baseURL.scheme());
                PrintUtilsJava.pringtLog("request_inc_host:" + baseURL.host());
                PrintUtilsJava.pringtLog("request_inc_port:" + baseURL.port());
                // Logging the body writes it into a throwaway okio Buffer; a request with no body,
                // such as a GET, makes requestBody null, and the resulting exception is swallowed,
                // so only the body line is missing from the log.
                try {
                    RequestBody requestBody = request.body();
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset UTF8 = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // UTF-8 is used when there is no content type; with one, its declared
                        // charset wins, falling back to the platform default when it declares
                        // none.
                        UTF8 = contentType.charset(Charset.defaultCharset());
                    }
                    PrintUtilsJava.pringtLog("request_inc_body:" + buffer.readString(UTF8));
                } catch (Exception e) {
                }
                // Logs only whether loginInfo is empty or set, never its value.
                PrintUtilsJava.pringtLog("cookies_loginInfo:  "
                        + (TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getLoginInfo()) ? "empty" : "set"));
            }
            // Unlike the lines above, this one logs on every rewritten request, whatever
            // isShowHttpLog says.
            Log.e("req_cache", "req_cache:-->" + AppConfig.REQ_CACHE + "    " + AppManager.getInstance().isHuaWeiApk);
            // The rebuilt URL keeps the original path and query and ignores any path on the base
            // URL, so only scheme, host and port move over; addHeader appends rather than
            // replaces, so a Cookie header already on the request stays alongside the new one.
            return chain.proceed(requestBuilder.url(newHttpUrl).addHeader("Cookie", cookieBuffer.toString()).build());

        }

        // Without the header, the request goes on as it came, with no Cookie header added.
        return chain.proceed(request);
    }
}
