/*
 * Serializable description of one payment option, with an id, title, code, description and image
 * URL, each behind a getter and setter, plus string constants for PayPal code values.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    public static final String PAYPALEC = "paypalec";  // Paypal Express Checkout
    public static final String PAYPALWPP = "paypalwpp";    // Paypal Website Payments Pro
    public static final String PAYPAL = "paypal";

    private String pm_id;
    private String description;
    private String img_url;
    private String pm_title;
    /**
     * Plain string; nothing in this class compares it with the constants above, so matching it to
     * PAYPALEC, PAYPALWPP or PAYPAL is left to callers, and any case or spacing difference would
     * defeat an equals match.
     */
    private String pm_code;

    public String getPm_id() {
        return pm_id;
    }

    public void setPm_id(String pm_id) {
        this.pm_id = pm_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPm_title() {
        return pm_title;
    }

    public void setPm_title(String pm_title) {
        this.pm_title = pm_title;
    }

    public String getPm_code() {
        return pm_code;
    }

    public void setPm_code(String pm_code) {
        this.pm_code = pm_code;
    }

}
