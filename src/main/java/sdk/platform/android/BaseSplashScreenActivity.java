/*
 * Shows the splash layout, then after SPLASH_DELAY opens AndroidLauncher with a fade and finishes
 * itself so that back does not return here.
 */
package sdk.platform.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.raltebex.unov2.AndroidLauncher;
import com.uno.plus.R;

public class BaseSplashScreenActivity extends AppCompatActivity {
    private Handler handler;
    /**
     * Delay in milliseconds; the default is 1500, which is 1.5 seconds.
     */
    public static int SPLASH_DELAY = 1500;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_splashscreen);

        // Created on the UI thread in onCreate, so the posted runnable runs there too; onDestroy
        // removes it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseSplashScreenActivity.this, AndroidLauncher.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                BaseSplashScreenActivity.this.finish();
            }
        },SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // A splash left or recreated before the delay must not open the launcher on its own.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
