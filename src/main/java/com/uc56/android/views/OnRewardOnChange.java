package com.uc56.android.views;

public interface OnRewardOnChange {
    /**
     * Receives the amount of the touched node before the control moves there; false keeps the
     * control where it is.
     */
    public boolean onChang(int value);
    public void onChanged(int value);
    public void onActionUp(int value);
}
