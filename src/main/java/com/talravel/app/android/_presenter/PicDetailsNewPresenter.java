/*
 * Turns picture lists into DetailBean lists for the picture detail screen and sends the screen's
 * collect, uncollect and download-log requests. The first page comes from WeakDataHolder under key
 * "DetailList" and is shown with loadInspirationList(list, false). Later pages come from the
 * server and are shown with true. Every request goes through ProxyRetrefit with this object as the
 * callback and an integer tag. onSuccess switches on the tag returned in the response to pick the
 * parsing and the view call. mType is set by loadPageData and loadPanTongDaPei and read when a
 * response arrives, so a load must be made before its response is handled.
 */
package com.talravel.app.android._presenter;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.talravel.app.android._contract.PicDetailsNewContract;
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.PanTongRelativeColorBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PicDetailsNewPresenter extends BasePresenter<PicDetailsActivityNew> implements PicDetailsNewContract.Presenter, StringCallBackListener<BaseResponse> {


    /**
     * Page type from the last loadPageData or loadPanTongDaPei call. Tags 100 and 700 read it in
     * onSuccess to choose the mapping. Tag 800 also passes it on, but setInspriationData ignores
     * it.
     */
    private int mType;

    public PicDetailsNewPresenter(PicDetailsActivityNew collectionInfoDetailsActivity) {
        super(collectionInfoDetailsActivity);
    }

    @Override
    public void initIntentData(Intent intent, int type) {
        LogUtils.e("initIntentData : type == " + type);
        // With no attached view, nothing is read from the holder and no list is shown.
        if (getView() == null) {
            return;
        }
        switch (type) {
            case 1://穿衣灵感
                // These are unchecked casts, so the holder's list must match the type: type 1
                // holds DtDetailBean.ResultBean, type 3 holds BloggerTagBean.ResultBean and type
                // 10 holds PicturesBean. Any other type shows nothing. A missing list maps to an
                // empty list.
                List<DtDetailBean.ResultBean> resultBeans = (List<DtDetailBean.ResultBean>) WeakDataHolder.getInstance().getData("DetailList");
                List<DetailBean> list = categoryData(resultBeans, type);
                getView().loadInspirationList(list, false);
                break;
            case 3://鞋包灵感详情页
                List<BloggerTagBean.ResultBean> resultBeansNew = (List<BloggerTagBean.ResultBean>) WeakDataHolder.getInstance().getData("DetailList");
                List<DetailBean> listNew = categoryDataNew(resultBeansNew, type);
                getView().loadInspirationList(listNew, false);
                break;
            case 10:
                List<PanTongRelativeColorBean.ResultBean.PicturesBean> beans = (List<PanTongRelativeColorBean.ResultBean.PicturesBean>) WeakDataHolder.getInstance().getData("DetailList");
                List<DetailBean> detailBeans = categoryDataPantong(beans, type);
                getView().loadInspirationList(detailBeans, false);
                break;
        }
    }

    /**
     * Maps blogger-tag results, copying only the image URL, the image id and the follow flag. The
     * type argument is not read. The follow flag becomes a string by concatenation, so pic_follow
     * 1 gives isCollect "1".
     */
    private List<DetailBean> categoryDataNew(List<BloggerTagBean.ResultBean> result, int type) {
        List<DetailBean> list = new ArrayList<DetailBean>();
        if (result == null) {
            return list;
        }
        for (BloggerTagBean.ResultBean resultBean : result) {
            DetailBean bean = new DetailBean();
            bean.big_vip_pic = resultBean.img_url;
            bean.image_id = resultBean.img_id;
            bean.isCollect = "" + resultBean.pic_follow;
            list.add(bean);
        }
        return list;
    }

    /**
     * 请求收藏接口
     *
     * @param channel   频道
     * @param column    栏目
     * @param id        图片的唯一标识，一般是其中的一个主键id
     * @param type      操作的类型
     * @param isCollect 是否点击的是收藏|取消按钮 ， true : 收藏， false : 取消
     * @param isClothes true 服装， false 鞋包
     * @param position  收藏的位置 ， 为当前页面的位置position
     */
    @Override
    public void postCollection(String channel, String column, String id, int type, boolean isCollect, boolean isClothes, int position) {
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        params.add("id", id);
        // Type -888 on clothes is refused with a toast before any request is made. The same type
        // on shoes goes ahead.
        if (isClothes && type == -888) {
            ToastUtils.showShort("暂时无法收藏");
            return;
        }
        params.add("type", "" + type);
        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        // The tag records which action was sent: 200 is collect clothes, 300 is uncollect clothes,
        // 400 is collect shoes and 500 is uncollect shoes. onSuccess, onNetError and onServerError
        // map these tags back to toasts and popup state.
        int tag = 0;
        Call<String> call = null;
        if (isCollect) {
            if (isClothes) {
                //请求收藏的接口
                call = service.postClothesCollection(params.getParams());
                tag = 200;
            } else {
                // The caller's type is already in params, so what the server receives for "type"
                // depends on how Params handles a repeated key.
                params.add("type", "2"); //收藏鞋包
                call = service.postShoesCollection(params.getParams());
                tag = 400;
            }
        } else {
            if (isClothes) {
                //操作取消收藏
                call = service.postClothesUnCollection(params.getParams());
                tag = 300;
            } else {
                params.add("type", "2"); //取消收藏鞋包
                call = service.postShoesUnCollection(params.getParams());
                tag = 500;
            }
        }
        // The shared callback is this presenter, and the response class is BaseResponse, so only
        // the tag tells the four actions apart.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }

    /**
     * 鞋包、服装对应的下载图片的接口
     *
     * @param channel   频道
     * @param column    栏目
     * @param id        图片的唯一标识，一般是其中的一个主键id
     * @param isClothes true 服装， false 鞋包
     */
    @Override
    public void postImageDownLog(String channel, String column, String id, boolean isClothes) {
        // Logs an image download with data_type 3, the device model and the OS release. Clothes
        // and shoes use separate endpoints.
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        params.add("id", id);
        params.add("data_type", "3");
        params.add("mobile_name", Build.MODEL);
        params.add("mobile_version", Build.VERSION.RELEASE);
        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = null;
        if (isClothes) {
            //调用服装的接口
            call = service.postClothesImageLoadData(params.getParams());
        } else {
            //调用鞋包的接口
            call = service.postShoesImageLoadData(params.getParams());
        }
        // Tag 600 has no case in onSuccess, onNetError or onServerError, so the result of this
        // call causes no UI change.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 600, "1", this);

    }

    /**
     * 详情的数据接口处理
     *  @param type         鞋包的详情是有字段的， 服装的是没有的，所以需要先进行判断是服装还是鞋包
     * @param channel
     * @param column
     * @param subColumn
     * @param subjectId    专题的ID
     * @param params1      额外的参数
     * @param value1       额外的参数值
     */
    @Override
    public void loadPageData(int page, int tag, int type,
                             String channel, String column, String subColumn,
                             String subjectId, int position, boolean isClothes, ArrayList<String> params1,
                             ArrayList<String> value1, String params, String value, boolean isVip, String growingValue) {
        // Stored before the request so that onSuccess can map tag 100 by page type.
        mType = type;
        Params params2 = Params.createParams();
        params2.add("channel", channel);
        params2.add("column", column);
        params2.add("p", page + "");

        // Extra pairs are matched by index. value1 must be at least as long as params1, or get(i)
        // throws IndexOutOfBoundsException.
        if (params1 != null && params1.size() > 0 && value1 != null && value1.size() > 0) {
            for (int i = 0; i < params1.size(); i++) {
                params2.add(params1.get(i), value1.get(i));
            }
        }
        Call<String> call = null;
        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        // Type 1 sends subcolumn. Types 3 and 4 send subject_id and send subColumn as
        // Columnfilter. Type 3 adds all=1 for shoes, and type 4 adds view_type=0. For any other
        // type, call stays null.
        switch (type) {
            case 1: // 穿衣灵感

                if (!TextUtils.isEmpty(subColumn))
                    params2.add("subcolumn", subColumn);
                call = service.getInspirationList(params2.getParams());
                break;
            case 3: // 鞋包灵感详情
                if (!isClothes) {
                    params2.add("all", "1");
                }
                params2.add("subject_id", subjectId);
                if (!TextUtils.isEmpty(subColumn))
                    params2.add("Columnfilter", subColumn);
                call = service.getShoesDetailData(params2.getParams());
                break;
            case 4: // 鞋包专题
                params2.add("subject_id", subjectId);
                if (!TextUtils.isEmpty(subColumn))
                    params2.add("Columnfilter", subColumn);
                params2.add("view_type", "0");
                call = service.getInfomationListDataShoes(params2.getParams());
                break;
        }
        // The tag is chosen by the caller. onSuccess turns a list into view data only for tag 100,
        // which parses DtDetailBean for mType 1.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }

    @Override
    public void loadPanTongDaPei(int page, int tag, int type, String dictionColorId,
                                 String color, String colorName, String channelId, String isClothes) {
        // Colour-matching page request with data_type 2. Channel is sent only when it is
        // non-empty.
        mType = type;
        Params params = Params.createParams();
        params.add("data_type", "2");
        params.add("p", "" + page);
        params.add("color", color);
        params.add("color_id", dictionColorId);
        params.add("color_name", colorName);
        if (!TextUtils.isEmpty(channelId))
            params.add("channel", channelId);
        Call<String> call = null;
        // isClothes is a string flag here, and only the exact value "1" selects the clothes
        // endpoint. Anything else, null included, uses the shoes endpoint.
        if (TextUtils.equals(isClothes, "1")) {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getPantongRelativeData(params.getParams());
        } else {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getPantongRelativeDataShoes(params.getParams());
        }
        // Parses the response as PanTongRelativeColorBean. onSuccess converts it only under tag
        // 700, and then maps it with categoryDataPantong.
        ProxyRetrefit.getInstance().postParams(getView(), call, PanTongRelativeColorBean.class, tag, "-1", this);

    }

    /**
     * 穿衣灵感详情页相关图片数据接口
     *
     * @param page
     * @param tag
     * @param tagId
     */
    @Override
    public void loadInspriationNewData(int page, int tag, String tagId) {
        // Fetches more inspiration pictures for a tag id, parsed as BloggerTagBean. onSuccess
        // turns that into a list only under tag 800.
        Params params = Params.createParams();
        params.add("p", "" + page);
        params.add("tags_id", tagId);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInspriationNewData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), call, BloggerTagBean.class, tag, "-1", this);

    }

    /**
     * 穿衣灵感 收藏的接口
     */
    @Override
    public void postCollectionInspriation(String imgId, int tag) {
        // The user id is read from the cached UserInfo at call time. onSuccess shows a toast and
        // popup state for tags 900 (collected) and 901 (uncollected), so the caller's tag decides
        // which one the user sees.
        Params params = Params.createParams();
        params.add("img_id", imgId);
        params.add("type", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).collectionBloggerPic(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), call, BaseResponse.class, tag, "-1", this);

    }

    /**
     * 穿衣灵感 收藏的接口
     */
    public void postCollectionInspriation740(String imgId, int tag, String URL) {
        // Same request as postCollectionInspriation, with the extra value sent as atlas_id.
        Params params = Params.createParams();
        params.add("img_id", imgId);
        params.add("type", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        params.add("atlas_id", URL);

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).collectionBloggerPic(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), call, BaseResponse.class, tag, "-1", this);

    }

    /**
     * 穿衣灵感 鞋包 的色卡库的图片数据  PopupWindow里面的
     */
    @Override
    public void loadRelationColorListPatter(int port_tag, String requestFlag, int page, String channelId, String colorID, String apiType, List<Map<String, Object>> colors) {
        // Params are built before the colour check. With a null or empty colour list, a toast is
        // shown and no request is sent.
        Params paramsPantong1 = Params.createParams();
        paramsPantong1.add("channel", channelId);
        paramsPantong1.add("object_id", colorID);
        paramsPantong1.add("data_type", "1");
        paramsPantong1.add("p", page + "");
        paramsPantong1.addList("color_group", colors);
        if (colors == null || colors.size() < 1) {
            ToastUtils.showShort("没有颜色值哦!");
            return;
        }
        Call<String> colorsCall = null;
        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        // apiType "1" selects the clothes colour endpoint. Any other value selects the shoes
        // endpoint. requestFlag is passed through unchanged.
        if (TextUtils.equals(apiType, "1")) {
            colorsCall = service.getPantongRelativeData(paramsPantong1.getParams());
        } else {
            colorsCall = service.getPantongRelativeDataShoes(paramsPantong1.getParams());
        }
        ProxyRetrefit.getInstance().postParams(getContext(), colorsCall, PanTongRelativeColorBean.class, port_tag, requestFlag,
                this);
    }

    /**
     * Delegates unchanged, so the -888 check and the tags 200 to 500 from postCollection apply.
     */
    @Override
    public void panTongClothesCollection(String channel, String column, String id, int type, boolean isCollect, boolean isClothes, int position) {
        postCollection(channel, column, id, type, isCollect, isClothes, position);
    }

    /**
     * Same delegation as the clothes variant. The isClothes argument, not this method's name,
     * picks the endpoint.
     */
    @Override
    public void pangTongShoesCollection(String channel, String column, String id, int type, boolean isCollect, boolean isClothes, int position) {
        postCollection(channel, column, id, type, isCollect, isClothes, position);
    }

    @Override
    public void onSuccess(BaseResponse basebean, String StringBean) {
        // The tag set at request time is carried back on the response and picks the handling. Tags
        // with no case, such as 600, are ignored.
        int port_tag = basebean.getTag();
        switch (port_tag) {
            case 100:
                // Tag 100 reparses the raw JSON string rather than using the parsed object, and
                // setData handles only mType 1.
                setData(StringBean, mType, null);
                break;

            case 800:
                // The cast relies on the request having asked for BloggerTagBean. An empty or
                // missing result leaves the view unchanged.
                BloggerTagBean bloggerTagBean = (BloggerTagBean) basebean;
                if (bloggerTagBean == null || bloggerTagBean.result == null || bloggerTagBean.result.size() < 1) {
                    return;
                }
                setInspriationData(StringBean, mType, bloggerTagBean.result);
                break;

            case 700:
                // Each level is checked in turn, so a response with no pictures adds nothing to
                // the view.
                PanTongRelativeColorBean colorPateterBean = (PanTongRelativeColorBean) basebean;
                if (colorPateterBean == null) {
                    return;
                }
                if (colorPateterBean.result == null) {
                    return;
                }
                if (colorPateterBean.result.pictures == null) {
                    return;
                }
                if (colorPateterBean.result.pictures.size() < 1) {
                    return;
                }
                setDataPanTong(StringBean, mType, colorPateterBean.result);

                break;

            // Collect tags 900, 200 and 400 set the popup state to 1. Uncollect tags 901, 300 and
            // 500 set it to 0.
            case 900:
                ToastUtils.showShort("收藏成功");
                getView().setPopupWindowData(1);
                break;
            case 901:
                ToastUtils.showShort("取消收藏成功");
                getView().setPopupWindowData(0);
                break;
            case 200:
                ToastUtils.showShort("收藏成功");
                getView().setPopupWindowData(1);
                break;
            case 300:
                ToastUtils.showShort("取消收藏成功");
                getView().setPopupWindowData(0);
                break;
            case 400:
                ToastUtils.showShort("收藏成功");
                getView().setPopupWindowData(1);
                break;
            case 500:
                ToastUtils.showShort("取消收藏成功");
                getView().setPopupWindowData(0);
                break;

        }
    }

    /**
     * Ignores stringBean and mType and always maps with type 3, the blogger-tag layout, then
     * appends with true.
     */
    private void setInspriationData(String stringBean, int mType, List<BloggerTagBean.ResultBean> result) {
        List<DetailBean> list = categoryDataNew(result, 3);

        getView().loadInspirationList(list, true);
    }

    /**
     * @param dtDetailBean 衣品和佩图的数据
     * @return
     */
    private List<DetailBean> categoryData(List<DtDetailBean.ResultBean> dtDetailBean, int type) {
        // The picture field depends on type. Type 1 uses vip_picture, type 10 uses app_picture,
        // and any other type leaves big_vip_pic unset while still copying the other fields.
        LogUtils.e("categoryData  DtDetailBean  ");
        List<DetailBean> list = new ArrayList<DetailBean>();
        if (dtDetailBean == null) {
            return list;
        }
        for (DtDetailBean.ResultBean result : dtDetailBean) {
            DetailBean bean = new DetailBean();
            if (type == 1) {
                bean.big_vip_pic = result.vip_picture;
            } else if (type == 10) {
                bean.big_vip_pic = result.app_picture;
            }
            bean.image_id = result.id;
            bean.big_share_url = result.share_url;
            bean.recommend = result.recommend;
            bean.isCollect = "" + result.is_collect;
            bean.fav_type = result.fav_type;
            bean.title = result.title;
            bean.isAttach = result.is_attach_img;
            list.add(bean);

        }
        return list;
    }

    /**
     * @param dtDetailBean 衣品和佩图的数据
     * @return
     */
    private List<DetailBean> categoryDataPantong(List<PanTongRelativeColorBean.ResultBean.PicturesBean> dtDetailBean, int type) {
        // The type argument is not read. The picture comes from vip_backup. Unlike categoryData,
        // this also copies channel, column, is_power and is_try for each picture.
        LogUtils.e("categoryData  DtDetailBean  ");
        List<DetailBean> list = new ArrayList<DetailBean>();
        if (dtDetailBean == null) {
            return list;
        }
        for (PanTongRelativeColorBean.ResultBean.PicturesBean result : dtDetailBean) {
            DetailBean bean = new DetailBean();
            bean.big_vip_pic = result.vip_backup;
            bean.image_id = result.picture_id;
            bean.big_share_url = result.share_url;
            bean.recommend = result.recommend;
            bean.isCollect = "" + result.is_collect;
            bean.fav_type = result.fav_type;
            bean.title = result.title;
            bean.isAttach = result.is_attach_img;
            bean.channel = result.channel;
            bean.column = result.column;
            bean.is_power = result.is_power;
            bean.is_try = result.is_try;
            list.add(bean);

        }
        return list;
    }

    private void setData(String stringBean, int mType, DtDetailBean dtDetailBean) {
        // Only mType 1 is handled, so other page types under tag 100 show nothing. The
        // dtDetailBean argument is not read.
        switch (mType) {

            case 1:
                DtDetailBean Detailbean = new Gson().fromJson(stringBean, DtDetailBean.class);
                List<DetailBean> list = categoryData(Detailbean.result, mType);
                getView().loadInspirationList(list, true);
                break;

        }
    }

    private void setDataPanTong(String stringBean, int mType, PanTongRelativeColorBean.ResultBean result) {
        // onSuccess has already checked that result.pictures is non-null and non-empty.
        List<DetailBean> list = categoryDataPantong(result.pictures, mType);
        getView().loadInspirationList(list, true);
    }

    @Override
    public void onNetError(int port_tag, String errorMsg) {

        // Only collection tags show the error. Failed page loads show nothing. "" + errorMsg shows
        // "null" when the message is null.
        switch (port_tag) {
            case 200:
            case 300:
            case 400:
            case 500:
                ToastUtils.showShort("" + errorMsg);
                break;
            case 900:
            case 901:
                ToastUtils.showShort("" + errorMsg);
                break;
        }
    }

    @Override
    public void onServerError(int port_tag, String errorMsg) {
        // Same tag filter as onNetError, applied to errors reported by the server.
        switch (port_tag) {
            case 200:
            case 300:
            case 400:
            case 500:
                ToastUtils.showShort("" + errorMsg);
                break;
            case 900:
            case 901:
                ToastUtils.showShort("" + errorMsg);
                break;
        }
    }
}
