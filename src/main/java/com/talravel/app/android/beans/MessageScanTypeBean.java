/*
 * Groups four constructor values in public fields. page is not a constructor argument, so it keeps
 * its starting value of -888 unless it is assigned directly.
 */
package com.talravel.app.android.beans;

public class MessageScanTypeBean extends BaseBean {

    public MessageScanTypeBean(int sScanType,int sCurrentPage,String sCurrentTitle,int sType){
        mScanType=sScanType;
        currentpage=sCurrentPage;
        mCurrentTitle=sCurrentTitle;
        type=sType;
    }

     public int type=-2;
     public int currentpage=-888;
      public int mScanType=-888;
      public String mCurrentTitle ="";
      public int page=-888;


}
