/*
 * First guide page: sizes its two images to the screen width while keeping each drawable's aspect
 * ratio. Only the bounds of icon_guide_1 and icon_guide_1_text are decoded, never their pixels.
 * The icon gets the full screen width and the text image half of it, and each height is scaled by
 * the drawable's height-to-width ratio.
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

public class AppGuideFragment1 extends Fragment {

    ImageView iconIV;
    ImageView textIV;
    private int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = DisplayUtil.getInstance(getActivity()).getWidth();
        View contentView = inflater.inflate(R.layout.fragment_app_guide01, null);
        iconIV = (ImageView) contentView.findViewById(R.id.imageview1);
        textIV = (ImageView) contentView.findViewById(R.id.imageview2);

        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding loads no pixels and fills only outWidth and
        // outHeight, which keeps this cheap.
        op.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_1, op);
        int iconHeight = op.outHeight;
        int iconWidth = op.outWidth;
        // Multiplying before dividing limits integer rounding: a 720-pixel screen and a 400x300
        // drawable give 720 * 300 / 400 = 540.
        ViewSizeHelper.getInstance(getActivity()).setSize(iconIV, screenWidth, screenWidth * iconHeight / iconWidth);

        LogCat.d("config", "iconBitmap.getWidth()=" + iconWidth);
        LogCat.d("config", "iconBitmap.getHeight()=" + iconHeight);

        BitmapFactory.Options textOp = new BitmapFactory.Options();
        textOp.inJustDecodeBounds = true;

        //Returns null, sizes are in the op variable
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_guide_1_text, textOp);
        int textHeight = textOp.outHeight;
        int textWidth = textOp.outWidth;
        // The halving happens first, so an odd width loses a pixel: 721 becomes 360, and a 400x100
        // drawable then gives 360 * 100 / 400 = 90.
        ViewSizeHelper.getInstance(getActivity()).setSize(textIV, screenWidth / 2, screenWidth / 2 * textHeight / textWidth);

        LogCat.d("config", "textBitmap.getWidth()=" + textWidth);
        LogCat.d("config", "textBitmap.getHeight()=" + textHeight);

        return contentView;
    }

}
