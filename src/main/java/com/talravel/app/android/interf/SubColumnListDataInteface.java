/*
 * Declares one item-click callback taking channel and column ids, a subcolumn id, three positions,
 * title and tid.
 */
package com.talravel.app.android.interf;

public interface SubColumnListDataInteface {
     public void onListDataItemClick(String channel,String column_id,int subcolumnId,int columnPosition,int subcolumnPosition,int position,String title,String tid);
}
