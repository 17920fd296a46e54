package com.talravel.app.android._view.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;

/** The Find page as the program opens it, for the tests that start there. */
public final class FindPageScreen {
    private FindPageScreen() {
    }

    /** Scrolls the Find page, as a person does, down to the section with this title and returns it. */
    public static View section(Activity main, String title) {
        RecyclerView page = main.findViewById(R.id.find_page_recycler);
        View section = null;
        for (int i = 0; section == null || !AppDriver.visibleTexts(section).contains(title); i++) {
            page.scrollToPosition(i);
            AppDriver.settle(100);
            section = page.getLayoutManager().findViewByPosition(i);
        }
        return section;
    }
}
