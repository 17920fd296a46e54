package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;

/**
 * Answer to a collect/uncollect request: only status and desc.
 */
public class CollectionBean extends BaseBean {
}
