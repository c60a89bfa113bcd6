/*
 * Places the cropped photo from Crop_ImageActivity.cropped under a frame drawable picked by a
 * stored index, and lets the user drag it and an optional text overlay. Save renders the whole
 * finalframe layout into bitmap_final_bit, writes it as a JPEG to the app folder, adds it to the
 * media store, and only then opens FinalOutputActivity. Results from other screens are told apart
 * by result code: 25 reloads the frame, 5 shows the text bitmap from AddText.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class EditFrameActivity_Wild extends Activity
{
    int position;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Button next;
    ImageView frame_imageView;
    FrameLayout finalframe;
    ImageView imageView1,imageView2;
    File file;
    RelativeLayout relativeLayout1;
    AdClass adClass = new AdClass();
    public static Bitmap bitmap;
    public static Bitmap scaled;
    public static Bitmap bitmap_final_bit;
    ImageView addtext;
    private static final int PERMISSION_REQUEST_CODE = 200;
    InterstitialAd mInterstitialAd2;

    /**
     * Ten frames; the stored positionValue must lie from 0 to 9 or the lookups below throw.
     */
    public static int[] myImageList = new int[]{
            R.drawable.frame1,

            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editframeactivity);
        addtext = findViewById(R.id.textadd);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Frame index previously stored under the key positionValue.
        position = adClass.sharedPreferenceReturning(this, "positionValue");
        frame_imageView = findViewById(R.id.frameimage);
        frame_imageView.setBackgroundResource(myImageList[position]);

        imageView1 = findViewById(R.id.imageView1);
        imageView1.setImageBitmap(Crop_ImageActivity.cropped);
        // Each overlay gets its own MultiTouchListenerWild, so photo and text move independently.
        imageView1.setOnTouchListener(new MultiTouchListenerWild());
        finalframe = findViewById(R.id.finalframe);
        relativeLayout1 = findViewById(R.id.relativelayout1);
        relativeLayout1.setVisibility(View.VISIBLE);


        findViewById(R.id.text).setOnClickListener(v ->
        {
            // onActivityResult branches on the result code, not this request code, so AddText has
            // to return 5 for the text to appear.
            startActivityForResult(new Intent(getApplicationContext(), AddText.class), 5);
        });
        findViewById(R.id.textremove).setOnClickListener(v ->
        {
            // Clears the text overlay image; a later save no longer includes it.
            addtext.setImageBitmap(null);
        });

        findViewById(R.id.save).setOnClickListener(v ->
        {
            // Must run before FinalOutputActivity starts, because that screen reads
            // bitmap_final_bit. The screen opens only when the image was written.
            if (savemeimage())
            {
                startActivity(new Intent(getApplicationContext(), FinalOutputActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }


        });


    }


    public boolean savemeimage()
    {

        // The drawing cache captures the layout as shown: frame, photo and text at their current
        // positions.
        finalframe.setDrawingCacheEnabled(true);
        finalframe.buildDrawingCache(true);
        // The copy keeps the pixels after the cache is released on the next line.
        bitmap_final_bit = Bitmap.createBitmap(finalframe.getDrawingCache());
        finalframe.setDrawingCacheEnabled(false);
        return writeImage(bitmap_final_bit);
    }

    private boolean writeImage(Bitmap myImage)
    {
        String extr = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(extr + "/" + AdClass.folder_name);
        if (!myDir.exists())
        {
            // mkdir makes only the final folder, under the external storage root.
            myDir.mkdir();
        }
        // A millisecond timestamp keeps names distinct between saves.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);

        boolean written = false;
        try
        {
            OutputStream outputStream = new FileOutputStream(file);
            // Quality 90 of 100.
            myImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            written = true;

            ContentValues values = new ContentValues();
            // Registers the file by path, with its last-modified time in milliseconds as the date
            // taken.
            values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
        }
        catch (Exception e)
        {
            // Only a failed write is reported. If the media store refuses the entry, the file is
            // still saved and listed in MyCreation.
            if (!written)
            {
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
        return written;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 25 rereads the stored frame index, so a frame changed on another screen shows here.
        if (resultCode == 25)
        {
            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            editor = pref.edit();
            position = adClass.sharedPreferenceReturning(this, "positionValue");
            frame_imageView = findViewById(R.id.frameimage);
            frame_imageView.setBackgroundResource(myImageList[position]);


        }
        if (resultCode == 5)
        {
            // AddText.finalBitmapText is static, so the bitmap last made on that screen is shown.
            addtext.setImageBitmap(AddText.finalBitmapText);

            addtext.setOnTouchListener(new MultiTouchListenerWild());
        }

    }

   @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this screen finishes, the main page is brought back, clearing screens above it.
        startActivity(new Intent(getApplicationContext(), MainPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) );
    }

}
