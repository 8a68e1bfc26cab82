/*
 * Last guide page: sizes icon_guide_3 and icon_guide_3_text to the screen width from their decoded
 * bounds, like the other two pages, and ends the guide on touch. Any touch on the page starts
 * WelcomeActivity, records the guide as played, and then kills the app's own process.
 */
package com.uc56.android.act.appguide;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.common.StartActivityHelper;

public class AppGuideFragment3 extends Fragment implements View.OnTouchListener {

    ImageView iconIV;
    ImageView textIV;
    private int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = DisplayUtil.getInstance(getActivity()).getWidth();

        View contentView = inflater.inflate(R.layout.fragment_app_guide03, null);
        iconIV = (ImageView) contentView.findViewById(R.id.imageview1);
        textIV = (ImageView) contentView.findViewById(R.id.imageview2);

        BitmapFactory.Options op = new BitmapFactory.Options();
        // Only the dimensions are read here; no pixels are decoded.
        op.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_3, op);
        int iconHeight = op.outHeight;
        int iconWidth = op.outWidth;
        // For example, a 720-pixel screen and a 360x480 drawable give 720 * 480 / 360 = 960 as the
        // icon height.
        ViewSizeHelper.getInstance(getActivity()).setSize(iconIV, screenWidth, screenWidth * iconHeight / iconWidth);

        LogCat.d("config", "iconBitmap.getWidth()=" + iconWidth);
        LogCat.d("config", "iconBitmap.getHeight()=" + iconHeight);

        BitmapFactory.Options textOp = new BitmapFactory.Options();
        textOp.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_3_text, textOp);
        int textHeight = textOp.outHeight;
        int textWidth = textOp.outWidth;
        // Half width is taken first, so 720 gives 360, and a 360x90 drawable then gives 360 * 90 /
        // 360 = 90.
        ViewSizeHelper.getInstance(getActivity()).setSize(textIV, screenWidth / 2, screenWidth / 2 * textHeight / textWidth);

        LogCat.d("config", "textBitmap.getWidth()=" + textWidth);
        LogCat.d("config", "textBitmap.getHeight()=" + textHeight);

        // The listener covers the whole page, so the first touch event anywhere on it, including
        // the initial press, ends the guide.
        contentView.setOnTouchListener(this);

        return contentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The start request is issued before the process is killed below, since nothing after
        // killProcess can be relied on to run.
        StartActivityHelper.toActivity(getActivity(), WelcomeActivity.class, 3);
        // The flag must be written before the process ends; AppGuideActivity and InitialActivity
        // both read it to skip the guide on later launches.
        SharedPreferencesLoader.putBoolean("hasPlayedAppGuide", true);
        android.os.Process.killProcess(android.os.Process.myPid());
        return false;
    }

}
