/*
 * Holds one href, id and name string, each starting empty rather than null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class FilterShoesRightBean extends BaseResponse {
    public String href = "";
    public String id = "";
    public String name = "";
}
