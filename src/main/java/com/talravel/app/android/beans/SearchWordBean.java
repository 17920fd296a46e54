/*
 * Declares an empty class with no members and no declared supertype.
 */
package com.talravel.app.android.beans;

public class SearchWordBean {
}
