package com.talravel.app.android._view.information;

/**
 * Callback for an item tap carrying its subcolumn id, type, image, title, target and tracking
 * values.
 */
public interface OnInfoMationAdapterItemClickListener {
    /**
     * @param paramsSubColumnId SUBCOLUMNID参数
     * @param input_column_type  INPUTTYPE 参数
     * @param showImageUrl  showImageURl  参数
     * @param title 展示的图片标题
     */
    void onInfoMationItemClicked(String paramsSubColumnId, String input_column_type, String showImageUrl, String title, String targetUrl, String gaID, String catalois);
}
