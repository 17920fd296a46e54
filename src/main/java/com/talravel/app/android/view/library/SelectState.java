/*
 * Integer codes for selection states, with zero for none and minus one for unable; the State
 * annotation is kept only in source, not in class files.
 */
package com.talravel.app.android.view.library;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SelectState {
    public static final int NONE = 0;
    public static final int START = 1;
    public static final int BETWEEN = 2;
    public static final int END = 3;
    public static final int SINGLE = 4;
    public static final int PREVIEW_START = 5;
    public static final int UNABLE = -1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }
}
