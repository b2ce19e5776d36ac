/*
 * Shows a single image full screen under a black status bar, loading the path passed as the
 * "extra-data" string extra through ImageLoader. Without a path the screen closes at once, and
 * tapping the image also closes it.
 */
package com.dortatec.iop.manager.mall.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iopcommon.R;

public final class PhotoDetailActivity extends BaseActivity {
    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        final View image1 = findViewById(R.id.image);
        Intrinsics.checkExpressionValueIsNotNull((Object) image1, "findViewById(R.id.image)");
        final ImageView image = (ImageView) image1;

        final Intent intent = getIntent();
        // A missing intent and a missing extra both leave path null.
        final String path = (intent != null) ? intent.getStringExtra("extra-data") : null;
        if (path == null) {
            // The return right after closing keeps the loader from running without a path.
            onBackPressed();
            return;
        }
        ImageLoader.INSTANCE.load(this, path, image);
        image.setOnClickListener( view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Both closing paths end here, so a shared-element return transition can play where
        // supported instead of a plain finish.
        android.support.v4.app.ActivityCompat.finishAfterTransition(this);
    }
}
