package com.talravel.app.android.beans;

/**
 * Answer to an uploaded search picture, for the old request through HttpManager, which needs a
 * BaseBean; the result has entity.SearchImageIndexBean's shape (the file name the server stored it under).
 */
public class SearchImageIndexBean extends BaseBean {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.SearchImageIndexBean.ResultBean {
    }
}
