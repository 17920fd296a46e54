package com.talravel.app.android.entity;

import java.io.Serializable;

/**
 * One tab of the find page: id and name; selected marks the tab shown.
 */
public class TabListBean implements Serializable {

    public String id = "";
    public String name = "";
    public boolean selected;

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
