/*
 * Start screen that initializes the ads SDK and preloads the shared interstitial. It fills a grid
 * with one cell per drawable in EditFrameActivity_Wild.myImageList. A tap stores the tapped index
 * under "positionValue" in "MyPref" and then opens CameraGalleryActivity, while a separate button
 * opens MyCreation.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's start. Shows the ten frames; the chosen frame's index is stored as "positionValue"
 * for EditFrameActivity_Wild and CameraGalleryActivity opens.
 */
public class MainPageActivity extends Activity {
    GridView frames;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page);
        MobileAds.initialize(this, this.getResources().getString(R.string.appId));
        AdClass.loadInterstitialAd_2(getApplicationContext());

        List<Map<String, Integer>> items = new ArrayList<>();
        for (int frame : EditFrameActivity_Wild.myImageList) {
            // Each row is a one-entry map, so SimpleAdapter binds its "image" value, a drawable
            // resource id, to R.id.gridimage.
            items.add(Collections.singletonMap("image", frame));
        }
        frames = findViewById(R.id.frames);
        frames.setAdapter(new SimpleAdapter(this, items, R.layout.grid_item, new String[]{"image"}, new int[]{R.id.gridimage}));
        frames.setOnItemClickListener((parent, view, position, id) -> {
            // The stored value is a grid position, which is an index into myImageList, so the grid
            // order and that list must stay aligned. AdClass.sharedPreferenceReturning reads it
            // back, with 0 as the default.
            getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("positionValue", position).apply();
            startActivity(new Intent(getApplicationContext(), CameraGalleryActivity.class));
        });
        findViewById(R.id.mycreation).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MyCreation.class));
        });
    }
}
