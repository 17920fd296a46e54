/*
 * Base type for the request classes here; it declares no members.
 */
package com.talravel.app.android.request;

public class RequestParams {
}
