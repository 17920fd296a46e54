/*
 * Builds clothes and shoes/bags channel fragments from server channel lists, keyed by the codes
 * "2222", "1111", "3333" and "4444". It stores the channel id and bean in each fragment's
 * arguments and keeps every created fragment in one list on the shared instance. Other methods
 * flatten a channel's columns into indicator beans plus a parallel id list, and read the first
 * sub-column's id or view type. They also copy density-matched skin image URLs into the current
 * UserInfo and save it. Static helpers clear or read browsing state in SharedPrefs and send report
 * requests whose responses are ignored.
 */
package com.talravel.app.android._view.information;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._view.information.clothes.BabyStyleFragment;
import com.talravel.app.android._view.information.clothes.KidsStyleFragment;
import com.talravel.app.android._view.information.clothes.MenStyleFragment;
import com.talravel.app.android._view.information.clothes.WomenStyleFragmentNew;
import com.talravel.app.android._view.information.shoesbags.ManShoesFragment;
import com.talravel.app.android._view.information.shoesbags.ShoesBagsFragment;
import com.talravel.app.android._view.information.shoesbags.SportFragment;
import com.talravel.app.android._view.information.shoesbags.WomenShoesFragmentNew;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.entity.SkinListBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class InformationFragmentFactory {
    public static final String TAG = "mira----------------->InformationFragmentFactory   ";
    //管理所有Fragment的列表
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private static InformationFragmentFactory mInstance;

    private InformationFragmentFactory() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; because of this,
     * fragmentList collects fragments from every caller.
     */
    public static InformationFragmentFactory getmInstance() {
        if (mInstance == null) {
            synchronized (InformationFragmentFactory.class) {
                mInstance = new InformationFragmentFactory();
            }
        }
        return mInstance;
    }


    /**
     * 解析bean 获得IndicatorBeanList
     */
    public void parseChannelBeanListForIndicator(ClothesChannelListBean.ResultBean resultBean, List<IndicatorSubBean> indicatorBeansList, List<String> subColumnIdList) {
        // A null bean leaves both output lists untouched. Results are appended to the caller's
        // lists, not written to fresh ones. Null columns are skipped for both lists, so the id
        // list and the indicator list stay index-aligned.
        if (resultBean == null)
            return;
        List<ClothesChannelListBean.ResultBean.ColumnBean> columnBeans = resultBean.column;
        if (columnBeans != null && columnBeans.size() >= 1) {
            for (int i = 0; i < columnBeans.size(); i++) {
                if (columnBeans.get(i) != null) {
                    subColumnIdList.add(columnBeans.get(i).id);
                    IndicatorSubBean indicatorBean = new IndicatorSubBean();
                    indicatorBean.imageUrl = columnBeans.get(i).column_bg_pic;
                    indicatorBean.title = columnBeans.get(i).name;
                    // haveChild is set only for more than one child; a column with exactly one
                    // child is treated as having none.
                    if (columnBeans.get(i).child != null && columnBeans.get(i).child.size() > 1)
                        indicatorBean.haveChild = true;

                    indicatorBeansList.add(indicatorBean);
                    LogUtils.e(TAG + "   PareseBeanUtils 获取服装栏目和标题 --->" + columnBeans.get(i).name + " id==  " + columnBeans.get(i).id);
                }
            }
        } else {
            return;
        }
    }


    /**
     * 创建服装频道Fragment: "2222" uses entry 0, "1111" entry 1, "3333" and "4444" children 0 and 1
     * of entry 2. The fragment gets the channel id under the code and the bean under code + "_BEAN".
     * Returns null when the list has no entry for the code.
     */
    public BaseFragment initClothesFragment(List<ClothesChannelListBean.ResultBean> list, String code) {
        // Example: code "4444" with a three-entry list whose entry 2 has a one-entry child list
        // gives index 1. Since 1 is not less than the size 1, resultBean stays null and the method
        // returns null. An unknown code also falls through every branch to null.
        if (list == null)
            return null;
        ClothesChannelListBean.ResultBean resultBean = null;
        BaseFragment fragment = null;
        // Each branch checks the list length before reading, so a list that is too short gives
        // null rather than an index error.
        if ("2222".equals(code) && list.size() > 0) {
            resultBean = list.get(0);
            fragment = new WomenStyleFragmentNew();
        } else if ("1111".equals(code) && list.size() > 1) {
            resultBean = list.get(1);
            fragment = new MenStyleFragment();
        } else if (("3333".equals(code) || "4444".equals(code)) && list.size() > 2 && list.get(2).child != null) {
            int index = "3333".equals(code) ? 0 : 1;
            if (list.get(2).child.size() > index && list.get(2).child.get(index) != null) {
                ClothesChannelListBean.ResultBean.ChildBean child = list.get(2).child.get(index);
                // The child is rebuilt as a ResultBean, so kids and baby fragments receive the
                // same bean type as the women and men fragments.
                resultBean = parseSamePattern(child);
                fragment = "3333".equals(code) ? new KidsStyleFragment() : new BabyStyleFragment();
            }
        }
        if (resultBean == null || fragment == null)
            return null;
        Bundle bundle = new Bundle();
        // The argument key is the code itself. For "2222" the id is stored under "2222" and the
        // bean under "2222_BEAN".
        bundle.putString(code, resultBean.id);
        bundle.putSerializable(code + "_BEAN", resultBean);
        fragment.setArguments(bundle);
        // Every returned fragment is also kept in fragmentList, which nothing here clears.
        fragmentList.add(fragment);
        return fragment;
    }

    /**
     * 创建鞋包频道Fragment: entries 0 to 3 of the list feed "2222" (women), "1111" (men), "3333"
     * (bags) and "4444" (sport). Returns null when the list has no entry for the code.
     */
    public BaseFragment initShoesFragment(List<ShoesChannelListBean.ResultBean> list, String code) {
        if (list == null)
            return null;
        BaseFragment fragment;
        String name;
        int index;
        // The code selects both the list index and the argument key name. An unknown code returns
        // before the list is read.
        if ("2222".equals(code)) {
            index = 0;
            fragment = new WomenShoesFragmentNew();
            name = "fashion_shoes_women";
        } else if ("1111".equals(code)) {
            index = 1;
            fragment = new ManShoesFragment();
            name = "fashion_shoes_man";
        } else if ("3333".equals(code)) {
            index = 2;
            fragment = new ShoesBagsFragment();
            name = "fashion_shoes_bags";
        } else if ("4444".equals(code)) {
            index = 3;
            fragment = new SportFragment();
            name = "fashion_shoes_SPORT";
        } else {
            return null;
        }
        // Example: code "4444" with a three-entry list gives index 3, and 3 <= 3, so the method
        // returns null and the new SportFragment is discarded.
        if (list.size() <= index || list.get(index) == null)
            return null;
        ShoesChannelListBean.ResultBean resultBean = list.get(index);
        Bundle bundle = new Bundle();
        bundle.putString(name, resultBean.id);
        // The bean key is normally name + "_bean", such as "fashion_shoes_women_bean". The sport
        // channel instead uses "fashion_shoes_sports_bean".
        bundle.putSerializable("fashion_shoes_SPORT".equals(name) ? "fashion_shoes_sports_bean" : name + "_bean", resultBean);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        return fragment;
    }


    /*私有函数*/

    /**
     * 做了层复制工作
     */
    private ClothesChannelListBean.ResultBean parseSamePattern(ClothesChannelListBean.ResultBean.ChildBean oldChild) {

        // Only id and name_zh are copied to the top level, and the column list is rebuilt from
        // scratch. oldChild.column must be non-null, because the loop reads its size.
        ClothesChannelListBean.ResultBean resultBean = new ClothesChannelListBean.ResultBean();
        resultBean.id = oldChild.id;
        resultBean.name_zh = oldChild.name_zh;
        resultBean.column = new ArrayList<>();

        // One new ColumnBean is added for every old entry, null ones included, so the copy has the
        // same number of columns as the source. A null entry becomes an empty ColumnBean with an
        // empty child list.
        for (int i = 0; i < oldChild.column.size(); i++) {
            ClothesChannelListBean.ResultBean.ColumnBean columnBeanOld = oldChild.column.get(i);
            ClothesChannelListBean.ResultBean.ColumnBean columnBean = new ClothesChannelListBean.ResultBean.ColumnBean();
            columnBean.child = new ArrayList<>();
            if (columnBeanOld != null && columnBeanOld.child != null && columnBeanOld.child.size() > 0) {
                for (int j = 0; j < columnBeanOld.child.size(); j++) {
                    ClothesChannelListBean.ResultBean.ColumnBean.ChildBean childOld = columnBeanOld.child.get(j);
                    ClothesChannelListBean.ResultBean.ColumnBean.ChildBean child = new ClothesChannelListBean.ResultBean.ColumnBean.ChildBean();
                    // Each child copy carries only id, view_type, name and name_zh. Entries inside
                    // a non-empty child list must not be null.
                    child.id = childOld.id;
                    child.view_type = childOld.view_type;
                    child.name = childOld.name;
                    child.name_zh = childOld.name_zh;
                    columnBean.child.add(child);
                }
            }

            if (columnBeanOld != null) {
                columnBean.id = columnBeanOld.id;
                columnBean.view_type = columnBeanOld.view_type;
                columnBean.name_zh = columnBeanOld.name_zh;
                columnBean.column_bg_pic = columnBeanOld.column_bg_pic;
                columnBean.name = columnBeanOld.name;
            }
            resultBean.column.add(columnBean);
        }
        return resultBean;
    }


    public String parseSubCoulumFirstId(ClothesChannelListBean.ResultBean resultBean, int positon, int parmasPosition, int position1) {

        // positon must be a valid index into resultBean.column. Only the first child is looked at.
        // "-2" is returned when there are no children or the first child is null.
        List<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> child = resultBean.column.get(positon).child;
        if (child != null && child.size() >= 1) {
            if (child.get(0) == null)
                return "-2";
            // A parmasPosition of 1 returns the first child's id; any other value returns its
            // view_type.
            if (parmasPosition == 1)
                return child.get(0).id;
            else
                return child.get(0).view_type;
        } else
            return "-2";
    }

    public void parseShoesChannelBeanForIndicator(ShoesChannelListBean.ResultBean resultBean, List<IndicatorSubBean> indicatorBeansList, List<String> mIdList) {

        if (resultBean == null)
            return;
        List<ShoesChannelListBean.ResultBean.ColumnListBean> column_list = resultBean.column_list;
        if (column_list != null && column_list.size() >= 1) {
            for (int i = 0; i < column_list.size(); i++) {
                ShoesChannelListBean.ResultBean.ColumnListBean columnBean = column_list.get(i);
                // Unlike the clothes version, which skips null columns, a null column here ends
                // the whole method. Columns after it are not added to either list.
                if (columnBean == null)
                    return;
                mIdList.add(columnBean.id);
                IndicatorSubBean indicatorBean = new IndicatorSubBean();
                indicatorBean.title = columnBean.zh_name;
                indicatorBean.imageUrl = columnBean.column_bg_pic;
                // As with clothes, haveChild needs at least two children.
                if (columnBean.child != null && columnBean.child.size() > 1){
                    indicatorBean.haveChild = true;
                }
                indicatorBeansList.add(indicatorBean);
                String id = columnBean.id;
                LogUtils.e("PareseBeanUtils shoes栏目分离---》 栏目的名称--》 " + columnBean.zh_name + "  ID--》" + id);
            }
        }
    }

    public String parseShoesSubCoulumFirstId(ShoesChannelListBean.ResultBean resultBean, int positon, int parmasPosition) {
        // positon must be a valid index into column_list. The method returns "-2" when there is no
        // usable first child, otherwise that child's id for parmasPosition 1 or its view_type for
        // any other value.
        List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> child = resultBean.column_list.get(positon).child;
        if (child != null && child.size() >= 1) {
            if (child.get(0) == null)
                return "-2";
            if (parmasPosition == 1)
                return child.get(0).id;
            else
                return child.get(0).view_type;
        } else
            return "-2";
    }

    public String parseShoesSubCoulumFirstHasPicType(ShoesChannelListBean.ResultBean resultBean, int postistion, int notYes) {
        // The method gives the first child's pic_view_type, or "-2" when the child list is missing
        // or empty or its first entry is null.
        List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> child = resultBean.column_list.get(postistion).child;
        if (child != null && child.size() >= 1) {
            if (child.get(0) == null)
                return "-2";
            else {
                return child.get(0).pic_view_type;
            }
        } else
            return "-2";
    }

    public void setSkinData(SkinListBean skinListBean, Context context) {
        if (skinListBean != null) {
            SkinListBean.ResultBean result = skinListBean.result;

            // Density picks the image variant: 3 or more uses xxhdpi, 2 up to but not including 3
            // uses xhdpi, and below 2 uses hdpi. For example, a density of 2.75 takes the xhdpi
            // URLs.
            float density = context.getResources().getDisplayMetrics().density;

            // This changes the shared UserInfo object in place. If skinListBean or its result is
            // null, nothing is set and nothing is saved.
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (result != null) {
                userInfo.setTab_font_color(result.tab_font_color);
                SkinListBean.ResultBean.BottomTabBean bottom_tab = result.bottom_tab;
                // Each setter is guarded separately, so an icon missing from the response leaves
                // the earlier value in UserInfo.
                if (bottom_tab != null) {
                    SkinListBean.ResultBean.BottomTabBean.CirleBean home = bottom_tab.home;
                    SkinListBean.ResultBean.BottomTabBean.CirleBean infos = bottom_tab.infos;
                    SkinListBean.ResultBean.BottomTabBean.CirleBean cirle = bottom_tab.cirle;
                    SkinListBean.ResultBean.BottomTabBean.CirleBean edu = bottom_tab.edu;
                    SkinListBean.ResultBean.BottomTabBean.CirleBean user = bottom_tab.user;

                    if (density >= 3) {
                        if (user != null)
                            userInfo.setUser_link(user.xxhdpi);
                        if (edu != null)
                            userInfo.setEdu_link(edu.xxhdpi);
                        if (cirle != null)
                            userInfo.setCircle_link(cirle.xxhdpi);
                        if (infos != null)
                            userInfo.setInfo_link(infos.xxhdpi);
                        if (home != null)
                            userInfo.setHome_link(home.xxhdpi);
                    } else {
                        if (density < 3 && density >= 2) {
                            if (user != null)
                                userInfo.setUser_link(user.xhdpi);
                            if (edu != null)
                                userInfo.setEdu_link(edu.xhdpi);
                            if (cirle != null)
                                userInfo.setCircle_link(cirle.xhdpi);
                            if (infos != null)
                                userInfo.setInfo_link(infos.xhdpi);

                            if (home != null)
                                userInfo.setHome_link(home.xhdpi);

                        } else {
                            if (density < 2) {
                                if (user != null)
                                    userInfo.setUser_link(user.hdpi);
                                if (edu != null)
                                    userInfo.setEdu_link(edu.hdpi);
                                if (cirle != null)
                                    userInfo.setCircle_link(cirle.hdpi);
                                if (infos != null)
                                    userInfo.setInfo_link(infos.hdpi);
                                if (home != null)
                                    userInfo.setHome_link(home.hdpi);
                            }
                        }
                    }
                }

                SkinListBean.ResultBean.UserCenterBean user_center = result.user_center;
                if (user_center != null) {
                    SkinListBean.ResultBean.UserCenterBean.CirleBean qrcode = user_center.qrcode;
                    SkinListBean.ResultBean.UserCenterBean.CirleBean settings = user_center.settings;
                    SkinListBean.ResultBean.UserCenterBean.CirleBean about = user_center.about;
                    SkinListBean.ResultBean.UserCenterBean.CirleBean top_bg = user_center.top_bg;
                    if (density >= 3) {
                        if (qrcode != null)
                            userInfo.setQrcode_url(qrcode.xxhdpi);
                        if (settings != null)
                            userInfo.setSettings_url(settings.xxhdpi);
                        if (about != null)
                            userInfo.setAbout_us_url(about.xxhdpi);
                        if (top_bg != null)
                            userInfo.setTop_bg(top_bg.xxhdpi);
                    } else if (density < 3 && density >= 2) {
                        if (qrcode != null)
                            userInfo.setQrcode_url(qrcode.xhdpi);
                        if (settings != null)
                            userInfo.setSettings_url(settings.xhdpi);
                        if (about != null)
                            userInfo.setAbout_us_url(about.xhdpi);
                        if (top_bg != null)
                            userInfo.setTop_bg(top_bg.xhdpi);

                    } else if (density < 2) {
                        if (qrcode != null)
                            userInfo.setQrcode_url(qrcode.hdpi);
                        if (settings != null)
                            userInfo.setSettings_url(settings.hdpi);
                        if (about != null)
                            userInfo.setAbout_us_url(about.hdpi);
                        if (top_bg != null)
                            userInfo.setTop_bg(top_bg.hdpi);
                    }
                    // font_color and status_color are written only when user_center is present,
                    // even though they are read from result.
                    userInfo.setFont_color(result.font_color);
                    userInfo.setStatus_color(result.status_color);
                }

                SkinListBean.ResultBean.HomePageBean home_page = result.home_page;
                if (home_page != null) {
                    SkinListBean.ResultBean.HomePageBean.CirleBean calendar = home_page.calendar;
                    SkinListBean.ResultBean.HomePageBean.CirleBean logo = home_page.logo;
                    SkinListBean.ResultBean.HomePageBean.CirleBean qrcode = home_page.qrcode;
                    if (density >= 3) {
                        if (calendar != null)
                            userInfo.setHome_calendar(calendar.xxhdpi);
                        if (logo != null)
                            userInfo.setHome_logo(logo.xxhdpi);
                        if (qrcode != null)
                            userInfo.setHome_qrcode(qrcode.xxhdpi);
                    } else if (density < 3 && density >= 2) {
                        if (calendar != null)
                            userInfo.setHome_calendar(calendar.xhdpi);
                        if (logo != null)
                            userInfo.setHome_logo(logo.xhdpi);
                        if (qrcode != null)
                            userInfo.setHome_qrcode(qrcode.xhdpi);
                    } else if (density < 2) {
                        if (calendar != null)
                            userInfo.setHome_calendar(calendar.hdpi);
                        if (logo != null)
                            userInfo.setHome_logo(logo.hdpi);
                        if (qrcode != null)
                            userInfo.setHome_qrcode(qrcode.hdpi);
                    }
                }
                // start_bg is written and UserInfo is saved whenever result is non-null, whichever
                // sections were missing.
                userInfo.setStart_bg(result.start_bg);
                AppManager.getInstance().saveUserInfo(userInfo);
            }
        }
    }

    public static void cleanAllOftenHistory(){
        // All six browsing-history keys are reset by storing empty strings in them.
        SharedPrefsUtils.setString("brower_channel", "");
        SharedPrefsUtils.setString("brower_column", "");
        SharedPrefsUtils.setString("brower_subcolumn", "");
        SharedPrefsUtils.setString("brower_keyList", "");
        SharedPrefsUtils.setString("brower_idList", "");
        SharedPrefsUtils.setString("brower_type", "");

    }

    /**
     * 计算常用频道
     */
    public static void caculateOftenuse(String columnId,Context context,boolean isShoesBags){

        Params params  = Params.createParams();
        params.add("id", columnId);
        // Sends the column id together with the current user's customer id. isShoesBags picks the
        // shoes/bags endpoint, and false picks the clothes endpoint.
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> call ;
        if (isShoesBags)
            call =HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).jiSuanOftenUserdShoesBags(params.getParams());
        else
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).jiSuanOftenUserdClothes(params.getParams());

        if (call!=null){
            // Every callback is empty, so the outcome is discarded. The request goes through
            // without a toast under request code 100.
            ProxyRetrefit.getInstance().postParamsNoToast(context, call, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse, String code) {
                }
                @Override
                public void onServerError(int httpStatusCode, String code) {
                }
                @Override
                public void onNetError(int httpErrorCode, String code) {
                }
            });
        }

    }
    public static void caculateOftenuseNew(String columnId,Context context){
        try {

            // Builds a JSON body with controller "UserCenter", func "setIncSubscribe" and the
            // column id, then posts it as application/json. Any exception while building or
            // sending is swallowed, so the caller is never interrupted.
            ReqParams params1 = new ReqParams();
            params1.controller = "UserCenter";
            params1.func = "setIncSubscribe";


            params1.setParams(new ReqParams.Params());
            params1.getParams().id = columnId;

           String json = new Gson().toJson(params1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(body);
            ProxyRetrefit.getInstance().postParamsNoToast(context, call, BaseResponse.class, 1006, "1", new StringCallBackListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse, String code) {
                }
                @Override
                public void onServerError(int httpStatusCode, String code) {
                }
                @Override
                public void onNetError(int httpErrorCode, String code) {
                }
            });
        } catch (Exception e) {
//            统计异常不处理
        }

    }

    public static String getOldVsionChannelId2V7ChannelId() {
        String channelId = "";
        String channelId1 = "";
        channelId = getChannelId();
        // Maps the result of getChannelId: "2085" becomes "20850" and "2084" becomes "20840".
        // Anything else, including the empty string for an unknown history column, becomes
        // "20860".
        if (TextUtils.equals(channelId, "2085")) {
            channelId1 = "20850";
        } else if (TextUtils.equals(channelId, "2084")) {
            channelId1 = "20840";
        } else {
            channelId1 = "20860";
        }
        return channelId1;
    }

    public static String getChannelId() {
        String hitoryColumn = SharedPrefsUtils.getString("history_column");
        String channelId = "";
        // A stored current_channel of 5 makes each code map to a literal id; any other value uses
        // the matching AppConfig id.
        boolean isSwitch = SharedPrefsUtils.getInt("current_channel") == 5 ? true : false;
        // For example, history "1111" with current_channel 5 gives "2084". A history value outside
        // the four codes returns "".
        if ("2222".equals(hitoryColumn)) {
            channelId = isSwitch ? "2085" : AppConfig.WOMEN_SHEOMS_CHANNEL_ID;
        } else if ("1111".equals(hitoryColumn)) {
            channelId = isSwitch ? "2084" : AppConfig.MAN_SHOEM_CHANNE_ID;
        } else if ("4444".equals(hitoryColumn)) {
            channelId = isSwitch ? "111363" : AppConfig.SPORT_CHANNEL_ID;
        } else if ("3333".equals(hitoryColumn)) {
            channelId = isSwitch ? "111362" : AppConfig.SHOEN_BAGS_CHANNEL_ID;
        }
        return channelId;
    }

    public static boolean getIsClothes() {
        // The result is true for every current_channel value except 6. So the value 5, which
        // getChannelId tests for, also counts as clothes here.
        return SharedPrefsUtils.getInt("current_channel") == 6 ? false : true;
    }
}
