/*
 * Carries a filter entry: the constructor sets keyName, id and type, while the other public fields
 * keep their declared defaults until callers assign them.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;

public class MessageFilterBean extends BaseBean{

    public MessageFilterBean(String sKeyName,String sId,int sType){
        keyName=sKeyName;
        id=sId;
        type=sType;
    }

    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> idList = new ArrayList<>();
    public String seName = "";
    public String keyName = "";
    public String rgb = "";
    public int type = -1;
    public String id = "";
    public String page="-1";
    /**
     * Starts at -1 and is not set by the constructor.
     */
    public int itemViewType = -1;
    public String fashion_details="2";
}
