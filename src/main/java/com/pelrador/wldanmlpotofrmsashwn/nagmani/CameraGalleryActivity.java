package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user take a photo or pick one from the gallery. The image is scaled to a width of 512,
 * kept in static fields and handed to Crop_ImageActivity.
 */
public class CameraGalleryActivity extends Activity {
    /**
     * Request code for the gallery pick. The camera uses 1 and the settings screen uses 101, so
     * the three must stay distinct.
     */
    private int GALLERY = 0;
    private static final String IMAGE_DIRECTORY = "/demonuts";

    /**
     * Static, so the decoded image outlives this activity instance and other screens can read it.
     */
    public static Bitmap bitmap;

    /**
     * Request code for the runtime permission request. onRequestPermissionsResult only reacts to
     * this value.
     */
    public static final int permition = 200;

    String potoimge;
    File theimgstore,file;
    Uri theoutptfileuri;
    private String theimgpath = "";

    public static Bitmap scaled;


    /**
     * True only when camera, write-storage and read-storage are all granted. A single missing
     * permission makes both buttons ask again.
     */
    public boolean checkPermission()
    {
        int cameraPermition = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int storagePermition = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int storagePermition1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
          return cameraPermition == PackageManager.PERMISSION_GRANTED && storagePermition == PackageManager.PERMISSION_GRANTED && storagePermition1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        // The order in this array matters. onRequestPermissionsResult reads grantResults by index
        // in this same order: camera, write, read.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permition);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An empty grantResults means the request was interrupted, so no dialog is shown in that
        // case.
        if (requestCode == permition && grantResults.length > 0)
        {
               boolean cpermi = grantResults[0] == PackageManager.PERMISSION_GRANTED;
               boolean spermi = grantResults[1] == PackageManager.PERMISSION_GRANTED;
               boolean spermi1 = grantResults[2] == PackageManager.PERMISSION_GRANTED;
               // Any single denial sends the user toward the app settings page.
               if(!cpermi || !spermi || !spermi1)
               {
                   showSettingsDialog();
               }

        }

    }
    private void showSettingsDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs Camera & Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.show();
    }
    private void openSettings()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI is what makes the settings screen open this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The result for request code 101 matches neither branch in onActivityResult, so returning
        // from settings does nothing.
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_gallery);
        MobileAds.initialize(this, this.getResources().getString(R.string.appId));
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner,true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(checkPermission())
                {
                    // A fixed file name in the public Pictures folder, so each capture overwrites
                    // the previous one.
                    potoimge = "Image.jpg";
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    theimgpath = theimgstore.getAbsolutePath() + "/" + potoimge;
                    file = new File(theimgpath);
                    theoutptfileuri = Uri.fromFile(file);
                    
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera writes the full image to this file. The
                    // result is therefore read from theimgpath, not from the returned Intent.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, theoutptfileuri);
                    startActivityForResult(i, 1);
                }
                else
                {
                    requestPermission();
                }

            }
        });

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(checkPermission())
                {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY);
                }
                else
                {
                    requestPermission();
                }

            }

        });

    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled or failed picks fall through silently.
        if (resultCode == RESULT_OK)
        {
           if (resultCode == RESULT_CANCELED)
            {
            return;
            }
           if (requestCode == GALLERY)
           {
            if (data != null && data != null)
            {
                Uri contentURI = data.getData();
                try
                {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);

                        // scale to a width of 512 keeping the aspect ratio
                        double ydestiny = (double) bitmap.getHeight();
                        double xdestiny = (double) bitmap.getWidth();
                        // newwidth_bit is the new height. For example, a 4000x3000 image gives
                        // 3000 * (512/4000) = 384, so the result is 512x384. The cast truncates
                        // any fraction.
                        int newwidth_bit = (int) (ydestiny * (512.0 / xdestiny));

                        scaled = Bitmap.createScaledBitmap(bitmap, 512, newwidth_bit, true);

                        // CLEAR_TOP with SINGLE_TOP reuses an existing Crop_ImageActivity in the
                        // back stack instead of stacking a new one.
                        startActivity(new Intent(getApplicationContext(), Crop_ImageActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // Shown when the content resolver cannot open or decode the picked Uri.
                    Toast.makeText(CameraGalleryActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
           }
           if(requestCode == 1)
           {
               // theimgpath was set when the camera button was pressed. If the activity was
               // recreated meanwhile, it is back to "" and no file is found.
               File theimage = new File(theimgpath);
               // If the camera wrote nothing, the result is ignored.
               if(theimage.exists())
               {
                   bitmap = BitmapFactory.decodeFile(theimage.getAbsolutePath());

                       // Same 512-wide scaling as the gallery branch. Keep the two in step.
                       double ydestiny = (double) bitmap.getHeight();
                       double xdestiny = (double) bitmap.getWidth();
                       int newwidth_bit = (int) (ydestiny * (512.0 / xdestiny));
                       scaled = Bitmap.createScaledBitmap(bitmap, 512, newwidth_bit, true);

                       startActivity(new Intent(getApplicationContext(), Crop_ImageActivity.class)
                               .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                               .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


               }
           }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Goes to MainPageActivity after finishing, reusing its existing instance if it is in the
        // stack.
        startActivity(new Intent(getApplicationContext(), MainPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }
}
