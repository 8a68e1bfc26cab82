/*
 * Second guide page, laid out like the first: only the bounds of icon_guide_2 and
 * icon_guide_2_text are decoded. The icon is sized to the full screen width and the text image to
 * half of it, each height following the drawable's own height-to-width ratio.
 */
package com.uc56.android.act.appguide;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;

public class AppGuideFragment2 extends Fragment {

    ImageView iconIV;
    ImageView textIV;
    private int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = DisplayUtil.getInstance(getActivity()).getWidth();
        View contentView = inflater.inflate(R.layout.fragment_app_guide02, null);
        iconIV = (ImageView) contentView.findViewById(R.id.imageview1);
        textIV = (ImageView) contentView.findViewById(R.id.imageview2);

        BitmapFactory.Options op = new BitmapFactory.Options();
        // Bounds-only decode: no bitmap is allocated, and only the out sizes are filled.
        op.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_2, op);
        int iconHeight = op.outHeight;
        int iconWidth = op.outWidth;
        // Height is width scaled by the ratio, with multiplication first; for example 1080 * 600 /
        // 800 = 810 for an 800x600 drawable on a 1080-pixel screen.
        ViewSizeHelper.getInstance(getActivity()).setSize(iconIV, screenWidth, screenWidth * iconHeight / iconWidth);

        LogCat.d("config", "iconBitmap.getWidth()=" + iconWidth);
        LogCat.d("config", "iconBitmap.getHeight()=" + iconHeight);

        BitmapFactory.Options textOp = new BitmapFactory.Options();
        textOp.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_2_text, textOp);
        int textHeight = textOp.outHeight;
        int textWidth = textOp.outWidth;
        // Integer division halves the width first: 1080 gives 540, then 540 * 120 / 480 = 135 for
        // a 480x120 drawable.
        ViewSizeHelper.getInstance(getActivity()).setSize(textIV, screenWidth / 2, screenWidth / 2 * textHeight / textWidth);

        LogCat.d("config", "textBitmap.getWidth()=" + textWidth);
        LogCat.d("config", "textBitmap.getHeight()=" + textHeight);

        return contentView;
    }

}
