/*
 * Splash screen that shows a welcome image and starts a location request, then opens HomeActivity
 * and finishes. Two delayed tasks race to navigate: one always fires after maxStayTime, and one is
 * scheduled from a location fix so that the splash lasts at least minStayTime. The activitySkipped
 * flag lets only the first of them act. Back presses are ignored, and onDestroy releases the
 * location request and the decoded bitmap.
 */
package com.uc56.android.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.views.AsyncCircleImageView;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.location.LocationUtil;
import com.uc56.android.location.OnLocationChanged;

public class WelcomeActivity extends BaseActivity {

    private ImageView welcomeView;

    private Bitmap welcomeBMP;

    private LocationUtil locationUtil;

    private long startLocationTime = 0;

    private long gotLocationTime = 0;

    /**
     * Upper bound in milliseconds; initView posts navigation after this delay whether or not a
     * location arrives.
     */
    private int maxStayTime = 6000;

    /**
     * Lower bound in milliseconds; it applies only when a location arrives early.
     */
    private int minStayTime = 3000;

    private boolean activitySkipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initGPSLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whichever path navigated, no location request outlives the splash.
        locationUtil.destroy();
        // The bitmap is detached from the view before it is recycled, so the ImageView never draws
        // a recycled bitmap.
        welcomeView.setImageBitmap(null);
        welcomeBMP.recycle();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initView() {
        welcomeBMP = BitmapFactory.decodeResource(getResources(), R.drawable.welcome);
        welcomeView = (ImageView) findViewById(R.id.imageview1);
        welcomeView.setImageBitmap(welcomeBMP);
        viewSizeHelper.setSize(welcomeView, screenWidth, screenWidth * 1136 / 640);

        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toHomeActivity();
            }
        }, maxStayTime);

        if (CacheManager.CustomerInfo.get() != null) {
            // Only when a customer is cached, recyle is called for the avatar URL and then an
            // async load of the same URL starts.
            AsyncCircleImageView.recyle(context, CacheManager.CustomerInfo.get().getAvatar());
            new AsyncCircleImageView(context).loadUrl(CacheManager.CustomerInfo.get().getAvatar(), 512);
        }
    }

    private void toHomeActivity() {
        // Both delayed tasks call this method. The flag makes only the first call start
        // HomeActivity and finish, so the home screen is never opened twice.
        if (!activitySkipped) {
            activitySkipped = true;
            StartActivityHelper.toActivity(context, HomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 7);
            finish();
        }
    }

    ///////////////////// GPS定位 //////////////////////////////////////////////////////////////////////////////////////////

    private OnLocationChanged onLocationChanged = new OnLocationChanged() {

        @Override
        public void onLocationChanged(AMapLocation location) {

            gotLocationTime = System.currentTimeMillis();

            LogCat.d(Tags.LOCAL, "WelcomeActivity 接收到新地址。");

            // Example: a fix after 1200 ms schedules navigation 1800 ms later, so the splash lasts
            // 3 s in total. At or past minStayTime nothing is posted here, and onDestroy destroys
            // locationUtil.
            long spendTime = gotLocationTime - startLocationTime;
            final long timeLimit = minStayTime - spendTime;
            if (spendTime < minStayTime) {
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops location updates before navigating.
                        locationUtil.destroy();
                        toHomeActivity();
                    }
                }, timeLimit);
            }

        }

        @Override
        public void onStart() {
            // This is the start time for spendTime. Until it runs, startLocationTime stays 0, so
            // spendTime is at least minStayTime and no early navigation is posted.
            startLocationTime = System.currentTimeMillis();
        }

        @Override
        public void timeout() {
        }

    };

    private void initGPSLocation() {
        locationUtil = new LocationUtil(context);
        // Called from onCreate, so locationUtil is set before onDestroy calls destroy on it.
        locationUtil.getLocation(onLocationChanged);
    }

}
