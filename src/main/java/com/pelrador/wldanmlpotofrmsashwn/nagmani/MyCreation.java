package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the images in the AdClass.folder_name directory in File.listFiles() order, the order that
 * DisplayCreation reads its "POS" extra in.
 */
public class MyCreation extends Activity {
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation);
        grid = findViewById(R.id.grid);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(getApplicationContext(), DisplayCreation.class).putExtra("POS", position));
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Listed again on every return, so an image deleted in DisplayCreation is gone from the grid.
        File[] listFile = new File(Environment.getExternalStorageDirectory(), "/" + AdClass.folder_name).listFiles();
        List<Map<String, String>> items = new ArrayList<>();
        if (listFile != null) {
            for (File image : listFile) {
                items.add(Collections.singletonMap("image", image.getAbsolutePath()));
            }
        }
        grid.setAdapter(new SimpleAdapter(this, items, R.layout.grid_item, new String[]{"image"}, new int[]{R.id.gridimage}));
    }
}
