/*
 * Holds a province list, each province with its cities, and a selected flag on both levels. Unlike
 * the other beans, it neither extends BaseResponse nor implements Serializable. Strings default to
 * empty and lists to empty ArrayLists.
 */
package com.talravel.app.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities as read from the area.txt asset; selected marks the picked entry.
 */
public class MyAreaBean {

    private List<AreaBean> area = new ArrayList<>();

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public static class AreaBean {

        private String id = "";
        private String name = "";
        /**
         * A per-province flag. Nothing in this class clears other provinces when one is selected,
         * so keeping a single selection is up to the caller.
         */
        private boolean selected;
        private List<CityBean> city = new ArrayList<>();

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public static class CityBean {

            private String id = "";
            private String name = "";
            /**
             * Each city keeps its own flag, independent of its province's flag and of other
             * cities, so a caller must clear or set both levels itself.
             */
            private boolean selected;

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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
