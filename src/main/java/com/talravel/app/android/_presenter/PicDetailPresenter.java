/*
 * Presenter for a picture detail screen: it builds request parameters, sends each request through
 * ProxyRetrefit with an integer tag, and handles every reply in its own callbacks, switching on
 * that tag. onSuccess treats tag 100 as a list page and parses its JSON by the mType saved in
 * loadData. It treats tags 200 to 500 as collect or uncollect replies, and network errors on tag
 * 600, the image-load report, raise no toast. Each list helper flattens one bean shape into
 * DetailBean rows appended to dataList, which is never cleared here, so every page adds to the
 * same list passed to the view's setAdapter. initData runs already-loaded beans through the same
 * helpers without any request.
 */
package com.talravel.app.android._presenter;

import android.os.Build;
import android.text.TextUtils;

import com.talravel.app.android._contract.PicDetailContract;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.XbDetailBean;
import com.talravel.app.android.entity.XbListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The presenter passes itself as the listener to every ProxyRetrefit call, so all replies,
 * whatever request sent them, arrive in onSuccess, onNetError and onServerError and are told apart
 * only by tag.
 */
public class PicDetailPresenter extends BasePresenter<PicDetailActivity> implements PicDetailContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * Records the type of the latest loadData call so that a later tag-100 reply is parsed with
     * the matching bean class in setData.
     */
    private int mType;
    /**
     * Shared by initData and every list helper; rows are only added, so successive pages
     * accumulate and setAdapter always receives the whole list.
     */
    private List<DetailBean> dataList = new ArrayList<>();

    public PicDetailPresenter(PicDetailActivity activity) {
        super(activity);
    }

    /**
     * Converts beans the caller already holds: type 1 dynamic detail, 2 search pictures, 3 Xb
     * detail, 4 Xb list, 5 collection items; any other type adds nothing but still refreshes the
     * adapter. The raw list is cast to the element type the chosen helper expects.
     */
    @Override
    public void initData(List obj, int type) {
        switch (type) {
            case 1:
                getDtBeanList((List<DtDetailBean.ResultBean>) obj);
                break;
            case 2:
                getSearchBeanList((List<SearchBean.ResultBean.PicturesBean>) obj);
                break;
            case 3:
                getXbDeatilBeanList((List<XbDetailBean.ResultBean.PicturesInfoBean>) obj);
                break;
            case 4:
                getXbBeanList((List<XbListBean.ResultBean.ListBean>) obj);
                break;
            case 5:
                getCollectionBeanList((List<CollectionItemBean.ResultBean>) obj);
                break;
            default:
                break;
        }
        // Runs after the switch, so the view gets the list even when nothing was added.
        getView().setAdapter(dataList);
    }

    /**
     * Builds one request from the common channel, column and page fields plus per-type extras,
     * then posts it with the caller's tag; onSuccess only parses the reply when that tag is 100.
     */
    @Override
    public void loadData(int page, boolean showProgress, int tag, int type, String channel, String column, String picture, String pid,
                         int uid, boolean showSearchHint, ArrayList<String> keyList, ArrayList<String> valueList,
                         String pantone, String color, boolean showRaletedValue, String objectid, String sid, String mid, String level1id,
                         String key, boolean isGuide, boolean isCollection) {
        mType = type;

        Params params = Params.createParams();

        params.add("channel", channel);
        params.add("column", column);
        params.add("p", "" + page);

        //条件筛选
        if (keyList != null && keyList.size() > 0 && valueList != null && valueList.size() > 0) {
            // Pairs filters by index, so valueList needs at least as many entries as keyList; keys
            // [a, b] with values [x, y] add a=x and b=y.
            for (int i = 0; i < keyList.size(); i++) {
                params.add(keyList.get(i), valueList.get(i));
            }
        }

        Call<String> call = null;

        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        switch (type) {
            case 1:
                // When the search hint is off, all=1 is sent and the information list endpoint is
                // used below; when it is on, the dynamic detail endpoint is used.
                if (!showSearchHint) {
                    params.add("all", "1");
                }

                if (!TextUtils.isEmpty(pid)) {
                    params.add("tid", pid);
                }

                // uid is used only as a flag here: the value 1 adds attach=book.
                if (uid == 1) {
                    params.add("attach", "book");
                }

                if (!TextUtils.isEmpty(pantone)) {
                    params.add("pantonecode", pantone);//模糊流行色
                }
                if (!TextUtils.isEmpty(color)) {
                    params.add("color", color);//纯色
                }

                if (!TextUtils.isEmpty(picture)) {
                    params.add("subcolumn", picture);
                }
                call = showSearchHint ? service.getDtDetailData(params.getParams()) : service.getInfomationListData(params.getParams());

                //相关搭配对色
                if (showRaletedValue) {
                    // When related values are requested, the object id is added and the
                    // related-color-match call replaces the one chosen just above.
                    params.add("object_id", objectid);
                    call = service.getRelatedColorMatch(params.getParams());
                }

                // Without a level1id the request goes out now and the method returns, skipping the
                // level-specific endpoints and the shared post at the end.
                if (TextUtils.isEmpty(level1id)) {
                    ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
                    return;
                }

                // With a level1id, all=0 and mid are added before the endpoint is chosen by level.
                params.add("all", "0");
                params.add("mid", mid);

                // Level "1" sends pid as subject_id to the shoes endpoint, and "2" sends it as tid
                // to the dynamic detail endpoint; any other level keeps the call chosen above.
                if (level1id.equals("1")) {
                    params.add("subject_id", pid);
                    call = service.getDtDetailShoesData(params.getParams());
                } else if (level1id.equals("2")) {
                    params.add("tid", pid);
                    call = service.getDtDetailData(params.getParams());
                }

                break;
            case 2:
                // The search text goes in q, and the request asks for recommended results, 20 per
                // page.
                params.add("q", "" + key);
                params.add("is_recommend", "1");
                params.add("page_size", "20");

                // isCollection selects a search by picture, sending key as fileData, instead of a
                // keyword search; in both branches isGuide picks the clothes endpoint over the
                // shoes one.
                if (isCollection) {//根据图片搜索
                    params.add("fileData", "" + key);
                    call = isGuide ? service.getSearchClothesPictureDataPic(params.getParams()) :
                            service.getSearchShoesPictureDataPic(params.getParams());
                } else {//根据关键字搜索
                    params.add("q", "" + key);
                    call = isGuide ? service.getSearchClothesDataPic(params.getParams()) :
                            service.getSearchShoesDataPic(params.getParams());
                }
                break;
            case 3:
                //个性化合集列表参数
                if (!showSearchHint) {
                    params.add("all", "1");
                }

                if (!TextUtils.isEmpty(pid)) {
                    params.add("subject_id", pid);
                }

                if (!TextUtils.isEmpty(sid)) {
                    params.add("brand_id", sid);//品牌ID
                }

                // A picture value of "-2" is excluded, so no Columnfilter is sent for it.
                if (!TextUtils.isEmpty(picture) && !TextUtils.equals(picture, "-2")) {
                    params.add("Columnfilter", picture);
                }

                //个性化合集
                call = service.getShoesDetailData(params.getParams());

                break;
            case 4:
                // The Xb list endpoint always gets subject_id and view_type=0; Columnfilter is
                // added only when picture is non-empty.
                params.add("subject_id", pid);

                //部分分类下有的刷选参数
                if (!TextUtils.isEmpty(picture)) {
                    params.add("Columnfilter", picture);
                }

                params.add("view_type", "0");

                call = service.getInfomationListDataShoes(params.getParams());

                break;
            default:
                call = null;
                break;
        }

        //公共请求
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }

    /**
     * Dispatches on the tag given to postParams: 200 and 400 (clothes and shoes collect) mark the
     * item as collected with 1, 300 and 500 (the matching uncollect calls) mark it with 0, and 100
     * hands the JSON to setData. Tag 600 and any other tag are ignored.
     */
    @Override
    public void onSuccess(BaseResponse obj, String json) {
        int tag = obj.getTag();
        switch (tag) {
            case 200:
                ToastUtils.showShort("收藏成功");
                getView().setPopupWindowData(1);
                break;
            case 400:
                ToastUtils.showShort("收藏成功");
                getView().setPopupWindowData(1);
                break;
            case 300:
                ToastUtils.showShort("取消收藏成功");
                getView().setPopupWindowData(0);
                break;
            case 500:
                ToastUtils.showShort("取消收藏成功");
                getView().setPopupWindowData(0);
                break;
            // The parser is chosen by mType, not by anything in the reply.
            case 100:
                setData(json, mType);
                break;
            default:
                break;
        }
    }

    /**
     * Tag 600 errors raise no toast; a failed tag-100 page also tells a still-attached view to end
     * its load-more state.
     */
    @Override
    public void onNetError(int tag, String msg) {
        if (tag != 600) {
            ToastUtils.showShort(msg);
        }
        if (tag == 100 && getView() != null) {
            getView().onLoadMoreFailed();
        }
    }

    /**
     * Server errors get the same handling as network errors.
     */
    @Override
    public void onServerError(int tag, String msg) {
        if (tag != 600) {
            ToastUtils.showShort(msg);
        }
        if (tag == 100 && getView() != null) {
            getView().onLoadMoreFailed();
        }
    }

    //请求数据
    private void setData(String json, int type) {
        // Parses the JSON into the bean class for the type and appends its rows through the
        // matching helper. Type 5 and unknown types have no parser, so no rows are added, but the
        // view is still updated below.
        switch (type) {
            case 1:
                DtDetailBean bean = new Gson().fromJson(json, DtDetailBean.class);
                List<DtDetailBean.ResultBean> data = bean.result;
                getDtBeanList(data);
                break;
            case 2:
                SearchBean bean1 = new Gson().fromJson(json, SearchBean.class);
                List<SearchBean.ResultBean.PicturesBean> data1 = bean1.getResult().getPictures();
                getSearchBeanList(data1);
                break;
            case 3:
                XbDetailBean bean2 = new Gson().fromJson(json, XbDetailBean.class);
                List<XbDetailBean.ResultBean.PicturesInfoBean> data2 = bean2.result.pictures_info;
                getXbDeatilBeanList(data2);
                break;
            case 4:
                XbListBean bean3 = new Gson().fromJson(json, XbListBean.class);
                List<XbListBean.ResultBean.ListBean> data3 = bean3.result.list;
                getXbBeanList(data3);
                break;
            default:
                break;
        }
        // The raw JSON and type go to the view before the list refresh, so it can read fields the
        // rows do not carry.
        getView().setViewData(json, type);
        getView().setAdapter(dataList);
    }

    /**
     * Each result becomes one DetailBean holding its picture, id and share URL, with one Item per
     * subsidiary. A null or empty list adds nothing.
     */
    private void getDtBeanList(List<DtDetailBean.ResultBean> data) {
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                DetailBean bean = new DetailBean();
                DtDetailBean.ResultBean item = data.get(j);
                bean.big_vip_pic = item.vip_picture;
                bean.image_id = item.id;
                bean.big_share_url = item.share_url;
                if (item.subsidiary != null && item.subsidiary.size() > 0) {
                    for (int i = 0; i < item.subsidiary.size(); i++) {
                        DtDetailBean.ResultBean.SubsidiaryBean itemChild = item.subsidiary.get(i);
                        DetailBean.Item bean01 = new DetailBean.Item();
                        bean01.min_pic = itemChild.min_picture;
                        bean01.vip_pic = itemChild.vip_picture;
                        bean01.share_url = itemChild.share_url;
                        // Only the first subsidiary starts selected; with three subsidiaries the
                        // flags are true, false, false.
                        if (i == 0) {
                            bean01.isCheck = true;
                            bean.itemList.add(bean01);
                        } else {
                            bean01.isCheck = false;
                            bean.itemList.add(bean01);
                        }
                    }
                }
                dataList.add(bean);
            }
        }
    }

    /**
     * Same row shape as getDtBeanList, but read through getters, and subsidiaries are selected the
     * same way.
     */
    private void getCollectionBeanList(List<CollectionItemBean.ResultBean> data) {
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                DetailBean bean = new DetailBean();
                CollectionItemBean.ResultBean item = data.get(j);
                // The backup picture is preferred; the regular one is used only when the backup is
                // null or empty.
                if (!TextUtils.isEmpty(item.getVip_backup())) {
                    bean.big_vip_pic = item.getVip_backup();
                } else {
                    bean.big_vip_pic = item.getVip_pic();
                }
                bean.image_id = item.getPicture_id();
                bean.big_share_url = item.getShare_url();
                if (item.getSubsidiary() != null && item.getSubsidiary().size() > 0) {
                    for (int i = 0; i < item.getSubsidiary().size(); i++) {
                        CollectionItemBean.DetailsBean itemChild = item.getSubsidiary().get(i);
                        DetailBean.Item bean01 = new DetailBean.Item();
                        bean01.min_pic = itemChild.getMin_picture();
                        bean01.vip_pic = itemChild.getVip_picture();
                        bean01.share_url = itemChild.getShare_url();
                        if (i == 0) {
                            bean01.isCheck = true;
                            bean.itemList.add(bean01);
                        } else {
                            bean01.isCheck = false;
                            bean.itemList.add(bean01);
                        }
                    }
                }
                dataList.add(bean);
            }
        }
    }

    /**
     * Search results fill both the large picture and each subsidiary's picture from the backup
     * fields, not from a separate picture field.
     */
    private void getSearchBeanList(List<SearchBean.ResultBean.PicturesBean> data1) {
        if (data1 != null && data1.size() > 0) {
            for (int j = 0; j < data1.size(); j++) {
                DetailBean bean = new DetailBean();
                SearchBean.ResultBean.PicturesBean item = data1.get(j);
                bean.big_vip_pic = item.getVip_backup();
                bean.image_id = item.getPicture_id();
                bean.big_share_url = item.getShare_url();
                if (item.getSubsidiary() != null && item.getSubsidiary().size() > 0) {
                    for (int i = 0; i < item.getSubsidiary().size(); i++) {
                        SearchBean.ResultBean.PicturesBean.SubsidiaryBean itemChild = item.getSubsidiary().get(i);
                        DetailBean.Item bean01 = new DetailBean.Item();
                        bean01.min_pic = itemChild.getMin_picture();
                        bean01.vip_pic = itemChild.getVip_backup();
                        bean01.share_url = itemChild.getShare_url();
                        if (i == 0) {
                            bean01.isCheck = true;
                            bean.itemList.add(bean01);
                        } else {
                            bean01.isCheck = false;
                            bean.itemList.add(bean01);
                        }
                    }
                }
                dataList.add(bean);
            }
        }
    }

    /**
     * Maps Xb detail pictures by their picture_id; subsidiaries are handled the same way as in
     * getDtBeanList.
     */
    private void getXbDeatilBeanList(List<XbDetailBean.ResultBean.PicturesInfoBean> data2) {
        if (data2 != null && data2.size() > 0) {
            for (int j = 0; j < data2.size(); j++) {
                DetailBean bean = new DetailBean();
                XbDetailBean.ResultBean.PicturesInfoBean item = data2.get(j);
                bean.big_vip_pic = item.vip_pic;
                bean.image_id = item.picture_id;
                bean.big_share_url = item.share_url;
                if (item.subsidiary != null && item.subsidiary.size() > 0) {
                    for (int i = 0; i < item.subsidiary.size(); i++) {
                        XbDetailBean.ResultBean.PicturesInfoBean.SubsidiaryBean itemChild = item.subsidiary.get(i);
                        DetailBean.Item bean01 = new DetailBean.Item();
                        bean01.min_pic = itemChild.min_picture;
                        bean01.vip_pic = itemChild.vip_picture;
                        bean01.share_url = itemChild.share_url;
                        if (i == 0) {
                            bean01.isCheck = true;
                            bean.itemList.add(bean01);
                        } else {
                            bean01.isCheck = false;
                            bean.itemList.add(bean01);
                        }
                    }
                }
                dataList.add(bean);
            }
        }
    }

    /**
     * Maps Xb list entries with the same fields and the same first-item selection as
     * getXbDeatilBeanList.
     */
    private void getXbBeanList(List<XbListBean.ResultBean.ListBean> data3) {
        if (data3 != null && data3.size() > 0) {
            for (int j = 0; j < data3.size(); j++) {
                DetailBean bean = new DetailBean();
                XbListBean.ResultBean.ListBean item = data3.get(j);
                bean.big_vip_pic = item.vip_pic;
                bean.image_id = item.picture_id;
                bean.big_share_url = item.share_url;
                if (item.subsidiary != null && item.subsidiary.size() > 0) {
                    for (int i = 0; i < item.subsidiary.size(); i++) {
                        XbListBean.ResultBean.ListBean.SubsidiaryBean itemChild = item.subsidiary.get(i);
                        DetailBean.Item bean01 = new DetailBean.Item();
                        bean01.min_pic = itemChild.min_picture;
                        bean01.vip_pic = itemChild.vip_picture;
                        bean01.share_url = itemChild.share_url;
                        if (i == 0) {
                            bean01.isCheck = true;
                            bean.itemList.add(bean01);
                        } else {
                            bean01.isCheck = false;
                            bean.itemList.add(bean01);
                        }
                    }
                }
                dataList.add(bean);
            }
        }
    }

    /**
     * The mType parameter here is the item type sent to the server and hides the field of the same
     * name. The tag sent with the call tells onSuccess which reply arrived: 200 for clothes
     * collect, 400 for shoes collect, 300 for clothes uncollect, 500 for shoes uncollect.
     */
    @Override
    public void postCollection(String channel, String column, String pid, int mType, boolean iscollection, boolean isClothes) {
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        params.add("id", pid);
        // A clothes item with type -888 gets a toast and sends no request.
        if (isClothes && mType == -888) {
            ToastUtils.showShort("暂时无法收藏");
            return;
        }
        params.add("type", mType + "");

        ApiService collectionService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = null;
        int tag = 0;
        if (iscollection) {
            if (isClothes) {//穿衣收藏
                tag = 200;
                call = collectionService.postClothesCollection(params.getParams());
            } else {//鞋包收藏
                tag = 400;
                // Shoe requests add type=2 after the type added above.
                params.add("type", "2");
                call = collectionService.postShoesCollection(params.getParams());
            }
        } else {
            if (isClothes) {//取消穿衣收藏
                tag = 300;
                call = collectionService.postClothesUnCollection(params.getParams());
            } else {//取消鞋包收藏
                tag = 500;
                params.add("type", "2");
                call = collectionService.postShoesUnCollection(params.getParams());
            }
        }
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }

    /**
     * Reports an image load together with the device model and Android release; tag 600 means
     * onSuccess takes no action on the reply and network errors show no toast.
     */
    @Override
    public void postImageLoadData(String channel, String column, String pid, boolean isClothes) {
        Params params;
        int tag = 600;
        params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        params.add("id", pid);
        params.add("data_type", "3");
        params.add("mobile_name", Build.MODEL);//手机型号
        params.add("mobile_version", Build.VERSION.RELEASE);//Android手机系统版本号
        ApiService dataService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = isClothes ? dataService.postClothesImageLoadData(params.getParams()) : dataService.postShoesImageLoadData(params.getParams());
        // Unlike the other requests, this post passes "1" instead of "-1" as the fifth argument.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "1", this);
    }
}
