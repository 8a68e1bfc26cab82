/*
 * Shows the app version, and a logout button only while the user is logged in. Logging out clears
 * the login flag, hides the button, empties the cached customer and address info, and then calls
 * LogInOutUtil.setUserLoggedOut.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.Application;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.LogInOutUtil;
import com.uc56.android.act.common.TitleArgBuilder;

public class SettingsActivity extends BaseActivity {

    private TextView versionTV;
    private Button logoutBTN;
    private View logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // loadData writes to versionTV, which only initView assigns, so initView must have run by
        // this point.
        loadData();
    }

    public void onLogout(View view) {
        logout();
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "系统设置"));

        versionTV = (TextView) findViewById(R.id.textview1);
        logoutBTN = (Button) findViewById(R.id.btn1);


        refreshSettings();

        logoView = findViewById(R.id.view1);
        // The logo is 60% of the width with a 300:44 aspect ratio: a 1080-pixel width gives 648 by
        // about 95.
        viewSizeHelper.setSize(logoView, screenWidth * 0.6, screenWidth * 0.6 * 44 / 300);
    }

    private void loadData() {
        versionTV.setText("版本V" + Application.getAppVersion(context));
    }

    private void refreshSettings() {
        if (isLogin(false)) {
            logoutBTN.setVisibility(View.VISIBLE);
        } else {
            logoutBTN.setVisibility(View.GONE);
        }
    }

    private void logout() {
        // The flag is cleared before refreshSettings, so the button is hidden.
        setLogin(false);
        refreshSettings();
        CacheManager.CustomerAddressInfo.set(null);
        CacheManager.CustomerInfo.set(null);
        // 清空用户的数据
        LogInOutUtil.setUserLoggedOut(context);
    }

}
