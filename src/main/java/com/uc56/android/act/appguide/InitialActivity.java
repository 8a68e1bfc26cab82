/*
 * Routes each launch: it starts WelcomeActivity when the guide has been played and
 * AppGuideActivity otherwise, then closes itself. checkIsNewVersion reads the installed version
 * code into versionCode and returns true when a stored nonzero code is lower, or when the lookup
 * throws.
 */
package com.uc56.android.act.appguide;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.common.StartActivityHelper;

public class InitialActivity extends Activity {

    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // judge whether the app guide should be played, or not
        if (SharedPreferencesLoader.getBoolean("hasPlayedAppGuide", false))
            StartActivityHelper.toActivity(InitialActivity.this, WelcomeActivity.class);
        else {
            StartActivityHelper.toActivity(InitialActivity.this, AppGuideActivity.class);
            SharedPreferencesLoader.putInt("versionCode", this.versionCode);
        }

        // The default Activity.onBackPressed finishes the activity, so this routing screen does
        // not stay behind the one it started.
        this.onBackPressed();
    }


    public boolean checkIsNewVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            this.versionCode = info.versionCode;
            int mVersionCode = SharedPreferencesLoader.getInt("versionCode");
            // A stored 0 counts as no record: stored 5 with installed 6 returns true, while stored
            // 0 with installed 6 returns false.
            if (mVersionCode != 0 && mVersionCode < this.versionCode)
                return true;
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, is treated as a new version.
            return true;
        }
        return false;
    }
}
