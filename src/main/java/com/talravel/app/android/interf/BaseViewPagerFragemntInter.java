/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.talravel.app.android.interf;

public interface BaseViewPagerFragemntInter {
}
