/*
 * Stores six constructor arguments in public fields, with sColumnViewType going into
 * mSubColumnViewType and sColumnName into mSubColumnName. Because this is the only constructor,
 * its arguments always overwrite the declared defaults.
 */
package com.talravel.app.android.beans;

public class MessageSubColumnBean extends BaseBean {

    public MessageSubColumnBean(int sSubColumnId,int sCurrentPage,String sCurrentTitle,int sColumnViewType,int sType,String sColumnName){
        mSubColumnId=sSubColumnId;
        currentpage=sCurrentPage;
        mCurrentTitle=sCurrentTitle;
        mSubColumnViewType=sColumnViewType;
        type=sType;
        mSubColumnName=sColumnName;
    }

     public int type=1;
     public int currentpage=-888;
     public int mSubColumnId=-888;
     public String mCurrentTitle ="";
     public int mSubColumnViewType=-1;
     public String mSubColumnName="";

}
