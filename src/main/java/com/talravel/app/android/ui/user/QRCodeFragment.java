/*
 * Inflates the QR code layout and returns it as this fragment's view, running initView, initData
 * and initListener in that order, all of which have empty bodies.
 */
package com.talravel.app.android.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;

public class QRCodeFragment extends Fragment {
    /**
     * Kept as a field so that the init methods can find views under it after inflation.
     */
    private View mViewRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The attachToRoot flag is false because the fragment manager attaches the returned view
        // itself.
        mViewRoot = inflater.inflate(R.layout.fragment_qrcode_layout, container, false);
        initView();
        initData();
        initListener();
        return mViewRoot;
    }

    private void initView() {

    }

    private void initData() {

    }

    private void initListener() {

    }
}
