/*
 * Lets the user move and zoom the scaled photo inside a fixed crop window. It then snapshots
 * whatever the window shows into the static cropped and brings EditFrameActivity_Wild forward,
 * reusing a running instance because of CLEAR_TOP and SINGLE_TOP.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows CameraGalleryActivity.scaled in a crop window where it is moved and zoomed. The part
 * inside the window becomes cropped, which EditFrameActivity_Wild shows.
 */
public class Crop_ImageActivity extends Activity {
    public static Bitmap cropped;
    FrameLayout cropwindow;
    ImageView cropimage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        cropwindow = findViewById(R.id.cropwindow);
        cropimage = findViewById(R.id.cropimage);
        cropimage.setImageBitmap(CameraGalleryActivity.scaled);
        cropimage.setOnTouchListener(new MultiTouchListenerWild());

        findViewById(R.id.done).setOnClickListener(v -> {
            cropwindow.setDrawingCacheEnabled(true);
            cropwindow.buildDrawingCache(true);
            // A copy is taken because the view's drawing cache is released when caching is
            // switched off on the next line. The snapshot has the window's size, not the photo's,
            // and it shows the photo with its current translation and scale.
            cropped = Bitmap.createBitmap(cropwindow.getDrawingCache());
            cropwindow.setDrawingCacheEnabled(false);
            startActivity(new Intent(getApplicationContext(), EditFrameActivity_Wild.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }
}
