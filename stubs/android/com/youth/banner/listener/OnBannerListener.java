package com.youth.banner.listener;

/**
 * Stand-in for the banner widget's tap listener (see com.youth.banner.Banner).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
