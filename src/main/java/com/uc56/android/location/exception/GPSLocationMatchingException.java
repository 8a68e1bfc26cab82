package com.uc56.android.location.exception;

/**
 * Checked exception carrying a fixed message for a failed GPS address match.
 */
public class GPSLocationMatchingException extends Exception {

    public GPSLocationMatchingException() {
        super("GPS地址匹配失败");
    }

}
