/*
 * Shows a contact page whose call row passes a fixed service number to the system dialler, so the
 * user still places the call. The back button is handled by the shared finishOnBack helper.
 */
package com.talravel.app.android._view.mine.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;

/**
 * 联系我们: the service phone row opens the dialler with the number filled in.
 */
public class ContactUsActivity extends BaseActivity {

    /**
     * This number is put after "tel:" to form the dial URI.
     */
    private static final String SERVICE_PHONE = "4000000000";

    @Override
    protected String setActivityPageName() {
        return "联系我们";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_us_new;
    }

    @Override
    protected void initView() {
        AboutUsActivity.finishOnBack(this);
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
                // ACTION_DIAL only fills in the number and needs no call permission.
                // resolveActivity returns null when no app handles tel: URIs, and starting the
                // intent would then throw ActivityNotFoundException, so a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    showToast("无法拨打电话");
                }
            }
        });
    }
}
