/*
 * End-to-end tests of the saved-image screens. They cover sharing and navigation on
 * FinalOutputActivity, listing in MyCreation, and showing, sharing and deleting by "POS" in
 * DisplayCreation. They also check the "Failed!" toast when a share cannot store its image, and
 * where the back key leads from each screen. Tests save through EditFrameActivity_Wild first, so
 * the folder holds real files.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import static com.pelrador.wldanmlpotofrmsashwn.nagmani.CameraGalleryActivityTest.assertStarted;
import static com.pelrador.wldanmlpotofrmsashwn.nagmani.EditFrameActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    static void assertShares(Activity activity) {
        // The share is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared text must begin with the app's name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void theFinalScreenSharesGoesHomeAndNextOpensMyCreation() throws Exception {
        MainPageActivityTest.launch();
        EditFrameActivityTest.edit().findViewById(R.id.save).performClick();
        FinalOutputActivity output = Robolectric.buildActivity(FinalOutputActivity.class).setup().get();
        output.findViewById(R.id.share).performClick();
        assertShares(output);
        output.findViewById(R.id.backs).performClick();
        assertStarted(MainPageActivity.class, output);
        output.findViewById(R.id.nextw).performClick();
        assertStarted(MyCreation.class, output);
    }

    @Test
    public void savedImagesAreListedShownSharedAndDeleted() {
        EditFrameActivity_Wild edit = EditFrameActivityTest.edit();
        edit.findViewById(R.id.save).performClick();
        // Two saves with a pause between them must give two separate files.
        SystemClock.sleep(5);
        edit.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AdClass.folder_name).listFiles();
        // Both this array and MyCreation list the folder with listFiles, so saved[1] is the file
        // behind grid position 1.
        assertEquals(2, saved.length);

        ActivityController<MyCreation> controller = Robolectric.buildActivity(MyCreation.class).setup();
        GridView grid = controller.get().findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The position argument is 1, so the click selects the second listed file.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("POS", 0));

        DisplayCreation display = Robolectric.buildActivity(DisplayCreation.class, open).setup().get();
        // The comparison is by path because the shadow of a decoded bitmap records the file it was
        // created from.
        assertEquals(saved[1].getAbsolutePath(), shadowOf(shown(display.shareimage)).getCreatedFromPath());
        display.findViewById(R.id.share).performClick();
        assertShares(display);
        display.findViewById(R.id.delete).performClick();
        assertFalse(saved[1].exists());
        assertStarted(MyCreation.class, display);
        // Pausing and resuming reruns onResume, which lists the folder again, so the grid drops to
        // one item.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aShareThatTheMediaStoreRefusesSaysSoOnBothScreens() throws Exception {
        MainPageActivityTest.launch();
        EditFrameActivityTest.edit().findViewById(R.id.save).performClick();
        Activity[] screens = {Robolectric.buildActivity(FinalOutputActivity.class).setup().get(),
                Robolectric.buildActivity(DisplayCreation.class).setup().get()};
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Delete only succeeds on an empty directory, so createNewFile can then put a plain file
        // where the Pictures directory was.
        pictures.delete();
        assertTrue(pictures.createNewFile());
        // With that file in the way, sharing cannot store its image, so each screen must toast
        // "Failed!" and start no chooser.
        for (Activity screen : screens) {
            shadowOf(screen).clearNextStartedActivities();
            screen.findViewById(R.id.share).performClick();
            assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void backKeysLeadHome() throws Exception {
        MainPageActivityTest.launch();
        // Each pair gives a screen and the screen its back key must start.
        Class<?>[][] screens = {{CameraGalleryActivity.class, MainPageActivity.class}, {EditFrameActivity_Wild.class, MainPageActivity.class},
                {FinalOutputActivity.class, MainPageActivity.class}, {DisplayCreation.class, MyCreation.class}};
        for (Class<?>[] screen : screens) {
            Activity activity = Robolectric.buildActivity(screen[0].asSubclass(Activity.class)).setup().get();
            activity.onBackPressed();
            // Back must both finish the screen and start the target.
            assertTrue(activity.isFinishing());
            assertStarted(screen[1], activity);
        }
    }
}
