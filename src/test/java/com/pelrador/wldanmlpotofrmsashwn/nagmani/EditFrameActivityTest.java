/*
 * Robolectric tests of the editing flow. They cover cropping into Crop_ImageActivity.cropped and
 * showing it in EditFrameActivity_Wild, one-finger panning and two-finger zooming, and adding and
 * removing a coloured text through AddText and ColorPickerDialog. They also check saving a JPEG
 * into AdClass.folder_name and a save that cannot write. Screens hand images to each other through
 * static bitmaps, so tests set those directly instead of running the earlier screens. The touch,
 * shown and edit helpers are shared with CreationsTest.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import static com.pelrador.wldanmlpotofrmsashwn.nagmani.CameraGalleryActivityTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditFrameActivityTest {

    /** Sends a touch event with one pointer per x, y pair to the view, as the screen would. */
    static void touch(View view, int action, float... xy) {
        // Two values per pointer, so four values give two pointers, each with an id equal to its
        // index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event gets no location offset, so getRawX equals getX here, which the listener's
        // raw-coordinate panning relies on. Times, meta state, buttons, device, edge flags, source
        // and flags are all zero, and the precision is 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static Bitmap shown(ImageView view) {
        // The view's drawable is assumed to be a BitmapDrawable, and a cleared view yields a null
        // bitmap from it.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static EditFrameActivity_Wild edit() {
        // Supplies a blank 300×300 photo as the static image that the edit screen reads on
        // creation.
        Crop_ImageActivity.cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(EditFrameActivity_Wild.class).setup().get();
    }

    @Test
    public void theCropWindowBecomesThePhotoUnderTheFrame() {
        CameraGalleryActivity.scaled = Bitmap.createBitmap(512, 384, Bitmap.Config.ARGB_8888);
        Crop_ImageActivity crop = Robolectric.buildActivity(Crop_ImageActivity.class).setup().get();
        assertSame(CameraGalleryActivity.scaled, shown(crop.cropimage));
        // A drag of (-40, 20) before Done means the crop is taken of a moved photo.
        touch(crop.cropimage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(crop.cropimage, MotionEvent.ACTION_MOVE, 60, 120);
        crop.findViewById(R.id.done).performClick();
        // The snapshot matches the crop window's size, not the 512×384 photo.
        assertEquals(crop.cropwindow.getWidth(), Crop_ImageActivity.cropped.getWidth());
        assertEquals(crop.cropwindow.getHeight(), Crop_ImageActivity.cropped.getHeight());
        assertTrue(Crop_ImageActivity.cropped.getWidth() > 0);
        assertStarted(EditFrameActivity_Wild.class, crop);

        // The reference is kept to check that the edit screen shows this very bitmap instance.
        Bitmap cropped = Crop_ImageActivity.cropped;
        EditFrameActivity_Wild edit = Robolectric.buildActivity(EditFrameActivity_Wild.class).setup().get();
        assertSame(cropped, shown(edit.imageView1));
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoFingersZoomIt() {
        View photo = edit().imageView1;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 80);
        // Down at (100, 100) and a move to (130, 80) give a translation of (30, -20).
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(-20f, photo.getTranslationY(), 0.01f);

        // The pointer index 1 is encoded in the action bits, and the two fingers start 100 pixels
        // apart.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The second finger moves to x 300, so the spacing becomes 200 and the scale goes 1 × 200
        // / 100 = 2 on both axes.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        // The pinch leaves the earlier translation unchanged.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void aColouredTextIsAddedAndRemoved() {
        EditFrameActivity_Wild edit = edit();
        edit.findViewById(R.id.text).performClick();
        Intent request = shadowOf(edit).getNextStartedActivity();
        AddText addText = Robolectric.buildActivity(AddText.class, request).setup().get();

        addText.findViewById(R.id.done).performClick();
        assertEquals("Enter a text", ShadowToast.getTextOfLatestToast());
        // An empty text only shows a toast and does not finish the screen.
        assertFalse(addText.isFinishing());

        addText.findViewById(R.id.color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is a private field of the dialog, so it is read by reflection.
        MyColorPicker picker = ReflectionHelpers.getField(dialog, "myColorPickerView");
        assertEquals(Color.BLACK, picker.getColor());
        // A touch at a third of the width on the top row gives hue 120 at full saturation and
        // value, which is exactly Color.GREEN.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 0);
        assertEquals(Color.GREEN, picker.getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, addText.color);

        addText.findViewById(R.id.color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        picker = ReflectionHelpers.getField(dialog, "myColorPickerView");
        // Two thirds of the width gives hue 240, which is not green, so the cancel below must keep
        // the earlier green.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 2 / 3f, 0);
        assertNotEquals(Color.GREEN, picker.getColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, addText.color);

        ((EditText) addText.findViewById(R.id.edittext)).setText("Tiger");
        addText.findViewById(R.id.done).performClick();
        assertTrue(addText.isFinishing());
        // The same result code 5 is fed to the edit screen below.
        assertEquals(5, shadowOf(addText).getResultCode());
        assertTrue(AddText.finalBitmapText.getWidth() > 0 && AddText.finalBitmapText.getHeight() > 0);

        // receiveResult routes the result for the original request back to the edit screen.
        shadowOf(edit).receiveResult(request, 5, null);
        assertSame(AddText.finalBitmapText, shown(edit.addtext));
        edit.findViewById(R.id.textremove).performClick();
        // After removal the text view's bitmap is cleared.
        assertNull(shown(edit.addtext));
    }

    @Test
    public void saveWritesAJpegAndTheFinalScreenShowsIt() throws Exception {
        MainPageActivityTest.launch();
        EditFrameActivity_Wild edit = edit();
        edit.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AdClass.folder_name).listFiles();
        assertEquals(1, saved.length);
        // The saved file must carry a .jpg name and have non-empty content.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertStarted(FinalOutputActivity.class, edit);

        FinalOutputActivity output = Robolectric.buildActivity(FinalOutputActivity.class).setup().get();
        // The final screen shows the static bitmap_final_bit instance itself.
        assertSame(EditFrameActivity_Wild.bitmap_final_bit, shown(output.displayibitmapimage));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysOnTheEditScreen() throws Exception {
        // A plain file at the folder's path stops the directory from being created, so the save
        // cannot write.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AdClass.folder_name).createNewFile());
        EditFrameActivity_Wild edit = edit();
        edit.findViewById(R.id.save).performClick();
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        // A failed save starts no other screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
