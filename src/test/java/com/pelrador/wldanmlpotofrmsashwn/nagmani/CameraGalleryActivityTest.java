/*
 * Robolectric tests of CameraGalleryActivity. They cover the permission request, the settings
 * dialog after a denial, and the camera and gallery results that set the static scaled bitmap and
 * open Crop_ImageActivity. Two shadows stand in for framework parts the JVM host lacks: one lets
 * MediaStore.Images.Media.getBitmap really decode the file, and the other makes
 * MediaStore.scanFile hand back the file Uri. The jpeg, open and assertStarted helpers here are
 * reused by the other test classes.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraGalleryActivityTest.Media.class, CameraGalleryActivityTest.NoMediaScanner.class})
public class CameraGalleryActivityTest {
    /** Robolectric fakes MediaStore.Images.Media.getBitmap: this runs Android's own, which reads the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class Media {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The reflector with @Direct calls the real framework method past Robolectric's own
            // shadow, so the returned bitmap has the written image's actual dimensions.
            return reflector(Real.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Real {
            @Static @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException;
        }
    }

    /** The host has no media provider to turn the camera's file Uri into a content Uri: it keeps the file Uri. */
    @Implements(MediaStore.class)
    public static class NoMediaScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            // Returning the file Uri keeps the photo reachable by its path, so later decoding
            // reads the file the test wrote.
            return Uri.fromFile(file);
        }
    }

    // The order matters because requests are compared element by element with assertArrayEquals.
    static final String[] PERMISSIONS = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    static File jpeg(File file, int width, int height) throws IOException {
        // Parent directories are created so a test can write to a path whose folder does not exist
        // yet, such as the camera's output Uri.
        file.getParentFile().mkdirs();
        // This writes an all-black JPEG; only its width and height matter to the scaling
        // assertions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    static CameraGalleryActivity open(boolean granted) {
        if (granted) {
            // Permissions are granted before the activity is built, so its checks see them from
            // the start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
    }

    static void assertStarted(Class<?> screen, Activity from) {
        // This pops the next started intent, so each call consumes one, and two calls check two
        // successive starts.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsBothButtonsAskAndADenialLeadsToSettings() {
        CameraGalleryActivity activity = open(false);
        // The ad container starts with no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
        for (int button : new int[]{R.id.camera, R.id.gallery}) {
            activity.findViewById(button).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);
            assertEquals(CameraGalleryActivity.PERMISSION_REQUEST_CODE, request.requestCode);
        }
        int granted = PackageManager.PERMISSION_GRANTED;
        // With all three permissions granted, no dialog appears.
        activity.onRequestPermissionsResult(CameraGalleryActivity.PERMISSION_REQUEST_CODE, PERMISSIONS, new int[]{granted, granted, granted});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A single denial among the three is enough to raise the "Need Permissions" dialog.
        activity.onRequestPermissionsResult(CameraGalleryActivity.PERMISSION_REQUEST_CODE, PERMISSIONS, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle());
        // Earlier starts are cleared so that the next intent read is the one started by the dialog
        // button.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's click is delivered through the main looper, and idling runs it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own details page through a "package:" Uri.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void aTakenPhotoIsScaledToWidth512AndCropOpens() throws Exception {
        CameraGalleryActivity activity = open(true);
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 1000×750 photo exactly where the camera would, at the Uri the activity
        // put in EXTRA_OUTPUT.
        jpeg(new File(output.getPath()), 1000, 750);

        // This is reset so that a value left by another test cannot satisfy the null check below.
        CameraGalleryActivity.scaled = null;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture leaves scaled untouched and starts no screen.
        assertNull(CameraGalleryActivity.scaled);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The width is scaled to 512 with the aspect ratio kept: 750 × 512 / 1000 = 384.
        assertEquals(512, CameraGalleryActivity.scaled.getWidth());
        assertEquals(384, CameraGalleryActivity.scaled.getHeight());
        assertStarted(Crop_ImageActivity.class, activity);
    }

    @Test
    public void aPickedImageIsScaledAndAnUnreadableOneFails() throws Exception {
        CameraGalleryActivity activity = open(true);
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = jpeg(new File(activity.getCacheDir(), "picked.jpg"), 800, 400);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(512, CameraGalleryActivity.scaled.getWidth());
        // The same rule applied to 800×400 gives 400 × 512 / 800 = 256.
        assertEquals(256, CameraGalleryActivity.scaled.getHeight());
        assertStarted(Crop_ImageActivity.class, activity);

        // A Uri naming a file that does not exist cannot be decoded, and the screen reports this
        // with a "Failed!" toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked.getParent(), "none.jpg"))));
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
    }
}
