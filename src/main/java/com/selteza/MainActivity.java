/*
 * Plays a bundled audio track on a screen that also shows a local HTML page, with a toggle button
 * to start or pause it and a SeekBar that follows and sets the play position. onCreate builds the
 * views, creates the player and wires the listeners. After that, the toggle click and
 * primarySeekBarProgressUpdater drive a once-a-second loop that moves the SeekBar while audio
 * plays. The SeekBar maps onto a fixed track length rather than the player's reported duration. A
 * proximity wake lock is taken in onCreate, onStart and onResume and released in onPause, onStop
 * and onDestroy.
 */
package com.selteza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sundarkandcafeinks.R;

public class MainActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, View.OnTouchListener, MediaPlayer.OnCompletionListener {



    private MediaPlayer mediaPlayer;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds.

    /**
     * Built during construction on the main thread, so the posted progress updates run on that
     * thread, where views may be touched.
     */
    private final Handler handler = new Handler();

    private SeekBar seekBarProgress;






    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final int id = v.getId();


            // The click acts on the player's actual state, not the button's checked state, so the
            // two stay in step only because onPause also unchecks the button.
            if (id == R.id.toggleButton1) {

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.start();

                    // Restarts the once-a-second update loop, which stops whenever the player is
                    // not playing.
                    primarySeekBarProgressUpdater();
                }
                else
                {
                    mediaPlayer.pause();

                }

            }

            }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "206240654", true);

        StartAppAd.enableAutoInterstitial();


        setContentView(R.layout.activity_main);

        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/english.html");



        ToggleButton b = findViewById(R.id.toggleButton1);
        b.setOnClickListener(onClickListener);


        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // A proximity lock turns the screen off while something covers the sensor. The lock is not
        // reference-counted, so the release in onPause frees it while the screen is away, and
        // onStart and onResume take it again.
        wakeLock = this.powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyTag:");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();



        // MediaPlayer.create returns a prepared player, so the toggle can call start without a
        // prepare step.
        mediaPlayer = MediaPlayer.create(this, R.raw.hanuman);



        initView();

        primarySeekBarProgressUpdater();

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (event.getRepeatCount() == 0) {



            }

        }
        // Let the original implementation handle it
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        wakeLock.acquire();
      }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }

        ToggleButton b = findViewById(R.id.toggleButton1);
        // Keeps the button's state matching the player, which is now paused.
        b.setChecked(false);


        wakeLock.release();


    }

    @Override
    protected void onStop() {
        super.onStop();
        wakeLock.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mediaPlayer.release();
        wakeLock.release();
    }



    private void initView() {
        // Fixed length used both to turn position into progress and progress into position.
        mediaFileLengthInMilliseconds = 6052000;
        this.seekBarProgress = findViewById(R.id.SeekBarTestPlay);
        // Progress is a percentage of the fixed length, and a value of 100 at the very end is held
        // at 99 by this maximum.
        seekBarProgress.setMax(99);
        seekBarProgress.setOnTouchListener(this);

        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);

    }



    /**
     * Method which updates the SeekBar primary progress by current song playing position
     */
    private void primarySeekBarProgressUpdater() {
        try {
            // For example, at 3026000 ms the ratio 3026000 / 6052000 is 0.5, which gives progress
            // 50; the float cast stops the division from truncating to 0.
            seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
            if (mediaPlayer.isPlaying()) {
                Runnable notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();
                    }
                };
                // Posts itself again only while playing, so the chain ends after a pause.
                handler.postDelayed(notification,1000);
            }
        } catch (Exception e) {
        }
    }






    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
        if(v.getId() == R.id.SeekBarTestPlay){
                if(mediaPlayer.isPlaying()){
                    SeekBar sb = (SeekBar)v;
                    // Each progress step is 6052000 / 100 = 60520 ms, so progress 50 seeks to
                    // 3026000 ms; no seek happens while paused.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
        }
        // Returning false lets the SeekBar handle the same touch and move its thumb.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }



    /**
     * Reports false instead of throwing when no activity can handle the intent.
     */
    private boolean MyStartActivity(Intent Aintent) {
        try {
            startActivity (Aintent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }



}
