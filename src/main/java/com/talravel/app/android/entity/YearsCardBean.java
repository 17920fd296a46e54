/*
 * Holds a ResultBean whose YearlyCardCourse sorts course entries into three lists,
 * already_enrolment, expired and not_enrolment, each with its own bean type. result starts null,
 * and so does YearlyCardCourse inside it, but once a YearlyCardCourseBean exists its three lists
 * are non-null and empty, so they can be iterated without checks. The three entry types share the
 * same string fields with empty defaults, and AlreadyEnrolmentBean adds is_ongoing.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YearsCardBean extends BaseResponse {

    /**
     * No initializer, so getYearlyCardCourse() can only be reached after result is assigned.
     */
    public ResultBean result;

    public static class ResultBean implements Serializable {
        /**
         * Capitalised public field with a getter; the getter and direct access return the same
         * reference, which is null until assigned.
         */
        public YearlyCardCourseBean YearlyCardCourse;

        public YearlyCardCourseBean getYearlyCardCourse() {
            return YearlyCardCourse;
        }

        public static class YearlyCardCourseBean implements Serializable{
            /**
             * All three lists start as empty ArrayLists, so a list with no entries reads as size
             * 0, not null, unless a caller assigns null to the public field.
             */
            public List<AlreadyEnrolmentBean> already_enrolment = new ArrayList<>();
            public List<ExpiredBean> expired = new ArrayList<>();
            public List<NotEnrolmentBean> not_enrolment = new ArrayList<>();

            /**
             * Returns the live list; adding or removing through it changes this bean.
             */
            public List<AlreadyEnrolmentBean> getAlready_enrolment() {
                return already_enrolment;
            }

            public List<ExpiredBean> getExpired() {
                return expired;
            }

            public List<NotEnrolmentBean> getNot_enrolment() {
                return not_enrolment;
            }
            /**
             * NotEnrolmentBean, ExpiredBean and AlreadyEnrolmentBean repeat the same fields but
             * are unrelated types, so an entry can't move between lists without being copied field
             * by field into the other type.
             */
            public static class NotEnrolmentBean implements Serializable {
                public String article_id = "";
                public String price = "";
                public String id = "";
                public String course_type = "";
                public String start_time = "";
                public String end_time = "";
                public String name = "";
                public String img = "";
                public String desc = "";
                public String address = "";
                /**
                 * yearly_card, people_num, already_people_num, price, min_price and integral are
                 * strings with empty defaults; numeric use requires parsing and handling the empty
                 * case.
                 */
                public String yearly_card = "";
                public String already_people_num = "";
                public String lan_type = "";
                public String add_time = "";
                public String url = "";
                public String people_num = "";
                public String class_type = "";
                public String design = "";
                public String min_price = "";
                public String integral = "";

                /**
                 * getArticle_id and getId return two separate identifiers of the entry, both empty
                 * strings until set.
                 */
                public String getArticle_id() {
                    return article_id;
                }

                public String getId() {
                    return id;
                }
            }
            public static class ExpiredBean implements Serializable {
                public String article_id = "";
                public String price = "";
                public String id = "";
                public String course_type = "";
                public String start_time = "";
                public String end_time = "";
                public String name = "";
                public String img = "";
                public String desc = "";
                public String address = "";
                public String yearly_card = "";
                public String already_people_num = "";
                public String lan_type = "";
                public String add_time = "";
                public String url = "";
                public String people_num = "";
                public String class_type = "";
                public String design = "";
                public String min_price = "";
                public String integral = "";

                public String getArticle_id() {
                    return article_id;
                }

                public String getId() {
                    return id;
                }
            }

            public static class AlreadyEnrolmentBean implements Serializable {
                public String article_id = "";
                public String price = "";
                public String id = "";
                public String course_type = "";
                public String start_time = "";
                public String end_time = "";
                public String name = "";
                public String img = "";
                public String desc = "";
                /**
                 * is_ongoing exists only on AlreadyEnrolmentBean; the other two entry types have
                 * no such field.
                 */
                public String is_ongoing = "";
                public String address = "";
                public String yearly_card = "";
                public String already_people_num = "";
                public String lan_type = "";
                public String add_time = "";
                public String url = "";
                public String people_num = "";
                public String class_type = "";
                public String design = "";
                public String min_price = "";
                public String integral = "";

                public String getArticle_id() {
                    return article_id;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
