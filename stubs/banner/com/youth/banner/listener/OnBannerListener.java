// Stand-in for the Banner 1.4 fork's com.youth.banner.listener.OnBannerListener (not served here).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
