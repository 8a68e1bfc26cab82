/*
 * Describes one payment option with an id, code, title, description, image URL and type, plus
 * three string constants.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    private String payment_id;
    private String payment_code;
    private String payment_method;
    private String description;
    private String img_url;
    private String type;

    /**
     * PayPal 支付方式
     */
    public static final String PAYPAL = "paypal";
    /**
     * Nothing in this class compares these constants with payment_code or any other field.
     */
    public static final String PAYPALEC = "paypalec";
    public static final String PAYPALWPP = "paypalwpp";

    /**
     * Accessor names do not match the field names. The pm_id pair reads and writes payment_id,
     * pm_title maps to payment_method, and pm_code maps to payment_code.
     */
    public String getPm_id() {
        return payment_id;
    }

    public void setPm_id(String pm_id) {
        this.payment_id = pm_id;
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
        return payment_method;
    }

    public void setPm_title(String pm_title) {
        this.payment_method = pm_title;
    }

    public String getPm_code() {
        return payment_code;
    }

    public void setPm_code(String pm_code) {
        this.payment_code = pm_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
