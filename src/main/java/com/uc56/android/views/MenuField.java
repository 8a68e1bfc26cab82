/*
 * Fixed set of navigation entries, each pairing a drawable icon resource with a label. The private
 * constructor means only these three constants exist. Because equals is not overridden, entries
 * compare by identity.
 */
package com.uc56.android.views;

import com.zalvebex.customer.android.R;

/**
 * 导航菜单
 */
public final class MenuField {

    /**
     * 首页
     */
    public static final MenuField HOME = new MenuField(R.drawable.icon_tabbar_home, "首页");

    /**
     * 帮我买
     */
    public static final MenuField TOBUY = new MenuField(R.drawable.icon_tabbar_bangwomai, "帮我买");

    /**
     * 周边都买啥
     */
    public static final MenuField PURCHASE_NEIGHBOR = new MenuField(R.drawable.icon_drawer_productestop10, "周边都买啥");

    private int menuIconResId;
    private String menuStr;

    private MenuField(int menuIconResId, String menuStr) {
        this.menuIconResId = menuIconResId;
        this.menuStr = menuStr;
    }

    public int getMenuIconResId() {
        return menuIconResId;
    }

    public String getMenuStr() {
        return menuStr;
    }
}
