/*
 * Models filter groups, each a titled list of child options that hold rgb, name and id. Every
 * group reports item type 0 through MultiItemEntity, and options compare equal by id.
 */
package com.talravel.app.android.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FasionColorFilterNewBean {

    /**
     * result : [{"title":"流行季节","child":[{"rgb":"#ff0000","name":"2015年秋冬","id":"1"},{"rgb":"#82b25c","name":"2015年秋冬","id":"2"},{"rgb":"#195a4b","name":"2015年秋冬","id":"3"}]},{"title":"流行字样","child":[{"rgb":"#ff0000","name":"2015年秋冬","id":"1"},{"rgb":"#82b25c","name":"2015年秋冬","id":"2"},{"rgb":"#195a4b","name":"2015年秋冬","id":"3"}]}]
     */

    public List<ResultBean> result;

    public static class ResultBean implements MultiItemEntity {
        /**
         * title : 流行季节
         * child : [{"rgb":"#ff0000","name":"2015年秋冬","id":"1"},{"rgb":"#82b25c","name":"2015年秋冬","id":"2"},{"rgb":"#195a4b","name":"2015年秋冬","id":"3"}]
         */

        public String title = "";
        public int level = 8;
        /**
         * Begins as an empty list, so a group with no children can be iterated without a null
         * check.
         */
        public List<ChildBean> child = new ArrayList<>();

        public static class ChildBean {
            /**
             * rgb : #ff0000
             * name : 2015年秋冬
             * id : 1
             */

            public String rgb;
            public String name;
            public String id;

            @Override
            public boolean equals(Object obj) {
                // Two children with the same id string are equal, and TextUtils.equals also
                // matches two null ids. For ids "1" and "2" it falls through to Object.equals,
                // which is true only for the very same instance.
                if (TextUtils.equals(((ChildBean) obj).id, id)) {
                    return true;
                }
                return super.equals(obj);
            }
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
