package com.uc56.android.views;

public interface OnRewardOnChange {
    /**
     * Receives the value before the change and returns a boolean to the caller.
     */
    public boolean onChang(int oldValue);
    public void onChanged(int value);
    public void onActionUp(int value);
}
