package com.talravel.app.android.ui.clothes.bean;

import com.talravel.app.android.beans.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter conditions of the shoes and bags list, for the old request, which needs a BaseBean; each condition
 * has entity.FashionColorAnalyseFilterSelectorBean's shape (id, key, name, type, view type, is_special 1 for
 * the colour condition, and its values).
 */
public class ShoesFilterBean extends BaseBean {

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
