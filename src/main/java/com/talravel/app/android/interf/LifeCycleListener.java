/*
 * Mirrors the activity and fragment lifecycle callbacks one for one, with the same parameters. One
 * object can thus receive every stage, including fragment-only ones such as onAttach, onCreateView
 * and onDestroyView.
 */
package com.talravel.app.android.interf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 生命周期回调
 */
public interface LifeCycleListener {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onAttach(Activity activity);
    void onDetach();
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onActivityCreated(Bundle savedInstanceState);
    void onDestroyView();
}
