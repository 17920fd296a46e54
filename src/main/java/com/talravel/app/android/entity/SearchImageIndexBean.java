/*
 * Wraps one ResultBean that is created with the object, so getResult is non-null unless
 * setResult(null) is called.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;

/**
 * Answer to an uploaded search picture: the file name the server stored it under.
 */
public class SearchImageIndexBean extends BaseResponse {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Public, unlike fileData, so callers can read or write it directly as well as through the
         * accessors; both paths touch the same field.
         */
        public String filename = "";
        private String fileData = "";

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFileData() {
            return fileData;
        }

        public void setFileData(String fileData) {
            this.fileData = fileData;
        }
    }
}
