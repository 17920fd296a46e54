/*
 * Loads, refreshes, pages and deletes the user's clothing footprint list, and turns each response
 * into rows with date-group headers for the fragment. onLoadData and deleteleFootPrint send
 * requests through ProxyRetrefit with a caller-chosen tag. The response comes back to onSuccess or
 * an error callback, which branch on that tag. Tags 100, 200 and 300 parse the JSON and run
 * parseListData, which inserts header rows and keeps the last item's fav_time in mLastFav_time so
 * the next page can continue the current group. Tag 400 asks the view to drop the deleted row, and
 * tag 200 clears mLastFav_time first so a refresh starts grouping anew.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.MyFootPrintClothesContract;
import com.talravel.app.android._view.mine.footprint.MyFootPrintClothesFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ClothesFootPrintBean;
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
 * 我的足迹   服饰
 *
 */

public class MyFootPrintClothesPresenter extends BasePresenter<MyFootPrintClothesFragment> implements MyFootPrintClothesContract.PresenterInter, StringCallBackListener<BaseResponse> {

    public MyFootPrintClothesPresenter(MyFootPrintClothesFragment view) {
        super(view);
    }

    //懒加载记录上次时间
    private String mLastFav_time = "-1";



    /**
     * A single Gson instance is reused for every response parsed in onSuccess.
     */
    public Gson gson = new Gson();

