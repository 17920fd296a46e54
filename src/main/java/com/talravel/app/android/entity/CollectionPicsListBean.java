/*
 * Holds one response object with six groups, each a count string plus a list of item records that
 * carry only picture fields. The item classes differ only in which picture field they hold:
 * subject and fashion-list items have title_picture, the two pic lists have min_picture and the
 * video items have both. Every group and list is created on construction, so a chain such as
 * getResult().getFashionList().getList() gives no null on a new bean.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's collections in six groups (themes, pictures, articles, videos), each with a count and the first items.
 */
public class CollectionPicsListBean extends BaseResponse {

    /**
     * Created eagerly, so code reading any group needs no null check unless setResult(null) was
     * called.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Six group fields, each of a different nested type even where two types have the same shape,
     * so a group object cannot be put into another group's slot without copying.
     */
    public static class ResultBean implements Serializable {

        /**
         * The two Sxxl groups and the two Shoes groups follow one pattern: the subject list's
         * items expose title_picture and the pic list's items expose min_picture.
         */
        private SxxlSubjectListBean sxxlSubjectList = new SxxlSubjectListBean();
        private SxxlPicListBean sxxlPicList = new SxxlPicListBean();
        private ShoesSubjectListBean shoesSubjectList = new ShoesSubjectListBean();
        private ShoesPicListBean shoesPicList = new ShoesPicListBean();
        /**
         * fashionList and fashionVideo also differ in item shape: only the video items hold both
         * picture fields.
         */
        private FashionListBean fashionList = new FashionListBean();
        private FashionVideoBean fashionVideo = new FashionVideoBean();

        public SxxlSubjectListBean getSxxlSubjectList() {
            return sxxlSubjectList;
        }

        public void setSxxlSubjectList(SxxlSubjectListBean sxxlSubjectList) {
            this.sxxlSubjectList = sxxlSubjectList;
        }

        public SxxlPicListBean getSxxlPicList() {
            return sxxlPicList;
        }

        public void setSxxlPicList(SxxlPicListBean sxxlPicList) {
            this.sxxlPicList = sxxlPicList;
        }

        public ShoesSubjectListBean getShoesSubjectList() {
            return shoesSubjectList;
        }

        public void setShoesSubjectList(ShoesSubjectListBean shoesSubjectList) {
            this.shoesSubjectList = shoesSubjectList;
        }

        public ShoesPicListBean getShoesPicList() {
            return shoesPicList;
        }

        public void setShoesPicList(ShoesPicListBean shoesPicList) {
            this.shoesPicList = shoesPicList;
        }

        public FashionListBean getFashionList() {
            return fashionList;
        }

        public void setFashionList(FashionListBean fashionList) {
            this.fashionList = fashionList;
        }

        public FashionVideoBean getFashionVideo() {
            return fashionVideo;
        }

        public void setFashionVideo(FashionVideoBean fashionVideo) {
            this.fashionVideo = fashionVideo;
        }

        /**
         * Group of subject items; count is text and list holds the items, and nothing here ties
         * count to list.size(), so the two may differ.
         */
        public static class SxxlSubjectListBean implements Serializable {

            /**
             * Starts as an empty string rather than "0"; Integer.parseInt on a count that was
             * never set throws NumberFormatException.
             */
            private String count = "";
            private List<ListBeanXXXXX> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBeanXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXX> list) {
                this.list = list;
            }

            /**
             * Holds the same single title_picture field as ListBeanXXX and
             * FashionListBean.ListBean, yet is a separate type, so a list of one cannot be
             * assigned to another group.
             */
            public static class ListBeanXXXXX implements Serializable {

                private String title_picture = "";

                public String getTitle_picture() {
                    return title_picture;
                }

                public void setTitle_picture(String title_picture) {
                    this.title_picture = title_picture;
                }
            }
        }

        /**
         * Same count-plus-list shape as the subject group, but its items carry min_picture instead
         * of title_picture.
         */
        public static class SxxlPicListBean implements Serializable {

            /**
             * Text like every count here, empty until set.
             */
            private String count = "";
            private List<ListBeanXXXX> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBeanXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXX> list) {
                this.list = list;
            }

            /**
             * Single-field item; min_picture starts empty, so an item built but never filled
             * yields an empty string, not null.
             */
            public static class ListBeanXXXX implements Serializable {

                private String min_picture = "";

                public String getMin_picture() {
                    return min_picture;
                }

                public void setMin_picture(String min_picture) {
                    this.min_picture = min_picture;
                }
            }
        }

        /**
         * Mirrors SxxlSubjectListBean field for field, with its own item type ListBeanXXX.
         */
        public static class ShoesSubjectListBean implements Serializable {

            private String count = "";
            private List<ListBeanXXX> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBeanXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXX> list) {
                this.list = list;
            }

            /**
             * Same shape as ListBeanXXXXX; converting between them needs copying title_picture by
             * hand.
             */
            public static class ListBeanXXX implements Serializable {

                private String title_picture = "";

                public String getTitle_picture() {
                    return title_picture;
                }

                public void setTitle_picture(String title_picture) {
                    this.title_picture = title_picture;
                }
            }
        }

        /**
         * Mirrors SxxlPicListBean, with item type ListBeanXX holding min_picture.
         */
        public static class ShoesPicListBean implements Serializable {

            private String count = "";
            /**
             * Starts as an empty ArrayList; setList(null) replaces it with null, so getList() is
             * non-null only while no null was set.
             */
            private List<ListBeanXX> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            public static class ListBeanXX implements Serializable {

                private String min_picture = "";

                public String getMin_picture() {
                    return min_picture;
                }

                public void setMin_picture(String min_picture) {
                    this.min_picture = min_picture;
                }
            }
        }

        /**
         * Count-plus-list group whose items carry title_picture only.
         */
        public static class FashionListBean implements Serializable {

            private String count = "";
            /**
             * Its item type is named plain ListBean, nested here, and is distinct from the other
             * five item types.
             */
            private List<ListBean> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {

                private String title_picture = "";

                public String getTitle_picture() {
                    return title_picture;
                }

                public void setTitle_picture(String title_picture) {
                    this.title_picture = title_picture;
                }
            }
        }

        /**
         * The only group whose items hold both title_picture and min_picture.
         */
        public static class FashionVideoBean implements Serializable {

            private String count = "";
            private List<ListBeanX> list = new ArrayList<>();

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Both picture fields start empty and are set independently, so an item may have one
             * without the other.
             */
            public static class ListBeanX implements Serializable {

                private String title_picture = "";
                private String min_picture = "";

                public String getTitle_picture() {
                    return title_picture;
                }

                public void setTitle_picture(String title_picture) {
                    this.title_picture = title_picture;
                }

                public String getMin_picture() {
                    return min_picture;
                }

                public void setMin_picture(String min_picture) {
                    this.min_picture = min_picture;
                }
            }
        }
    }
}
