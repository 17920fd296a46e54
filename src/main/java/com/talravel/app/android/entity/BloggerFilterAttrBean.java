/*
 * Holds the blogger filter's attribute groups. Each group has an id, a name, a list key, a show
 * type, a level and its options in child. An option can carry a tag name. For A-Z filters an
 * option also carries an index letter, the names under it in list, and nested options in its own
 * child, so options form a tree. Every string and list starts empty rather than null. Groups and
 * options are Serializable, so they can go into a Bundle or an Intent extra.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Blogger filter attributes: each group has a key, a name, a show type and its child options.
 */
public class BloggerFilterAttrBean extends BaseResponse {

    private ArrayList<ResultBean> result = new ArrayList<>();

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResultBean> result) {
        this.result = result;
    }

    /**
     * Serializable along with its options, so a whole group can be put into a Bundle. Every field
     * added later must also be Serializable for that to keep working.
     */
    public static class ResultBean implements Serializable {

        private String id = "";
        private String name = "";
        private String list_key = "";
        private String show_type = "";
        private String level = "";
        /**
         * Public and without accessors, unlike the other fields, so callers set and read it
         * directly; it starts empty.
         */
        public String setProrityName = "";
        private ArrayList<ChildBean> child = new ArrayList<>();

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

        public String getList_key() {
            return list_key;
        }

        public void setList_key(String list_key) {
            this.list_key = list_key;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public ArrayList<ChildBean> getChild() {
            return child;
        }

        /**
         * A null argument replaces the empty default, and getChild then returns null.
         */
        public void setChild(ArrayList<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements Serializable {

            private String id = "";
            private String name = "";
            private String tag_name = "";
            /** For the A-Z filters: the index letter, its names, and a second level of options. */
            private String letter = "";
            /**
             * The names under one letter, kept as plain strings rather than as options.
             */
            private ArrayList<String> list = new ArrayList<>();
            /**
             * Options nest as ChildBean itself, so a two-level filter is a letter option whose
             * child holds the second-level options; the type allows deeper nesting too.
             */
            private ArrayList<ChildBean> child = new ArrayList<>();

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

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public ArrayList<String> getList() {
                return list;
            }

            public void setList(ArrayList<String> list) {
                this.list = list;
            }

            public ArrayList<ChildBean> getChild() {
                return child;
            }

            public void setChild(ArrayList<ChildBean> child) {
                this.child = child;
            }
        }
    }
}
