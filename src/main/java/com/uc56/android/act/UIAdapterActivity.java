package com.uc56.android.act;

/**
 * Base of screens whose views are sized from the screen width through viewSizeHelper.
 */
public abstract class UIAdapterActivity extends BaseActivity {
}
