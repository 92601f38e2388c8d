/*
 * Full-screen viewer for one picture from a url list in the intent, fit inside the screen and
 * loaded by Glide behind a placeholder.
 */
package com.project.fanthful.store;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.fanthful.R;

import crabyter.md.com.mylibrary.BaseActivity;

/**
 * Shows image "position" of the url list "data".
 */
public class ImagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // position defaults to 0; a missing list or an index outside it throws before the image
        // loads.
        String url = getIntent().getStringArrayListExtra("data").get(getIntent().getIntExtra("position", 0));
        Glide.with(this).load(url).placeholder(R.drawable.loaded).into(imageView);
    }
}