    @Override
    public void onLoadData(String uid, String first_time, int tag) {
        // The uid is the only request argument. The tag goes to postParams along with first_time
        // and is read back as baseResponse.getTag() in onSuccess, whose switch treats 100, 200 and
        // 300 as list loads.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getclotheFootPrint(uid);
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse.class, tag, first_time, this);
    }

    @Override
    public void deleteleFootPrint(String id, String first_time, int tag) {
        // Same flow as onLoadData, but against the delete endpoint with the item id. onSuccess
        // reacts to the answer only when its tag is 400, and mLastFav_time is not touched.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).deleteclotheFootPrint(id);
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse.class, tag, first_time, this);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String json) {
        // A response that arrives after the view is gone is dropped before any parsing, so
        // mLastFav_time also stays as it was.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
        }
        int tag = baseResponse.getTag();
        ClothesFootPrintBean bean;
        List<ClothesFootPrintBean.ResultBean> resultBeans;
        // Cases 100, 200 and 300 parse the same JSON shape. They differ only in resetting
        // mLastFav_time (200), in handling an empty result (200 pushes an empty list) and in the
        // boolean handed to setRecyclList (true only for 300).
        switch (tag) {
            case 100:
                bean = gson.fromJson(json, ClothesFootPrintBean.class);
                // An empty first load changes nothing: there is no view update and mLastFav_time
                // keeps its value.
                if (bean.result == null || bean.result.size() < 1) {
                    return;
                }
                LogUtils.e("foot ........");
                resultBeans = parseListData(bean.result,false);
                if (resultBeans == null) {
                    return;
                }
                //刷新
                getView().setRecyclList(resultBeans, false, baseResponse.getTag());
                break;
            case 200:
                bean = gson.fromJson(json, ClothesFootPrintBean.class);
                if (bean.result == null || bean.result.size() < 1) {
                    // An empty refresh still clears the grouping and hands the view an empty list
                    // tagged 200, so the next non-empty batch opens with a header.
                    mLastFav_time = "-1";
                    getView().setRecyclList(new ArrayList<ClothesFootPrintBean.ResultBean>(), false, 200);
                    return;
                }
                LogUtils.e("foot ........");
                //重置一波
                mLastFav_time = "-1";
                resultBeans = parseListData(bean.result,true);
                if (resultBeans == null) {
                    return;
                }
                //刷新
                getView().setRecyclList(resultBeans, false,baseResponse.getTag());
                break;
            case 300:
                bean = gson.fromJson(json, ClothesFootPrintBean.class);
                if (bean.result == null || bean.result.size() < 1) {
                    return;
                }
                LogUtils.e("foot ........");
                // Unlike cases 100 and 200, the rows parsed here go to setRecyclList with true as
                // the second argument.
                resultBeans = parseListData(bean.result,true);
                if (resultBeans == null) {
                    return;
                }
                //刷新
                getView().setRecyclList(resultBeans, true, baseResponse.getTag());
                break;

            case 400:
                getView().removeDeletePosition();

                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
            if (tag == 300) getView().onLoadMoreFailed();
        }
        // Errors hide the refresh indicator, step a failed load-more's page back and show msg.
        // mLastFav_time is untouched.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onServerError(int tag, String msg) {
        // Mirrors onNetError, including the extra onLoadMoreFailed call for tag 300.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            getView().hideRefreshStyle();
            if (tag == 300) getView().onLoadMoreFailed();
        }
        ToastUtils.showShort(msg);
    }


    /**
     * 处理List数据
     *
     * @param resultBeans 需要处理的数据
     * @param isLoadMore       是否是加载更多
     * @return 返回处理后的数据
     */
    private List<ClothesFootPrintBean.ResultBean> parseListData(List<ClothesFootPrintBean.ResultBean> resultBeans, boolean isLoadMore) {

        //首先获取解析的数据集合
        List<ClothesFootPrintBean.ResultBean> datas = new ArrayList<>();
        if (isLoadMore) {
            datas.clear();
        }
        //如果没有数据直接return
        if (resultBeans == null || resultBeans.size() < 1) {
            // onSuccess filters empty results first and checks for this null. Returning here also
            // skips the final update of mLastFav_time.
            return null;
        }

        //只有一条数据时，直接添加
        //1：判断是否需要添加标题
        //2：最后给LastTitle重新赋值

        //满足条件一：第一次加载数据，直接将标题添加进去
        if (resultBeans.size()==1) {
            // The single-item branch follows the same rule as index 0 of the loop below: a header
            // is added when no previous batch exists ("-1") or when the item's fav_time differs
            // from mLastFav_time.
            if (mLastFav_time.equals("-1")) {
                //这里不需要判断是否是加载更多
                ClothesFootPrintBean.ResultBean addBean = resultBeans.get(0);
                //手动创建标题
                ClothesFootPrintBean.ResultBean label = new ClothesFootPrintBean.ResultBean();
                label.head_view = 2;
                label.fav_time = addBean.fav_time;
                //1：先添加标题  标题时间  当时加载的月份
                datas.add(label);
                //2：再添加数据
                datas.add(addBean);
            } else {
                //第一次加载数据之后,此时就需要判断是加载更多，还是下拉刷新
                //首先解决加载更多
                ClothesFootPrintBean.ResultBean addBean = resultBeans.get(0);
                //手动创建标题
                ClothesFootPrintBean.ResultBean label = new ClothesFootPrintBean.ResultBean();
                //下面就为加载更多
                //直接判断 上个加载的月份与当前加载的月份是否相同，相同：直接添加进来 ，不相同：需要添加标题
                label.head_view = 2;
                label.fav_time = addBean.fav_time;
                // Example: the previous page ended in group A, so mLastFav_time is A. A one-item
                // page with fav_time A yields just [item], while fav_time B yields [header B,
                // item].
                if (!addBean.fav_time.equals(mLastFav_time)) {
                    datas.add(label);
                }
                datas.add(addBean);
            }
        } else {//两条以上数据

            // Worked example with mLastFav_time "-1" and fav_times [A, A, B]. At i=0 header A and
            // the item are added. At i=1 the value matches the previous A, so only the item is
            // added. At i=2 the value differs, so header B and the item are added, giving 5 rows.
            for (int i = 0; i < resultBeans.size(); i++) {
                //满足条件一：第一次加载数据，直接将标题添加进去
                if (i == 0) {
                    //此时需要判断是加载更多，下拉刷新
                    if (mLastFav_time.equals("-1")) {
                        //这里不需要判断是否是加载更多
                        ClothesFootPrintBean.ResultBean addBean = resultBeans.get(i);
                        //手动创建标题
                        ClothesFootPrintBean.ResultBean label = new ClothesFootPrintBean.ResultBean();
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
                        ClothesFootPrintBean.ResultBean addBean = resultBeans.get(i);
                        //手动创建标题
                        ClothesFootPrintBean.ResultBean label = new ClothesFootPrintBean.ResultBean();
                        //下面就为加载更多
                        //直接判断 上个加载的月份与当前加载的月份是否相同，相同：直接添加进来 ，不相同：需要添加标题
                        label.head_view = 2;
                        label.fav_time = addBean.fav_time;
                        // When continuing a page, the first item gets a header only if its group
                        // differs from the one the previous page ended in.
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
                    ClothesFootPrintBean.ResultBean addBean = resultBeans.get(i);
                    //获取上一个item的日期
                    ClothesFootPrintBean.ResultBean lastBean = resultBeans.get(i - 1);

                    //判断当前的日期与上个是否相同
                    if (!addBean.fav_time.equals(lastBean.fav_time)) {
                        //创建新的分组标题对象
                        ClothesFootPrintBean.ResultBean addtitle = new ClothesFootPrintBean.ResultBean();
                        // Items are compared only with their direct predecessor, so equal fav_time
                        // values that are not adjacent each get a separate header. A row with
                        // head_view 2 carries nothing but the group's fav_time.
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
        // mLastFav_time now holds this batch's last fav_time. Example: after [A, A, B] it holds B,
        // so a next page starting with B adds no header.
        return datas;

    }

}
