/*
 * Holds one image record: an image_id, a single big_vip_pic path, and two lists of small picture
 * paths, small_min_pic and small_vip_pic, all starting empty.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

public class DetailNewBean extends BaseBean {
    /**
     * image_id : 23349133
     * small_min_pic : ["s/fashion/BO21691_xr8v.jpg"]
     * small_vip_pic : ["s/old/fashion/BO21691_xr8v.jpg"]
     * big_vip_pic : s/old/fashion/BO21689_T4ia.jpg
     */
    public String big_vip_pic = "";
    public String image_id = "";
    public List<String> small_min_pic = new ArrayList<>();
    public List<String> small_vip_pic = new ArrayList<>();
}
