/*
 * Holds filter conditions, each with a flat list of selectable values. On a condition, id and type
 * have getters but no setters. On a value, href, parent_id and level likewise have getters only.
 * These fields can therefore be filled only by direct field access, not by code calling setters,
 * and otherwise keep their defaults: empty strings, or 0 for ints.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter conditions of the colour analysis, the clothes filter and the shoes and bags filter: id, key, name,
 * type, view type, is_special 1 for the colour-group condition, and its values.
 */
public class FashionColorAnalyseFilterSelectorBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * id has a getter but no setter, as does type below.
         */
        private String id = "";
        private String key = "";
        private String name = "";
        /**
         * type, view_type and is_special are ints, so a missing key reads as 0, and a condition
         * without is_special is then never the special one that 1 marks.
         */
        private int type;
        private int view_type;
        private int is_special;
        private List<ValueBean> value = new ArrayList<>();

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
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

        /**
         * Values arrive as one flat list per condition. parent_id and level are the only fields
         * that relate one value to another; there is no nested child list here.
         */
        public static class ValueBean implements Serializable {

            private String id = "";
            private String name = "";
            private String href = "";
            private String parent_id = "";
            /**
             * A plain int, read as 0 when the key is absent.
             */
            private int level;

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

            public String getHref() {
                return href;
            }

            public String getParent_id() {
                return parent_id;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
