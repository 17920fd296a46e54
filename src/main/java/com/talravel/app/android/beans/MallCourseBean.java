package com.talravel.app.android.beans;

import com.talravel.app.android.entity.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels that can be bought with points in the points mall. Each item has the JSON of
 * ExchangeBean's IntegralList entries, and is that class, which the shared
 * adapter/MallExchangeChannelAdapter takes.
 */
public class MallCourseBean extends BaseBean {

    private List<ExchangeBean.ResultBean.IntegralListBean> result = new ArrayList<>();

    public List<ExchangeBean.ResultBean.IntegralListBean> getResult() {
        return result;
    }

    public void setResult(List<ExchangeBean.ResultBean.IntegralListBean> result) {
        this.result = result;
    }
}
