package com.talravel.app.android.ui.details.bean;

/**
 * Sub-subjects of a book; each lists its first pictures (picList). The same shape as SubsubjectListBean.
 */
public class BooksSubSubjectListBean extends SubsubjectListBean {
}
