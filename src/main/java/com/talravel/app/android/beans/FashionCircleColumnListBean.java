package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns of the fashion circle or the education page, for the old requests through HttpManager, which
 * need a BaseBean; each column has entity.FashionCircleColumnListBean's shape (with its sub-columns, child).
 */
public class FashionCircleColumnListBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.FashionCircleColumnListBean.ResultBean {
    }
}
