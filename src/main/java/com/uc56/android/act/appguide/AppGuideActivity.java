/*
 * First-run guide host. If the "hasPlayedAppGuide" preference is already true it starts
 * WelcomeActivity and finishes; otherwise it stores the current version code and shows three guide
 * fragments in a GuideViewPager with a circle indicator. The flag is not set here:
 * AppGuideFragment3 sets it when its page is touched.
 */
package com.uc56.android.act.appguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.Application;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.common.StartActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends FragmentActivity {

    private GuideViewPager pager;
    private CircleFlowIndicator indicator;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPreferencesLoader.getBoolean("hasPlayedAppGuide", false)) {
            StartActivityHelper.toActivity(AppGuideActivity.this, WelcomeActivity.class);
            // Finishing right after the start keeps this screen off the back stack.
            finish();
        } else {
            SharedPreferencesLoader.putInt("versionCode", Application.getAppVersionCode(this));
            setContentView(R.layout.activity_appguide);
            initView();
        }
    }

    public void initView() {
        pager = (GuideViewPager) findViewById(R.id.guideviewpager);
        indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        // Brought to front so the indicator draws above the pager's pages; it is attached to the
        // pager before the adapter is set.
        indicator.bringToFront();
        indicator.setColors(getResources().getColor(R.color.green), 0xFF999999, 15, 1);
        pager.setFlowIndicator(indicator);
        // Pages appear in insertion order, and the third one's touch handler ends the guide.
        fragments.add(new AppGuideFragment1());
        fragments.add(new AppGuideFragment2());
        fragments.add(new AppGuideFragment3());
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
    }

}
