/*
 * Shows a splash layout while a background thread waits, then, on the UI thread, clears the splash
 * background and opens MainActivity. onPause finishes the splash so it does not stay behind
 * MainActivity.
 */
package com.selteza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.sundarkandcafeinks.R;

public class SplashScreen extends Activity {


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.splash);


		
		/*Initiate Main Activity*/

        // thread for displaying the SplashScreen
        Thread splashThread = new Thread() {

            @Override
            public void run() {
                try {
                    // The thread waits 7000 ms, then starts MainActivity.
                    sleep(7000);

                } catch(InterruptedException e) {

                    e.printStackTrace();
                } finally {


                    // Because this runs in finally, MainActivity opens even if the wait is
                    // interrupted. The work is posted to the main thread because views may only be
                    // changed there.
                    SplashScreen.this.runOnUiThread(new Runnable() {
                        public void run() {

                            LinearLayout bkimg = findViewById(R.id.bkgrnd);
                            bkimg.setBackgroundResource(0);
                            
                            Intent in = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(in);

                        }
                    });



                }
            }
        };
        splashThread.start();


    }


    @Override
    protected void onPause() {
        super.onPause();



        finish();

    }
    private void requestNewInterstitial() {

    }

}
