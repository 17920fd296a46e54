/*
 * Holds the match list as ResultBeans of four text fields. result starts as an empty ArrayList, so
 * no matches reads as an empty list rather than null, and getResult returns that same list, not a
 * copy.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Words that match what the user has typed so far, each with its data type.
 */
public class SearchMatchKeyBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String name = "";
        /**
         * Both name and title are kept; nothing here picks one for display, so the reader decides
         * which to show.
         */
        private String title = "";
        /**
         * data_type is free text, so selecting on it is a string comparison, not an enum check.
         */
        private String data_type = "";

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }
    }
}
