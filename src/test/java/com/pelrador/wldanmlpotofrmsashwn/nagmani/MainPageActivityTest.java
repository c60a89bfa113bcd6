/*
 * Robolectric tests that start the app the way the launcher does and follow its navigation.
 * Picking a grid frame opens the camera-gallery screen, and the edit screen then shows that frame.
 * The my-creation button opens its own screen. Both tests share launch().
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import static com.pelrador.wldanmlpotofrmsashwn.nagmani.CameraGalleryActivityTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    /** Starts the activity that the manifest names for the launcher intent, as the launcher would. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    @Test
    public void startsAndTheChosenFrameReachesTheEditScreen() throws Exception {
        Activity main = launch();
        assertEquals(MainPageActivity.class, main.getClass());
        assertNotNull(AdClass.interstitialAd_2);

        GridView frames = main.findViewById(R.id.frames);
        assertEquals(10, frames.getAdapter().getCount());
        frames.performItemClick(null, 3, 3);
        assertStarted(CameraGalleryActivity.class, main);

        // No intent is passed here, so the chosen frame must reach this activity by state kept
        // outside any intent.
        Activity edit = Robolectric.buildActivity(EditFrameActivity_Wild.class).setup().get();
        ImageView frame = edit.findViewById(R.id.frameimage);
        assertEquals(R.drawable.frame4, shadowOf(frame.getBackground()).getCreatedFromResId());
    }

    @Test
    public void myCreationButtonOpensMyCreation() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.mycreation).performClick();
        assertStarted(MyCreation.class, main);
    }
}
