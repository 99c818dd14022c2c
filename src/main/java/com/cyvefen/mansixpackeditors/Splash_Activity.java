/*
 * Shows a full-screen splash for two seconds, then opens MainActivity and finishes itself so the
 * splash is not left on the back stack.
 */
package com.cyvefen.mansixpackeditors;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can drop the pending start.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler = new Handler();
        handler.postDelayed(new StartMainRunnable(this), 2000);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A splash left before the delay opens nothing later.
        handler.removeCallbacksAndMessages(null);
        RelativeLayout mainview=(RelativeLayout)findViewById(R.id.main_rel);
        mainview.removeAllViews();
    }

    /**
     * As an inner class, its startActivity and finish act on the enclosing splash; the activity
     * field only supplies the Intent's context.
     */
    public class StartMainRunnable implements Runnable {
        public final Splash_Activity activity;

        public StartMainRunnable(Splash_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }

}
