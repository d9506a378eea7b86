package com.zenberel.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenberel.R;

public class Activity_Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Waits 3000 ms off the UI thread. The finally block starts the dashboard even if the
        // sleep is interrupted, unless the splash was left (and so finished) meanwhile.
        Thread thread = new Thread() {

            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                } finally {
                    Intent intent = new Intent(Activity_Splash.this, Activity_Dashboard.class);

                    if (!isFinishing()) startActivity(intent);
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing on pause keeps the splash off the back stack once the dashboard covers it.
        finish();
    }
}
