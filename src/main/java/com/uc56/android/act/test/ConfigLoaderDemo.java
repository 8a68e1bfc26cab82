/*
 * Activity whose onCreate only reads requestTimeout from the ContextProperties config into a local
 * and does nothing more.
 */
package com.uc56.android.act.test;

import android.app.Activity;
import android.os.Bundle;

import com.uc56.android.context.ContextProperties;

public class ConfigLoaderDemo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int requestTimeout = ContextProperties.getConfig().requestTimeout;

    }
}
