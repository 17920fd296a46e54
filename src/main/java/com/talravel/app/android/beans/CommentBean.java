package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a fashion-circle article, for the old request through HttpManager, which needs a BaseBean;
 * each comment has entity.CommentBean's shape (is_bri marks the highlighted ones).
 */
public class CommentBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.CommentBean.ResultBean {
    }
}
