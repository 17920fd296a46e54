/*
 * Entity for a multi-type list adapter that carries no data of its own.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity

class InfomationPictureBean : MultiItemEntity {

    /**
     * Always reports item type 0.
     */
    override fun getItemType(): Int = 0

}
