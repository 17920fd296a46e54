package com.talravel.app.android._av7.domain

import java.io.Serializable

/**
 * One page of the big-picture viewer: the picture shown (coverPic) and the address it is
 * downloaded from (downLoadPic). Either may be null when the source item lacks it.
 */
class PictureDownBean : Serializable {
    var coverPic: String? = null
    var downLoadPic: String? = null
}
