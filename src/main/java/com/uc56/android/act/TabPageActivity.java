package com.uc56.android.act;

// Tab 页的返回事件回调, 默认不处理
public abstract class TabPageActivity extends BaseActivity {

    /**
     * Tab pages override this to react to back; the default does nothing.
     */
    public void onTabPageBackPressed() {

    }
}
