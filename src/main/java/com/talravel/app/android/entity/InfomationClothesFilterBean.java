/*
 * Models filter conditions as a tree up to three levels deep below each condition: ValueBean, then
 * SecondChild, then thirdChild. Each of the first two holds a child list of the next type. The
 * condition keeps view_type, is_level and is_special as ints, which read as 0 when absent.
 * ValueBean also has a public parentKey field with no accessor and no default, so it stays null
 * unless something assigns it directly. Every child list starts empty, so a walk down the tree can
 * iterate without null checks unless null was stored.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture filter conditions: each condition has its values, which can nest two more levels (child).
 */
public class InfomationClothesFilterBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String key = "";
        private String name = "";
        private int view_type;
        /**
         * is_level, like view_type and is_special, is an int that reads as 0 when the key is
         * missing.
         */
        private int is_level;
        private int is_special;
        private List<ValueBean> value = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }

        public int getIs_level() {
            return is_level;
        }

        public void setIs_level(int is_level) {
            this.is_level = is_level;
        }

        public int getIs_special() {
            return is_special;
        }

        public void setIs_special(int is_special) {
            this.is_special = is_special;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        public static class ValueBean implements Serializable {

            public String id = "";
            public String name = "";
            private String parent_id = "";
            public String parentKey;
            /**
             * Public list of second-level entries; empty by default, and reassignable directly
             * since it has no setter guarding it.
             */
            public List<SecondChild> child = new ArrayList<>();

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            /**
             * SecondChild has only public fields and no accessors. Its string fields start null,
             * unlike the empty-string defaults of ValueBean's id and name.
             */
            public static class SecondChild implements Serializable {

                public String id;
                public String name;
                public String name_en;
                public String parent_id;
                /**
                 * The third and deepest level; thirdChild has no child list, so the tree ends
                 * there.
                 */
                public List<thirdChild> child = new ArrayList<>();

                /**
                 * In thirdChild, id and name have empty defaults and accessors, while name_en and
                 * parent_id are public and start null.
                 */
                public static class thirdChild implements Serializable {

                    public String id = "";
                    public String name = "";
                    public String name_en;
                    public String parent_id;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
