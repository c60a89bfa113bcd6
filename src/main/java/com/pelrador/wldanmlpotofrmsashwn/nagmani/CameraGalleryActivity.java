/*
 * Lets the user pick a photo from the camera or the gallery, shrinks it to 512 pixels wide and
 * opens Crop_ImageActivity. Each button first runs checkPermission; if any of camera, write or
 * read storage is missing it calls requestPermission, and a denial in onRequestPermissionsResult
 * offers a dialog leading to the app's settings page. The camera path has the camera write to a
 * fixed file in the public Pictures folder and reads it back by path. The gallery path decodes the
 * picked content Uri. Both leave their results in the public static fields bitmap and scaled
 * before starting the crop screen.
 */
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

public class CameraGalleryActivity extends Activity {
    /**
     * Request code for the gallery pick; the camera uses 1 and the settings page uses 101, so
     * onActivityResult can tell the results apart.
     */
    private int GALLERY = 0;
    private static final String IMAGE_DIRECTORY = "/demonuts";

    /**
     * Full-size decoded image, held in static state and overwritten by every successful pick from
     * either source.
     */
    public static Bitmap bitmap;

    /**
     * Must match the check in onRequestPermissionsResult, or denials there go unnoticed.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;

    String imageName;
    File picturesDir,file;
    Uri outputFileUri;
    private String imagePath = "";

    /**
     * The copy of bitmap scaled to 512 pixels wide, replaced on each pick like bitmap.
     */
    public static Bitmap scaled;


    /**
     * Returns true only when all three permissions are granted; one missing permission is enough
     * to send both buttons to requestPermission instead of opening a picker.
     */
    public boolean checkPermission()
    {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
          return cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        // onRequestPermissionsResult reads grantResults[0], [1] and [2] as camera, write and read,
        // so this array order must stay the same.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An empty grantResults, as when the request is interrupted, skips the check and shows
        // nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0)
        {
               boolean cameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
               boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
               boolean readGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
               // A grant does not start the picker; the user has to press the button again.
               if(!cameraGranted || !writeGranted || !readGranted)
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
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Code 101 is not handled in onActivityResult, so returning from settings does nothing.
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
                    // A fixed name, so each capture replaces the previous Image.jpg in Pictures.
                    imageName = "Image.jpg";
                    picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    imagePath = picturesDir.getAbsolutePath() + "/" + imageName;
                    file = new File(imagePath);
                    outputFileUri = Uri.fromFile(file);
                    
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera writes the full image to this file. The
                    // result is therefore read from imagePath, not from the returned Intent.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    // Request code 1 routes the result to the camera branch of onActivityResult.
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
                    // The picked image comes back as a content Uri in data.getData().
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
    /**
     * Runs only on RESULT_OK and then routes by request code: 0 decodes the gallery Uri, 1 decodes
     * the camera file, and any other code, such as 101 from settings, is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
           if (resultCode == RESULT_CANCELED)
            {
            return;
            }
           if (requestCode == GALLERY)
           {
            if (data != null)
            {
                Uri contentURI = data.getData();
                try
                {
                    // The full-resolution image is decoded before scaling; a read failure lands in
                    // the catch and shows a toast.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);

                        // scale to a width of 512 keeping the aspect ratio
                        double height = bitmap.getHeight();
                        double width = bitmap.getWidth();
                        // For example, a 4000x3000 image gives
                        // 3000 * (512/4000) = 384, so the result is 512x384. The cast truncates
                        // any fraction.
                        int newHeight = (int) (height * (512.0 / width));

                        scaled = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);

                        // CLEAR_TOP with SINGLE_TOP reuses an existing crop screen in the task
                        // instead of stacking a second one.
                        startActivity(new Intent(getApplicationContext(), Crop_ImageActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Toast.makeText(CameraGalleryActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
           }
           if(requestCode == 1)
           {
               // imagePath was set when the camera button was pressed. If the activity was
               // recreated meanwhile, it is back to "" and no file is found.
               File theimage = new File(imagePath);
               // If no file is there, nothing happens and no message is shown.
               if(theimage.exists())
               {
                   bitmap = BitmapFactory.decodeFile(theimage.getAbsolutePath());

                       double height = bitmap.getHeight();
                       double width = bitmap.getWidth();
                       // Same width-512 formula as the gallery branch, so both sources reach the
                       // crop screen at the same width.
                       int newHeight = (int) (height * (512.0 / width));
                       scaled = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);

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
        // After this screen finishes, the main page is brought back, clearing any screens above
        // it.
        startActivity(new Intent(getApplicationContext(), MainPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }
}
