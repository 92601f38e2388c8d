/*
 * Plugs Glide into the banner widget: the banner calls displayImage once per page, passing
 * whatever path object it was given, and Glide fetches it into that page's view.
 */
package com.project.fanthful;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Glide, showing the default drawable until each arrives.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Read on every displayImage call, so set it before the banner starts loading; if it is never
     * set it stays 0.
     */
    private int defaultDrawableId;

    public void setDefaultDrawableId(int defaultDrawableId) {
        this.defaultDrawableId = defaultDrawableId;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(defaultDrawableId).into(imageView);
    }
}
