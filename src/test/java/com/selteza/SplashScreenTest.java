/*
 * Robolectric test that the launcher intent opens SplashScreen, which shows its background, starts
 * MainActivity exactly once after its thread's delay, clears the background and finishes when
 * paused.
 */
package com.selteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sundarkandcafeinks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherShowsSplashThenOpensMainActivityOnce() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sundarkandcafeinks");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        SplashScreen splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);
        View background = splash.findViewById(R.id.bkgrnd);
        assertNotNull(background.getBackground());
        // Nothing may start before the splash thread's delay ends.
        assertNull(shadow.peekNextStartedActivity());

        // The splash thread really sleeps 7 s before it posts to the main thread.
        long deadline = System.currentTimeMillis() + 15000;
        // The thread sleeps in real time, not looper time, so the loop waits in real time and
        // idles the main looper to run what the thread posted. The deadline leaves margin over the
        // 7 s.
        while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity consumes the intent, so the null that follows proves only one
        // start.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
        assertNull(background.getBackground());

        controller.pause();
        assertTrue(splash.isFinishing());
    }
}
