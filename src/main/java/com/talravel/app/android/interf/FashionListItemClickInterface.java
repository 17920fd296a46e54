/*
 * Declares one item-click callback that receives eight strings: channel, column, subcolumn, title,
 * tid, type, product and content.
 */
package com.talravel.app.android.interf;

public interface FashionListItemClickInterface {
    public void onListDataItemClick(String channel,String column_id,String subColumn,String title,String tid,String type,String product_id,String module_content );
}
