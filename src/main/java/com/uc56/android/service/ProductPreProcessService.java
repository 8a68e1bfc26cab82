/*
 * Service whose only work is logging the hosting process ID on creation. onBind returns null, so
 * it cannot be bound.
 */
package com.uc56.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.system.ProcessUtil;

public class ProductPreProcessService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogCat.d("PROC", "NeighborPreProcessService onCreate " + ProcessUtil.getMyPid());

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
