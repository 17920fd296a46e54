/*
 * Holds a list of color entries, each with a color string, a numeric id defaulting to -888, and a
 * name.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * MLM发布的筛选模式里需要用到色彩数据
 */
public class FilterPanTongColorBean  extends BaseBean{
    public List<ResultBean> result=new ArrayList<>();


    public  static class  ResultBean{
        public String  color="";
        public int  id=-888;
        public String  name="";
    }
}
