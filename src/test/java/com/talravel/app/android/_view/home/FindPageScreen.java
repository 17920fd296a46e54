package com.talravel.app.android._view.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

/** The Find page as the program opens it, for the tests that start there. */
public final class FindPageScreen {
    private FindPageScreen() {
    }

    /** Starts the program (privacy terms already agreed) and returns the main screen on its Find page. */
    public static Activity open() throws ClassNotFoundException {
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(3000);
        return main;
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
