/*
 * Response model for blogger search results: a list of blogger records, each with a picture list
 * and string counts. getIntroduce rewrites "u+" hex code point markers into characters, returning
 * "" for missing text and storing the converted text back in the field. getFansNumber builds a
 * short follower label with a fallback to concern_number. data_sources starts as "" and
 * video_count starts at 0.
 */
package com.talravel.app.android.entity;

import android.text.TextUtils;

import com.talravel.app.android.base.BaseResponse;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BloggerSearachBean extends BaseResponse {

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    private List<ResultBean> result;

    public static class ResultBean {

        private String blogger_id;
        private String profile_pic_url_hd;
        private String edge_followed_by;
        private String concern_number;
        private String img_count;
        public String data_sources = "";
        public String blogger_follow;
        private String introduce;
        public int video_count = 0;

        // Replaces "u+XXXXX" code point markers with the characters they stand for
        public String getIntroduce() {
            // Null or empty text yields "" rather than null, so callers can use the result
            // directly.
            if (TextUtils.isEmpty(introduce)) {
                return "";
            }
            // A marker is "u+" followed by exactly five letters, digits or underscores; shorter
            // markers are not matched.
            Pattern compile = Pattern.compile("u\\+\\w{5}");
            Matcher matcher = compile.matcher(introduce);
            Map<String, String> map = new HashMap<>();
            // A marker seen several times is stored once in the map, and replace() later swaps all
            // of its occurrences together.
            while (matcher.find()) {
                map.put(matcher.group(), getHexToString(matcher.group()));
            }
            if (map != null && map.size() > 0) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    introduce = introduce.replace((String) entry.getKey(), (CharSequence) entry.getValue());
                }
            }
            return introduce;
        }

        /**
         * For example, "u+1F600" loses its prefix and parses as hex 0x1F600 = 128512.
         * Character.toChars then returns the two-char surrogate pair for that code point.
         */
        private String getHexToString(String str) {
            try {
                BigInteger bi = new BigInteger(str.replace("u+", ""), 16);
                String src = bi.toString();
                return new String(Character.toChars(Integer.parseInt(src)));
            } catch (Exception e) {
                return str;
            }
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getBlogger_id() {
            return blogger_id;
        }

        public void setBlogger_id(String blogger_id) {
            this.blogger_id = blogger_id;
        }

        public String getProfile_pic_url_hd() {
            return profile_pic_url_hd;
        }

        public void setProfile_pic_url_hd(String profile_pic_url_hd) {
            this.profile_pic_url_hd = profile_pic_url_hd;
        }

        public String getEdge_followed_by() {
            return edge_followed_by;
        }

        public void setEdge_followed_by(String edge_followed_by) {
            this.edge_followed_by = edge_followed_by;
        }

        public String getConcern_number() {
            return concern_number;
        }

        public void setConcern_number(String concern_number) {
            this.concern_number = concern_number;
        }

        public String getImg_count() {
            return img_count;
        }

        public void setImg_count(String img_count) {
            this.img_count = img_count;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        public void setPiclist(List<PiclistBean> piclist) {
            this.piclist = piclist;
        }

        /**
         * Picture records for this blogger, each with an image URL and a blogger id; null until
         * set.
         */
        private List<PiclistBean> piclist;

        public static class PiclistBean {
            private String img_url;
            private String blogger_id;

            public String getBlogger_id() {
                return blogger_id;
            }

            public void setBlogger_id(String blogger_id) {
                this.blogger_id = blogger_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * A follower count above 1000 becomes thousands with one decimal, rounded down, plus "K".
         * For example, "2500" gives 2.500 and "2.5K", and "1999" gives "1.9K". The separator
         * follows the default locale.
         */
        public String getFansNumber() {
            try {
                float f = Float.parseFloat(edge_followed_by);
                if (f > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    BigDecimal ff = new BigDecimal(Float.toString(f)).movePointLeft(3);
                    return df.format(ff) + "K";
                }
                // At 1000 or below the method returns concern_number instead of edge_followed_by,
                // and a null concern_number becomes "null" here. On a parse failure the catch
                // returns it as is, possibly null.
                return "" + concern_number;
            } catch (Exception e) {
                return concern_number;
            }
        }
    }
}
