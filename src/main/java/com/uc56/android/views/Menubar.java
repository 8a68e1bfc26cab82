/*
 * Binds two tab views of HomeActivity to the HOME and TOBUY entries, highlights the selected tab,
 * and reports clicks to a listener in two calls: onChange, then onChanged. It also updates the
 * cart badge. A shared static instance is kept: one getInstance reuses it, the other always
 * replaces it, and destroy clears it.
 */
package com.uc56.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.UIHandler;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.listener.OnMenubarChangeListener;
import com.uc56.android.act.tabpage.BaseTabPage;

public class Menubar implements View.OnClickListener {

    private int currentIndex = 0;
    /**
     * The order here sets each tab's index, and init wires array slots 0 and 1 to match.
     */
    private final MenuField[] menuFields = new MenuField[]{
            MenuField.HOME,
            MenuField.TOBUY};
    private final int menuItemSize = menuFields.length;
    private int oldIndex = 0;
    private HomeActivity context;
    private ImageView[] iconIV;
    private TextView[] strTV;
    private RelativeLayout[] menuview;
    private QtyView qtyView;
    private OnMenubarChangeListener onMenubarChangeListener;
    public static Menubar instance;


    public Menubar(HomeActivity context, OnMenubarChangeListener onMenubarChangeListener) {
        this.context = context;
        this.onMenubarChangeListener = onMenubarChangeListener;
        init();
    }

    public Menubar(HomeActivity context) {
        this(context, null);
    }

    public static Menubar getInstance(HomeActivity context) {
        if (instance == null)
            instance = new Menubar(context);
        return instance;
    }

    public static Menubar getInstance(HomeActivity context, OnMenubarChangeListener onMenubarChangeListener) {
        instance = new Menubar(context, onMenubarChangeListener);
        return instance;
    }

    public void destroy() {
        instance = null;
    }

    /**
     * Needs the activity's content view with these ids already set.
     */
    private void init() {

        iconIV = new ImageView[menuItemSize];
        iconIV[0] = (ImageView) context.findViewById(R.id.menubar_icon1);
        iconIV[1] = (ImageView) context.findViewById(R.id.menubar_icon2);

        strTV = new TextView[menuItemSize];
        strTV[0] = (TextView) context.findViewById(R.id.menubar_tv1);
        strTV[1] = (TextView) context.findViewById(R.id.menubar_tv2);

        menuview = new RelativeLayout[menuItemSize];
        menuview[0] = (RelativeLayout) context.findViewById(R.id.menuview1);
        menuview[1] = (RelativeLayout) context.findViewById(R.id.menuview2);

        // A missing icon or label view is ignored here, but the click loop below still needs every
        // menuview to exist.
        try {

            for (int i = 0; i < menuItemSize; i++) {
                iconIV[i].setImageResource(menuFields[i].getMenuIconResId());
                strTV[i].setText(menuFields[i].getMenuStr());
            }

        } catch (Exception e) {

        }

        qtyView = (QtyView) context.findViewById(R.id.qtyView2);

        for (int i = 0; i < menuItemSize; i++) {
            menuview[i].setBackgroundResource(R.drawable.xmlbg_menubg);
            menuview[i].setClickable(true);
            menuview[i].setOnClickListener(this);
        }

        // HOME starts highlighted.
        resetIcon(0);
    }

    public void resetIcon(int index) {
        // An index outside 0 to 1 clears every highlight but is still stored as currentIndex.
        oldIndex = currentIndex;
        currentIndex = index;

        for (int i = 0; i < menuview.length; i++) {
            if (i == index) {
                menuview[i].setBackgroundResource(R.drawable.xmlbg_menu_selected);
                currentIndex = i;
            } else {
                // A background of 0 removes the background drawable.
                menuview[i].setBackgroundResource(0);
            }
        }
    }

    public void resetIconByTabpage(BaseTabPage tabpage) {

        for (int i = 0; i < menuFields.length; i++) {
            // Matches by identity; a page whose field is not in menuFields changes nothing.
            if (menuFields[i].equals(tabpage.getMenuField())) {
                resetIcon(i);
                break;
            }
        }
    }

    public void resetIconByMenuField(MenuField menuField) {

        for (int i = 0; i < menuFields.length; i++) {
            if (menuFields[i].equals(menuField)) {
                resetIcon(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Runs before index and oldIndex are computed, so onChange gets the currently highlighted
        // index.
        onIndexChangeAction(v.getId());
        int index = 0;

        // The click does not move currentIndex itself, so for example with tab 0 highlighted,
        // tapping menuview2 gives onChange(0, 1) and then onChanged(0, 1, false, TOBUY).
        oldIndex = currentIndex;

        switch (v.getId()) {
            case R.id.menuview1:
                // An unrecognised view id leaves index at 0.
                index = 0;
                break;
            case R.id.menuview2:
                index = 1;
                break;
        }

        // 对菜单选择事件进行回调
        if (onMenubarChangeListener != null) {
            onMenubarChangeListener.onChanged(oldIndex, index, oldIndex == index, menuFields[index]);
        }
    }

    private void onIndexChangeAction(int vId) {
        if (onMenubarChangeListener != null) {
            switch (vId) {
                case R.id.menuview1:
                    onMenubarChangeListener.onChange(currentIndex, 0);
                    break;
                case R.id.menuview2:
                    onMenubarChangeListener.onChange(currentIndex, 1);
                    break;
            }
        }
    }

    public void setCartQty(final int qty) {
        // Deferred through UIHandler; qty is final so the Runnable can capture it.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                qtyView.setQty(qty);
            }
        });
    }
}
