/*
 * Response model for a blogger's detail page: one result object whose fields mirror server keys as
 * strings. Two getters derive display text instead of returning raw values. getIntroduce rewrites
 * "u+" hex code point markers into real characters and stores the result back in the field.
 * getFanNumber turns a follower count into a short thousands label and falls back to
 * concern_number.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BloggerDetailsInfosBean extends BaseResponse {
    /**
     * No initializer, so getResult returns null until setResult runs.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String blogger_follow;

        public String getBlogger_follow() {
            return blogger_follow;
        }

        public void setBlogger_follow(String blogger_follow) {
            this.blogger_follow = blogger_follow;
        }

        private String whether_collect;
        private String whether_updata;
        private String order_id;
        private String id;
        private String blogger_id;
        private String full_name;
        private String username;
        private String profile_pic_url_hd;
        private String describe;
        private String label;
        private String label_name;
        private String concern_number;
        private String edge_followed_by;
        private String introduce;
        private String add_time;
        private String img_count;
        private String rel_img_count;
        private String is_publish;
        public int video_count = 0;

        // Replaces "u+XXXXX" code point markers with the characters they stand for
        public String getIntroduce() {
            // Null text comes back as null without scanning. The converted text is written back
            // into the field, so a later call sees the already-replaced text.
            if (introduce == null) {
                return null;
            }
            // Matches "u+" followed by exactly five letters, digits or underscores. A shorter
            // marker is not matched, and a longer run is cut after the fifth character, leaving
            // the rest as plain text.
            Pattern compile = Pattern.compile("u\\+\\w{5}");
            Matcher matcher = compile.matcher(introduce);
            Map<String, String> map = new HashMap<>();
            // Collecting into a map first means a marker repeated in the text is converted once,
            // and replace() then swaps every occurrence of it.
            while (matcher.find()) {
                map.put(matcher.group(), getHexToString(matcher.group()));
            }
            if (map != null && map.size() > 0) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each key replaces all of its occurrences. Markers that failed to convert map
                    // to themselves, so replacing them changes nothing.
                    introduce = introduce.replace((String) entry.getKey(), (CharSequence) entry.getValue());
                }
            }
            return introduce;
        }

        /**
         * Turns one marker into its character. For example, "u+1F600" strips to "1F600" and parses
         * as hex 0x1F600 = 128512. That value round-trips through a decimal string, and
         * Character.toChars yields a surrogate pair of two chars.
         */
        private String getHexToString(String str) {
            try {
                BigInteger bi = new BigInteger(str.replace("u+", ""), 16);
                String src = bi.toString();
                return new String(Character.toChars(Integer.parseInt(src)));
            } catch (Exception e) {
                // Non-hex characters make BigInteger throw, and a value past 0x10FFFF makes
                // Character.toChars throw; either way the marker text is returned unchanged.
                return str;
            }
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBlogger_id() {
            return blogger_id;
        }

        public void setBlogger_id(String blogger_id) {
            this.blogger_id = blogger_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfile_pic_url_hd() {
            return profile_pic_url_hd;
        }

        public void setProfile_pic_url_hd(String profile_pic_url_hd) {
            this.profile_pic_url_hd = profile_pic_url_hd;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getConcern_number() {
            return concern_number;
        }

        public void setConcern_number(String concern_number) {
            this.concern_number = concern_number;
        }

        public String getEdge_followed_by() {
            return edge_followed_by;
        }

        public void setEdge_followed_by(String edge_followed_by) {
            this.edge_followed_by = edge_followed_by;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getImg_count() {
            return img_count;
        }

        public void setImg_count(String img_count) {
            this.img_count = img_count;
        }

        public String getRel_img_count() {
            return rel_img_count;
        }

        public void setRel_img_count(String rel_img_count) {
            this.rel_img_count = rel_img_count;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(String is_publish) {
            this.is_publish = is_publish;
        }

        public String getWhether_collect() {
            return whether_collect;
        }

        public void setWhether_collect(String whether_collect) {
            this.whether_collect = whether_collect;
        }

        public String getWhether_updata() {
            return whether_updata;
        }

        public void setWhether_updata(String whether_updata) {
            this.whether_updata = whether_updata;
        }

        /**
         * Shortens an edge_followed_by above 1000 to thousands with one decimal, rounded down,
         * plus "K". For example, "12345" parses to 12345.0, moves three places to 12.3450 and
         * prints "12.3K"; "1999" gives "1.9K".
         */
        public String getFanNumber() {
            try {
                float f = Float.parseFloat(edge_followed_by);
                if (f > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // FLOOR truncates instead of using the default half-even rounding, so 1999
                    // shows 1.9K, never 2.0K. A DecimalFormat built this way uses the default
                    // locale's decimal separator.
                    df.setRoundingMode(RoundingMode.FLOOR);
                    // Going through Float.toString gives BigDecimal the float's short decimal
                    // text, including exponent forms such as "1.2345678E7", which BigDecimal
                    // accepts.
                    BigDecimal ff = new BigDecimal(Float.toString(f)).movePointLeft(3);
                    return df.format(ff) + "K";
                }
                // A count of 1000 or less returns concern_number, not the parsed edge_followed_by.
                // A null concern_number becomes the text "null" here.
                return "" + concern_number;
            } catch (Exception e) {
                // A null or non-numeric edge_followed_by throws during parsing and lands here,
                // returning concern_number as it is, possibly null.
                return concern_number;
            }
        }
    }
}
