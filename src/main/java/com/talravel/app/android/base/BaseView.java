/*
 * Empty marker type that BasePresenter's view and the base fragment share.
 */
package com.talravel.app.android.base;

public interface BaseView {
}
