/*
 * Base MVP presenter that holds its view only through a WeakReference. The constructor attaches
 * the view first. It then registers the presenter as the view's lifecycle listener, but only for
 * BaseActivity or BaseFragment views. onDestroy drops the reference, and every other callback is
 * an empty hook for subclasses. getView, getContext and getLifecycleProvider all return the same
 * referent, or null once it is detached or garbage-collected.
 */
package com.talravel.app.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talravel.app.android.interf.LifeCycleListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> implements LifeCycleListener {
    private Reference<V> mViewRef;

    public BasePresenter(V view) {
        // attachView must come first, because setListener reads the view back through getView().
        attachView(view);
        setListener(view);
    }

    //绑定生命周期
    private void setListener(V view) {
        if (getView() != null) {
            // Views of any other BaseView type get no listener, so none of this presenter's
            // callbacks fire for them.
            if (view instanceof BaseActivity) {
                ((BaseActivity) getView()).setOnLifeCycleListener(this);
            } else if (view instanceof  BaseFragment) {
                ((BaseFragment) getView()).setOnLifeCycleListener(this);
            }
        }
    }

    //关联View
    private void attachView(V view) {
        // A null view leaves the presenter unattached, and an existing reference is never
        // replaced.
        if (view != null && mViewRef == null) {
            mViewRef = new WeakReference<>(view);
        }
    }

    //解除绑定View
    private void detachView() {
        // Nothing attaches again afterwards, so after onDestroy every getter returns null.
        if (isViewAttached()){
            mViewRef.clear();
            mViewRef=null;
        }
    }

    protected V getView() {
        return isViewAttached()?mViewRef.get():null;
    }

    protected V getContext() {
        return isViewAttached()?mViewRef.get():null;
    }

    protected V getLifecycleProvider() {
        return isViewAttached()?mViewRef.get():null;
    }

    //判断V是否存在
    private boolean isViewAttached() {
        // Also false once the garbage collector has cleared the referent, even before onDestroy.
        return mViewRef !=null && mViewRef.get() != null;
    }

    //销毁时解绑mvp view
    @Override
    public void onDestroy() {
        detachView();
    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDetach() {

    }
}
