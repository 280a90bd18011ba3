/*
 * Robolectric tests of MainActivity that cover the text page it loads from assets, play and pause
 * from the toggle, seek bar progress and seeking, and the wake lock and player across the
 * lifecycle. Before the activity is built, setUp registers how long the recitation resource lasts,
 * so the shadow player can report time and positions. Tests read the activity's private player by
 * reflection. They move playback forward by advancing the paused main looper's clock, which runs
 * the activity's posted tasks.
 */
package com.selteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.sundarkandcafeinks.R;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ToggleButton toggle;
    private SeekBar seekBar;

    @Before
    public void setUp() {
        // The host's decoder facts for the recitation: its length in ms.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.sundarkandcafeinks/" + R.raw.hanuman),
                new ShadowMediaPlayer.MediaInfo(6052000, 0));
        // The media info is registered before setup(), so the player the activity builds finds it;
        // setup() drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        toggle = activity.findViewById(R.id.toggleButton1);
        seekBar = activity.findViewById(R.id.SeekBarTestPlay);
    }

    private MediaPlayer player() {
        // This reads the private field by its name, so renaming that field in MainActivity breaks
        // every test that uses this helper.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private void idleFor(Duration duration) {
        // This advances the main looper's fake clock and runs every task that falls due in that
        // span, including repeated progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void touchSeekBar() {
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling for zero time runs only the tasks already due, such as the handling of the touch.
        idleFor(Duration.ZERO);
    }

    @Test
    public void loadsTheTextPageFromAssets() throws Exception {
        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/english.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("english.html")) {
            // This fails if the asset is empty (read gives -1) or starts with a zero byte.
            assertTrue(page.read() > 0);
        }
    }

    @Test
    public void toggleStartsThenPausesTheRecitation() {
        assertFalse(player().isPlaying());
        toggle.performClick();
        assertTrue(player().isPlaying());
        toggle.performClick();
        assertFalse(player().isPlaying());
    }

    @Test
    public void seekBarShowsPlayedShareOnlyWhilePlaying() {
        assertEquals(99, seekBar.getMax());
        toggle.performClick();
        idleFor(Duration.ofMinutes(10));
        // Ten minutes is 600000 of 6052000 ms, about 9.9 percent, which truncates to 9.
        assertEquals(9, seekBar.getProgress());

        toggle.performClick();
        idleFor(Duration.ofSeconds(1));
        seekBar.setProgress(0);
        idleFor(Duration.ofMinutes(10));
        // While paused, nothing moves the bar back from 0, so no progress updates run.
        assertEquals(0, seekBar.getProgress());

        toggle.performClick();
        idleFor(Duration.ofMinutes(10));
        // Playback resumes at 600000 ms, so ten more minutes reach 1200000 ms, about 19.8 percent,
        // which truncates to 19; the pause kept the position.
        assertEquals(19, seekBar.getProgress());
    }

    @Test
    public void touchSeeksOnlyWhilePlaying() {
        seekBar.setProgress(50);
        touchSeekBar();
        // When not playing, a touch does not seek, and the position stays at 0.
        assertEquals(0, player().getCurrentPosition());

        toggle.performClick();
        seekBar.setProgress(50);
        touchSeekBar();
        // A progress of 50 maps to 50 × 6052000 / 100 = 3026000 ms, so the seek scales by 100, not
        // by the bar's maximum of 99.
        assertEquals(3026000, player().getCurrentPosition());
    }

    @Test
    public void leavingPausesAndReleasesTheWakeLock() {
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        toggle.performClick();
        assertTrue(toggle.isChecked());

        controller.pause();
        assertFalse(player().isPlaying());
        assertFalse(toggle.isChecked());

        controller.stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowMediaPlayer shadowPlayer = Shadow.extract(player());
        // END is the state after release(), so destroying the activity frees the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
    }
}
