/*
 * Presenter for the colour-editing screen: it fetches a catalogue of colours grouped by hue (from
 * a local cache or the server), per-colour list data, keyword search results and colour saves, and
 * passes the results to PalletEditActivity. Every request goes through ProxyRetrefit with this
 * object as callback, and onSuccess branches on response.getTag(), matched against the tags the
 * request methods send: 100 for the catalogue, 400 for a save, 500 for a search, 200 and 300
 * ignored, and any other value treated as a colour id whose JSON is cached. The catalogue is
 * flattened into leftList, which the view shows on the left, while the first hue's colours fill
 * the right list.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.PanTongNewVersionBean;
import com.talravel.app.android._av7.domain.PtColorListBean;
import com.talravel.app.android._av7.domain.PtColorSearchListBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._contract.PalletEditContract;
import com.talravel.app.android._view.mine.color.PalletEditActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorSearchBean;
import com.talravel.app.android.entity.FilterPanTongColorBean;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheDoubleUtils;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PalletEditPresenter extends BasePresenter<PalletEditActivity> implements PalletEditContract.Presenter, StringCallBackListener<BaseResponse> {
    /**
     * Key under which the raw catalogue JSON is stored in CacheResourceUtisl. It is read in
     * loadColorLeftData and written in the tag-100 branch of onSuccess.
     */
    private static final String cacheName = "PtColor72Presenter_ptColor_cache";
    /**
     * One entry per hue, each holding its flattened colours in dataList. It is rebuilt from
     * scratch by the setLeftData methods, and the same list instance is handed to the view on each
     * rebuild.
     */
    private List<FilterPanTongColorBean.ResultBean> leftList = new ArrayList<>();
    private List<PanTongColorBean.ResultBean> rightList = new ArrayList<>();

    public PalletEditPresenter(PalletEditActivity view) {
        super(view);
    }

    /**
     * Prefers the cached catalogue and goes to the network only when the cache is empty,
     * unreadable or has an empty result. For the network reply to be decoded and cached, tag must
     * be 100, because only that branch of onSuccess handles PanTongNewVersionBean. count is not
     * used here.
     */
    @Override
    public void loadColorLeftData(int tag, String count, String offset) {
        String localData = CacheResourceUtisl.getInstance().getLocalData(cacheName);
        // An empty or missing cache entry means nothing is stored yet, so the catalogue is
        // requested from the server.
        if (TextUtils.isEmpty(localData)) {
            getColorData(tag, offset);
        } else {
            try {
                PanTongNewVersionBean panTongNewVersionBean = new Gson().fromJson(localData, PanTongNewVersionBean.class);
                // A cached JSON that parses but has a null or empty result is treated like no
                // cache, so a stale empty payload cannot leave the screen blank.
                if (panTongNewVersionBean != null && panTongNewVersionBean.getResult() != null && panTongNewVersionBean.getResult().size() > 0) {
                    setLeftData745(panTongNewVersionBean.getResult());
                } else {
                    getColorData(tag, offset);
                }
            } catch (Exception e) {
                // Cached text that Gson cannot parse is discarded in favour of a fresh request, so
                // a corrupt cache entry does not break loading.
                getColorData(tag, offset);
            }

        }

    }

    /**
     * Builds a JSON body naming module, controller and function, with empty inner params, and
     * posts it to the V7 base endpoint. The reply is decoded as PanTongNewVersionBean and comes
     * back to onSuccess under the given tag.
     */
    private void getColorData(int tag, String offset) {
        ReqParams params = new ReqParams();
        params.module = "app";
        params.controller = "Color";
        params.func = "getPantoneColor";
        params.setParams(new ReqParams.Params());
        String s = new Gson().toJson(params);
        // The payload is sent as a raw JSON body rather than as form parameters, unlike the
        // Params-based calls below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(requestBody);
        // count is fixed to "-1" here, so the tag alone routes the reply in onSuccess.
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), call, PanTongNewVersionBean.class, tag, "-1", this);
    }


    /**
     * Requests the list for one colour, with offset used as the colour id. The request is skipped
     * entirely when CacheDoubleUtils already holds data under "colorID:" + offset, so repeat calls
     * for the same id cost nothing once it is cached.
     */
    @Override
    public void loadColorRightData(int tag, String count, String offset) {

        // The cache key is built from offset, while onSuccess caches a reply under its tag. Only
        // when the tag equals the id does a reply from here fill this same key; tags 100, 200,
        // 300, 400 and 500 never cache.
        if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("colorID:" + offset))) {
            Params params = Params.createParams();
            params.add("channel", "2085");
            params.add("column", "111745");
            params.add("subcolumn", "111319");
            params.add("list", "color");
            params.add("color", offset);
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(params.getParams());
            // The reply is parsed only as the generic BaseResponse, and onSuccess routes it by
            // tag.
            ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, count, this);
        }
    }

    /**
     * The tag doubles as the colour id. A successful response is cached under "colorID:" + tag,
     * which is the key loadColorRightData checks. The request is sent under the negated id, so no
     * id meets a reserved switch case.
     */
    @Override
    public void loadColorRightDataByID(int tag, String count) {
        Params params = Params.createParams();
        params.add("channel", "2085");
        params.add("column", "111745");
        params.add("subcolumn", "111319");
        params.add("list", "color");
        params.add("color", "" + tag);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, -tag, count, this);

    }

    /**
     * Posts the colour data with type "1" to the shared save endpoint; PalletPresenter uses the
     * same endpoint with type "2". onSuccess calls saveSuccess only for tag 400, so callers must
     * pass 400 to get that notification.
     */
    @Override
    public void saveColor(int tag, String count, String data) {
        Params params = Params.createParams();
        params.add("data", data);
        params.add("type", "1");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveColorData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, count, this);
    }

    /**
     * Keyword search over the colour catalogue. The tag is always 500, so the reply lands in the
     * search branch of onSuccess, and failures under 500 also reset the view's status.
     */
    @Override
    public void searchColor(String keyword) {
        ReqParams params = new ReqParams();
        params.module = "app";
        params.controller = "General";
        params.func = "searchPantoneColor";
        params.setParams(new ReqParams.Params());
        // Of the inner params only key_words is set, unlike getColorData, which leaves them empty.
        params.getParams().key_words = keyword;
        String s = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), call, PtColorSearchListBean.class, 500, "-1", this);
        PrintUtilsJava.pringtLog("searchColor--->" + "00000");

    }

    /**
     * Dispatches on the tag the request was sent with. Fixed tags select a handler, and any other
     * tag is taken to be a colour id, so a new request type must use a tag that is not in this
     * switch or its reply will be cached as colour data.
     */
    @Override
    public void onSuccess(BaseResponse response, String json) {
        LogUtils.e("-----onSuccess------");
        switch (response.getTag()) {
            // Catalogue reply. The view is updated first, and the raw JSON is cached only after it
            // parsed with a non-null result, so the next loadColorLeftData can skip the network.
            case 100:
                if (response != null) {
                    PanTongNewVersionBean panTongNewVersionBean = (PanTongNewVersionBean) response;
                    if (panTongNewVersionBean != null && panTongNewVersionBean.getResult() != null) {
                        ArrayList<PanTongNewVersionBean.ResultBean> result = panTongNewVersionBean.getResult();
                        setLeftData745(result);
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheName);
                    }
                }
                break;

            // Replies under 200 or 300 are dropped without caching. setLeftData uses 200 for its
            // first right-side request, so that reply is not stored under its colour id.
            case 200:
            case 300:
                break;
            // getView() is checked because the screen may be gone when the save reply arrives.
            case 400:
                if (getView() != null)
                    getView().saveSuccess();
                break;
            // Search reply. The three result lists are merged into one ColorSearchBean in the
            // order tcx, then tn, then tsx; a null list is skipped and the others still appear.
            case 500:
                PrintUtilsJava.pringtLog("searchColor--->" + "00001");
                PtColorSearchListBean ptColorSearchListBean = (PtColorSearchListBean) response;
                PrintUtilsJava.pringtLog("searchColor--->" + "00002");
                if (ptColorSearchListBean != null && ptColorSearchListBean.getResult() != null) {
                    PtColorSearchListBean.ResultBean result = ptColorSearchListBean.getResult();
                    ArrayList<PtColorSearchListBean.ResultBean.DataBean> tcxBeanList = result.getTcxBeanList();
                    ArrayList<PtColorSearchListBean.ResultBean.DataBean> tnBeanList = result.getTnBeanList();
                    ArrayList<PtColorSearchListBean.ResultBean.DataBean> tsxBeanList = result.getTsxBeanList();
                    ColorSearchBean colorSearchBean = new ColorSearchBean();
                    colorSearchBean.setResult(new ArrayList<ColorSearchBean.ResultBean>());
                    if (tcxBeanList != null) {
                        for (int i = 0; i < tcxBeanList.size(); i++) {
                            PtColorSearchListBean.ResultBean.DataBean dataBean = tcxBeanList.get(i);
                            ColorSearchBean.ResultBean resultBean = new ColorSearchBean.ResultBean();
                            resultBean.setId(dataBean.getId());
                            resultBean.setName(dataBean.getCode());
                            // Prefixing with "" turns a null hex into the text "null", so
                            // startsWith cannot throw. A value "FF0000" becomes "#FF0000", while
                            // "#FF0000" is kept as is.
                            if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                resultBean.setRgb(dataBean.getColor_rgbhex());
                            } else {
                                resultBean.setRgb("#" + dataBean.getColor_rgbhex());
                            }

                            // The title uses name_zh when it is non-empty and falls back to name.
                            // For example, name_zh "" with name "Red" gives the title "Red".
                            if (!TextUtils.isEmpty(dataBean.getName_zh())) {
                                resultBean.setTitle(dataBean.getName_zh());
                            } else {
                                resultBean.setTitle(dataBean.getName());
                            }
                            resultBean.rgb_str = dataBean.getColor_rgb();
                            resultBean.code = dataBean.getCode();
                            colorSearchBean.getResult().add(resultBean);
                        }
                    }
                    if (tnBeanList != null) {
                        for (int i = 0; i < tnBeanList.size(); i++) {
                            PtColorSearchListBean.ResultBean.DataBean dataBean = tnBeanList.get(i);
                            ColorSearchBean.ResultBean resultBean = new ColorSearchBean.ResultBean();
                            resultBean.setId(dataBean.getId());
                            resultBean.setName(dataBean.getCode());
                            if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                resultBean.setRgb(dataBean.getColor_rgbhex());
                            } else {
                                resultBean.setRgb("#" + dataBean.getColor_rgbhex());
                            }
                            resultBean.rgb_str = dataBean.getColor_rgb();
                            resultBean.code = dataBean.getCode();
                            if (!TextUtils.isEmpty(dataBean.getName_zh())) {
                                resultBean.setTitle(dataBean.getName_zh());
                            } else {
                                resultBean.setTitle(dataBean.getName());
                            }
                            colorSearchBean.getResult().add(resultBean);
                        }
                    }
                    // Unlike the tcx and tn loops, this one also copies name_zh into the result
                    // entry.
                    if (tsxBeanList != null) {
                        for (int i = 0; i < tsxBeanList.size(); i++) {
                            PtColorSearchListBean.ResultBean.DataBean dataBean = tsxBeanList.get(i);
                            ColorSearchBean.ResultBean resultBean = new ColorSearchBean.ResultBean();
                            resultBean.setId(dataBean.getId());
                            resultBean.setName(dataBean.getCode());
                            if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                resultBean.setRgb(dataBean.getColor_rgbhex());
                            } else {
                                resultBean.setRgb("#" + dataBean.getColor_rgbhex());
                            }
                            resultBean.rgb_str = dataBean.getColor_rgb();
                            if (!TextUtils.isEmpty(dataBean.getName_zh())) {
                                resultBean.setTitle(dataBean.getName_zh());
                            } else {
                                resultBean.setTitle(dataBean.getName());
                            }
                            resultBean.name_zh = dataBean.getName_zh();
                            resultBean.code = dataBean.getCode();
                            colorSearchBean.getResult().add(resultBean);
                        }
                    }
                    // The merged list is delivered even when all three source lists are null; it
                    // is then empty.
                    getView().setSearchColorView(colorSearchBean);
                }
                break;
            default:
                // Any other tag is a colour id; loadColorRightDataByID sends it negated. The raw
                // JSON is stored under "colorID:<id>".
                int colorId = response.getTag() < 0 ? -response.getTag() : response.getTag();
                CacheDoubleUtils.getInstance().put("colorID:" + colorId, json);
                break;
        }

    }

    /**
     * Converts the hue-grouped catalogue into leftList. Each hue becomes one entry named after the
     * hue, and all colours from every one of its groups are appended to dataList in group order,
     * with tcx, then tn, then tsx within each group. After this it refreshes both adapters.
     */
    private void setLeftData745(ArrayList<PanTongNewVersionBean.ResultBean> result) {
        this.leftList.clear();
        for (PanTongNewVersionBean.ResultBean dataListBean : result) {
            FilterPanTongColorBean.ResultBean resultBean = new FilterPanTongColorBean.ResultBean();
            resultBean.name = dataListBean.getHue();
            // dataList is created here only for hues that have at least one group. A hue without
            // groups keeps whatever dataList the bean starts with.
            if (dataListBean.getColor_group() != null && dataListBean.getColor_group().size() > 0) {
                if (resultBean.dataList == null) {
                    resultBean.dataList = new ArrayList<>();
                }
                for (PanTongNewVersionBean.ResultBean.GroupBean colorGroupBean : dataListBean.getColor_group()) {
                    PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean mlistBean = colorGroupBean.getColor_list();
                    // A group without a color_list adds nothing, and the next group is processed.
                    if (mlistBean != null) {
                        ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean> tcxBeanList = mlistBean.getTcxBeanList();
                        if (tcxBeanList != null && tcxBeanList.size() > 0) {
                            for (int i = 0; i < tcxBeanList.size(); i++) {
                                FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                                PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean dataBean = tcxBeanList.get(i);
                                colorListBean.id = dataBean.getId();
                                colorListBean.name = dataBean.getName();
                                if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                    colorListBean.rgb = dataBean.getColor_rgbhex();
                                } else {
                                    colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                                }
                                colorListBean.rgb_str = dataBean.getColor_rgb();
                                colorListBean.name_zh = dataBean.getName_zh();
                                colorListBean.code = dataBean.getCode();
                                resultBean.dataList.add(colorListBean);
                            }
                        }
                        ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean> tnBeanList = mlistBean.getTnBeanList();
                        if (tnBeanList != null && tnBeanList.size() > 0) {
                            for (int i = 0; i < tnBeanList.size(); i++) {
                                FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                                PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean dataBean = tnBeanList.get(i);
                                colorListBean.id = dataBean.getId();
                                colorListBean.name = dataBean.getName();
                                if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                    colorListBean.rgb = dataBean.getColor_rgbhex();
                                } else {
                                    colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                                }
                                colorListBean.rgb_str = dataBean.getColor_rgb();
                                colorListBean.name_zh = dataBean.getName_zh();
                                colorListBean.code = dataBean.getCode();
                                resultBean.dataList.add(colorListBean);
                            }
                        }
                        ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean> tsxBeanList = mlistBean.getTsxBeanList();
                        if (tsxBeanList != null && tsxBeanList.size() > 0) {
                            for (int i = 0; i < tsxBeanList.size(); i++) {
                                FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                                PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean dataBean = tsxBeanList.get(i);
                                colorListBean.id = dataBean.getId();
                                colorListBean.name = dataBean.getName();
                                if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                                    colorListBean.rgb = dataBean.getColor_rgbhex();
                                } else {
                                    colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                                }
                                colorListBean.rgb_str = dataBean.getColor_rgb();
                                colorListBean.name_zh = dataBean.getName_zh();
                                colorListBean.code = dataBean.getCode();
                                resultBean.dataList.add(colorListBean);
                            }
                        }
                    }

                }
            }
            // Every hue is added, including hues whose groups yielded no colours, so left
            // positions match the source order.
            leftList.add(resultBean);
        }
        // The right list is fed the first hue's colours as the default selection. The isEmpty
        // check avoids get(0) when the catalogue had no hues.
        if (getView() != null) {
            getView().setLeftAdapter(leftList, true);
            if (!leftList.isEmpty())
                getView().setRightAdapter(leftList.get(0).dataList, true);
        }
    }

    /**
     * Builds leftList from the PtColorListBean shape, where each hue has a single list instead of
     * groups. It also copies the hue's RGB into resultBean.color, and only tcx entries receive
     * name_zh.
     */
    private void setLeftDataNew(ArrayList<PtColorListBean.ResultBean> result) {
        this.leftList.clear();
        for (int i = 0; i < result.size(); i++) {
            PtColorListBean.ResultBean dataListBean = result.get(i);
            FilterPanTongColorBean.ResultBean resultBean = new FilterPanTongColorBean.ResultBean();
            resultBean.color = dataListBean.getColor_rgb();
            resultBean.name = dataListBean.getHue();
            if (dataListBean.getList() != null) {
                if (resultBean.dataList == null) {
                    resultBean.dataList = new ArrayList<>();
                }
                ArrayList<PtColorListBean.ResultBean.ListBean.DataBean> tcxBeanList = dataListBean.getList().getTcxBeanList();
                if (tcxBeanList != null && tcxBeanList.size() > 0) {
                    for (int j = 0; j < tcxBeanList.size(); j++) {
                        FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                        PtColorListBean.ResultBean.ListBean.DataBean dataBean = tcxBeanList.get(j);
                        colorListBean.id = dataBean.getId();
                        colorListBean.name = dataBean.getName();
                        if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                            colorListBean.rgb = dataBean.getColor_rgbhex();
                        } else {
                            colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                        }
                        colorListBean.rgb_str = dataBean.getColor_rgb();
                        colorListBean.name_zh = dataBean.getName_zh();
                        colorListBean.code = dataBean.getCode();
                        resultBean.dataList.add(colorListBean);
                    }
                }
                ArrayList<PtColorListBean.ResultBean.ListBean.DataBean> tnBeanList = dataListBean.getList().getTnBeanList();
                if (tnBeanList != null && tnBeanList.size() > 0) {
                    for (int j = 0; j < tnBeanList.size(); j++) {
                        FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                        PtColorListBean.ResultBean.ListBean.DataBean dataBean = tnBeanList.get(j);
                        colorListBean.id = dataBean.getId();
                        colorListBean.name = dataBean.getName();
                        if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                            colorListBean.rgb = dataBean.getColor_rgbhex();
                        } else {
                            colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                        }
                        colorListBean.rgb_str = dataBean.getColor_rgb();
                        colorListBean.code = dataBean.getCode();
                        resultBean.dataList.add(colorListBean);
                    }
                }
                ArrayList<PtColorListBean.ResultBean.ListBean.DataBean> tsxBeanList = dataListBean.getList().getTsxBeanList();
                if (tsxBeanList != null && tsxBeanList.size() > 0) {
                    for (int j = 0; j < tsxBeanList.size(); j++) {
                        FilterPanTongColorBean.ResultBean.ColorListBean colorListBean = new FilterPanTongColorBean.ResultBean.ColorListBean();
                        PtColorListBean.ResultBean.ListBean.DataBean dataBean = tsxBeanList.get(j);
                        colorListBean.id = dataBean.getId();
                        colorListBean.name = dataBean.getName();
                        if (("" + dataBean.getColor_rgbhex()).startsWith("#")) {
                            colorListBean.rgb = dataBean.getColor_rgbhex();
                        } else {
                            colorListBean.rgb = "#" + dataBean.getColor_rgbhex();
                        }
                        colorListBean.rgb_str = dataBean.getColor_rgb();
                        colorListBean.code = dataBean.getCode();
                        resultBean.dataList.add(colorListBean);
                    }
                }

            }
            leftList.add(resultBean);
        }
        if (getView() != null) {
            getView().setLeftAdapter(leftList, true);
            // get(0) assumes result had at least one entry; the left list is shown first, then the
            // first hue's colours on the right.
            getView().setRightAdapter(leftList.get(0).dataList, true);
        }
    }

    /**
     * Fills leftList from a FilterPanTongColorBean JSON that already has the target shape, with no
     * per-field conversion. It then fires right-side requests to prefetch colour data; the view's
     * left adapter is set even when the result is empty.
     */
    private void setLeftData(String json) {
        this.leftList.clear();
        FilterPanTongColorBean filterPanTongColorBean = new Gson().fromJson(json, FilterPanTongColorBean.class);
        if (filterPanTongColorBean.result != null && filterPanTongColorBean.result.size() > 0) {
            leftList.addAll(filterPanTongColorBean.result);
            // The first entry is requested through loadColorRightData with tag 200. That reply
            // falls in the ignored case, so it is not cached.
            loadColorRightData(200, "-1", "" + leftList.get(0).id);
            for (int i = 0; i < leftList.size(); i++) {
                // One request per entry, keyed by its id. Each reply reaches the default branch of
                // onSuccess and is cached under "colorID:<id>", which later loadColorRightData
                // calls then find.
                loadColorRightDataByID(leftList.get(i).id, "1");
            }
        }
        if (getView() != null)
            getView().setLeftAdapter(leftList, true);
    }

    /**
     * The error text is shown as a toast with "" added so a null message still prints. Only a
     * failed search (tag 500) also resets the view's status; getView() is not null-checked here.
     */
    @Override
    public void onNetError(int tag, String error) {
        getView().showToast("" + error);
        if (tag == 500) getView().resetStatus();
    }

    /**
     * Same handling as onNetError: show the message, and reset the view's status only for search
     * tag 500.
     */
    @Override
    public void onServerError(int tag, String error) {
        getView().showToast("" + error);
        if (tag == 500) getView().resetStatus();
    }
}
