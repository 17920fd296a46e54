/*
 * Shows six swatches, one per colour passed in the launching intent under the keys vibrant,
 * vibrantLight, vibrantDark, muted, mutedLight and mutedDark. Each colour tints the matching
 * view's background drawable, and each value is logged.
 */
package com.talravel.app.android._view.common;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.LogUtils;

public class ColorDetailsActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_details_color_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        TextView color1 = (TextView) findViewById(R.id.color1);
        TextView color2 = (TextView) findViewById(R.id.color2);
        TextView color3 = (TextView) findViewById(R.id.color3);
        TextView color4 = (TextView) findViewById(R.id.color4);
        TextView color5 = (TextView) findViewById(R.id.color5);
        TextView color6 = (TextView) findViewById(R.id.color6);

        Intent intent = getIntent();
        // A missing extra defaults to -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
        int vibrant = intent.getIntExtra("vibrant", -1);
        // SRC_ATOP paints the colour only where the background already has pixels, so the
        // drawable's shape and transparent areas are kept.
        color1.getBackground().setColorFilter(vibrant, PorterDuff.Mode.SRC_ATOP);
        int vibrantLight = intent.getIntExtra("vibrantLight", -1);
        color2.getBackground().setColorFilter(vibrantLight, PorterDuff.Mode.SRC_ATOP);
        int vibrantDark = intent.getIntExtra("vibrantDark", -1);
        color3.getBackground().setColorFilter(vibrantDark, PorterDuff.Mode.SRC_ATOP);
        int muted = intent.getIntExtra("muted", -1);
        color4.getBackground().setColorFilter(muted, PorterDuff.Mode.SRC_ATOP);
        int mutedLight = intent.getIntExtra("mutedLight", -1);
        color5.getBackground().setColorFilter(mutedLight, PorterDuff.Mode.SRC_ATOP);
        int mutedDark = intent.getIntExtra("mutedDark", -1);
        color6.getBackground().setColorFilter(mutedDark, PorterDuff.Mode.SRC_ATOP);

        // Logs the values as received, including any -1 default.
        LogUtils.e("color99900  vibrant--->" + vibrant);
        LogUtils.e("color99900  vibrantLight--->" + vibrantLight);
        LogUtils.e("color99900  vibrantDark--->" + vibrantDark);
        LogUtils.e("color99900  muted--->" + muted);
        LogUtils.e("color99900  mutedLight--->" + mutedLight);
        LogUtils.e("color99900  mutedDark--->" + mutedDark);
    }

    @Override
    protected void initData() {

    }
}
