package com.talravel.app.android.ui.user;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;

/**
 * 产品 tab of SettingsAboutUsActivity: the app's icon and name.
 */
public class DictionProductsFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_diction_products;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
