package com.talravel.app.android._view.mine.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 29: the daily sign-in on the calendar screen earns points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCalendarTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void signingInMarksTodayAndAddsThePoints() throws Exception {
        AppDriver.logIn(server, "13800002901", "secret29");
        Activity calendar = AppDriver.start(MyCalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCalendarActivity.class));
        AppDriver.settle(2500);
        TextView top = calendar.findViewById(R.id.tv_sign_top);
        assertEquals("签到", top.getText().toString());
        int mark = server.requests().size();
        calendar.findViewById(R.id.ll_sign).performClick();
        AppDriver.settle(2500);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/Api/user_integral_sign"));
        assertEquals("已签", top.getText().toString());
        Activity points = AppDriver.start(MyIntegralActivity.class, new Intent(calendar, MyIntegralActivity.class));
        AppDriver.settle(2500);
        assertEquals("5", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("已签到", ((TextView) points.findViewById(R.id.tv_goTotoSign)).getText().toString());
        assertEquals("5", AppManager.getInstance().getUserInfo().getApp_customer_integral());
    }
}
