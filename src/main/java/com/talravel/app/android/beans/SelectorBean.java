package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter groups of the clothes filter; special groups (is_special 1) carry their colour values. Each group
 * has entity.FashionColorAnalyseFilterSelectorBean's shape.
 */
public class SelectorBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.FashionColorAnalyseFilterSelectorBean.ResultBean {
    }
}
