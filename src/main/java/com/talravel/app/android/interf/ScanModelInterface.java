/*
 * Declares one callback receiving a model position index as an int.
 */
package com.talravel.app.android.interf;

public interface ScanModelInterface {
    void onScanModelChangedListener(int modelPosition);
}
