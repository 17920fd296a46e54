/*
 * Pantone colour cards for a screen. result holds one card per colour with id, title, name, rgb,
 * favourite type and share address. is_power comes with the reply as a whole rather than with any
 * single card. Empty-string and empty-list defaults keep fields non-null when the reply leaves
 * them out.
 */
package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pantone colour cards: title, name and rgb of each card.
 */
public class PantoneBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();
    /**
     * A reply-level value outside result; it stays 0 when the reply leaves it out.
     */
    private int is_power;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    /**
     * Serializable, so a card can be put into an Intent or Bundle as it is.
     */
    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String name = "";
        private String rgb = "";
        /**
         * Defaults to 0 when absent, like every int field here.
         */
        private int fav_type;
        private String share_url = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public int getFav_type() {
            return fav_type;
        }

        public void setFav_type(int fav_type) {
            this.fav_type = fav_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
