/*
 * Loads, refreshes, pages and deletes the user's shoe footprint list, and converts each response
 * into rows with date-group headers for the fragment. Requests go out through ProxyRetrefit with a
 * caller-chosen tag and come back to onSuccess or an error callback, which branch on it. Tags 100,
 * 200 and 300 parse ShoesFootBean and call parseListData, which shares mLastFav_time with
 * onSuccess to carry the current group across pages. Tag 400 removes the deleted row, and only tag
 * 200 clears the carried group before parsing.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.MyFootPrintShoesContract;
import com.talravel.app.android._view.mine.footprint.MyFootPrintSheosFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ShoesFootBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的足迹   鞋子
 */

public class MyFootPrintShoesPresenter extends BasePresenter<MyFootPrintSheosFragment> implements MyFootPrintShoesContract.PresenterInter, StringCallBackListener<BaseResponse> {

    /**
     * Holds the fav_time of the last item of the most recently parsed batch. It is "-1" before any
     * batch or after a refresh, and while it is "-1" the next batch opens with a header.
     */
    private String mLastFav_time = "-1";

    public MyFootPrintShoesPresenter(MyFootPrintSheosFragment view) {
        super(view);
    }

    public Gson gson = new Gson();

    @Override
    public void onLoadData(String uid, String first_time, int tag) {
        // The tag goes to postParams with the call and comes back in onSuccess, where 100, 200 and
        // 300 are the list cases.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesFootPrint(uid);
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse.class, tag, first_time, this);
    }

    @Override
    public void deleteleFootPrint(String id, String first_time, int tag) {
        // The delete answer is acted on only when its tag is 400.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).deleteShoesFootPrint(id);
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse.class, tag, first_time, this);
    }



    @Override
    public void onSuccess(BaseResponse baseResponse, String json) {
        // Responses are dropped once the view is gone, before mLastFav_time can change.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
        }
        int tag = baseResponse.getTag();
        ShoesFootBean bean;
        List<ShoesFootBean.ResultBean> resultBeans;
        switch (tag) {
            case 100:
                bean = gson.fromJson(json, ShoesFootBean.class);
                // In every list case an empty or missing result returns early, so neither the view
                // nor mLastFav_time changes. This also guarantees parseListData a non-empty list.
                if (bean == null || bean.result == null || bean.result.size() < 1) {
                    return;
                }
                resultBeans = parseListData(bean.result,false);
                //刷新
                getView().setRecyclList(resultBeans, false,100);
                break;
            case 200:
                bean = gson.fromJson(json, ShoesFootBean.class);
                if (bean == null || bean.result == null || bean.result.size() < 1) {
                    return;
                }
                //重置一波
                mLastFav_time = "-1";
                // Parsed right after mLastFav_time is reset, so a refresh's first item always gets
                // a header.
                resultBeans = parseListData(bean.result,false);
                //刷新
                getView().setRecyclList(resultBeans, false,200);
                break;
            case 300:
                bean = gson.fromJson(json, ShoesFootBean.class);
                if (bean == null || bean.result == null || bean.result.size() < 1) {
                    return;
                }
                // All three list cases pass false to both parseListData and setRecyclList and
                // differ only in the tag handed back to the view.
                resultBeans = parseListData(bean.result,false);
                //刷新
                getView().setRecyclList(resultBeans, false,300);
                break;

            case 400:
                // A delete answer only tells the view to remove the row. The list is not reloaded
                // and the carried group stays.
                getView().removeDeletePosition();

                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        // The tag is ignored here: every failure hides the refresh indicator and shows msg, and
        // mLastFav_time stays as it was.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onServerError(int tag, String msg) {
        // Handled the same way as onNetError.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
        }
        ToastUtils.showShort(msg);
    }


    /**
     * 处理List数据
     *
     * @param isLoadMore 是否是加载更多
     * @return 返回处理后的数据
     */
    private List<ShoesFootBean.ResultBean> parseListData(List<ShoesFootBean.ResultBean> resultBeans, boolean isLoadMore) {

        //首先获取解析的数据集合
        List<ShoesFootBean.ResultBean> datas = new ArrayList<>();

        //只有一条数据时，直接添加
        //1：判断是否需要添加标题
        //2：最后给LastTitle重新赋值

        //满足条件一：第一次加载数据，直接将标题添加进去
        if (resultBeans.size()==1) {
            // resultBeans must be non-empty, because the final get(size-1) has no guard here. A
            // single item gets a header when no previous batch exists or when its fav_time differs
            // from mLastFav_time.
            if (mLastFav_time.equals("-1")) {
                //这里不需要判断是否是加载更多
                ShoesFootBean.ResultBean addBean = resultBeans.get(0);
                //手动创建标题
                ShoesFootBean.ResultBean label = new ShoesFootBean.ResultBean();
                label.head_view = 2;
                label.fav_time = addBean.fav_time;
                //1：先添加标题  标题时间  当时加载的月份
                datas.add(label);
                //2：再添加数据
                datas.add(addBean);

            } else {
                //第一次加载数据之后,此时就需要判断是加载更多，还是下拉刷新
                //首先解决加载更多
                ShoesFootBean.ResultBean addBean = resultBeans.get(0);
                //手动创建标题
                ShoesFootBean.ResultBean label = new ShoesFootBean.ResultBean();
                //下面就为加载更多
                //直接判断 上个加载的月份与当前加载的月份是否相同，相同：直接添加进来 ，不相同：需要添加标题
                label.head_view = 2;
                label.fav_time = addBean.fav_time;
                // Example: mLastFav_time is A. A one-item page with fav_time A gives [item], while
                // fav_time B gives [header B, item].
                if (!addBean.fav_time.equals(mLastFav_time)) {
                    datas.add(label);
                }
                datas.add(addBean);

            }
        } else {
            //两条以上数据

            for (int i = 0; i < resultBeans.size(); i++) {
                //满足条件一：第一次加载数据，直接将标题添加进去
                if (i == 0) {
                    //此时需要判断是加载更多，下拉刷新
                    if (mLastFav_time.equals("-1")) {
                        //这里不需要判断是否是加载更多
                        ShoesFootBean.ResultBean addBean = resultBeans.get(i);
                        //手动创建标题
                        ShoesFootBean.ResultBean label = new ShoesFootBean.ResultBean();
                        label.head_view = 2;
                        label.fav_time = addBean.fav_time;
                        //1：先添加标题  标题时间  当时加载的月份
                        datas.add(label);
                        LogUtils.e("foot ........添加标签");
                        //2：再添加数据
                        datas.add(addBean);
                    } else {
                        //第一次加载数据之后,此时就需要判断是加载更多，还是下拉刷新
                        //首先解决加载更多
                        ShoesFootBean.ResultBean addBean = resultBeans.get(i);
                        //手动创建标题
                        ShoesFootBean.ResultBean label = new ShoesFootBean.ResultBean();
                        //下面就为加载更多
                        //直接判断 上个加载的月份与当前加载的月份是否相同，相同：直接添加进来 ，不相同：需要添加标题
                        label.head_view = 2;
                        label.fav_time = addBean.fav_time;
                        // On a later page, the first item gets a header only if its group differs
                        // from the one the previous page ended in.
                        if (!mLastFav_time.equals(addBean.fav_time)) {
                            datas.add(label);
                        }
                        LogUtils.e("foot ........添加标签");
                        datas.add(addBean);
                    }
                } else {//满足条件二：取上一项数据的月份判断
                    //3:再获取上一条数据判断，若与之前数据不一致说份表示日期不同，
                    // 就要创建分组标题并且赋值，一致则直接添加这条数据


                    //这里直接获取目标数据
                    ShoesFootBean.ResultBean addBean = resultBeans.get(i);
                    //获取上一个item的日期
                    ShoesFootBean.ResultBean lastBean = resultBeans.get(i - 1);

                    //判断当前的日期与上个是否相同
                    if (!addBean.fav_time.equals(lastBean.fav_time)) {
                        //创建新的分组标题对象
                        ShoesFootBean.ResultBean addtitle = new ShoesFootBean.ResultBean();
                        // Items are compared with their direct predecessor. Example, starting from
                        // "-1" with [A, A, B]: this gives header A, A, A, header B, B. Equal
                        // values that are not adjacent get separate headers.
                        addtitle.head_view = 2;
                        addtitle.fav_time = addBean.fav_time;
                        //标题与数据顺序不可调换。
                        datas.add(addtitle);
                        datas.add(addBean);

                        LogUtils.e("foot ........添加标签2");
                    } else {
                        datas.add(addBean);
                    }
                }


                LogUtils.e("foot ........ resultSize  "+ datas.size());

            }
        }

        //给保存月份位置的变量重新赋值
        mLastFav_time = resultBeans.get(resultBeans.size()-1).fav_time;
        // The batch's last fav_time has been stored, so after [A, A, B] the next page starting
        // with B continues group B without a header.
        return datas;

    }
}
