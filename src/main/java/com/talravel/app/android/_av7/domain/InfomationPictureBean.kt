package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity

class InfomationPictureBean : MultiItemEntity {

    /**
     * Only this class can set itemType, and it never does, so it always reports 0.
     */
    override var itemType: Int = 0
        private set

}
