/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.talravel.app.android.beans;

public class BaseChannelBean {
}
