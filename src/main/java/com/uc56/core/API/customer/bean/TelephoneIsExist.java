/*
 * Holds one Boolean telling whether a telephone number exists. Because it is boxed, it stays null
 * until set, which is neither true nor false.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * 电话号码是否存在
 */
public class TelephoneIsExist implements Serializable {
    private Boolean telephone_is_exist;

    public Boolean getTelephone_is_exist() {
        return telephone_is_exist;
    }

    public void setTelephone_is_exist(Boolean telephone_is_exist) {
        this.telephone_is_exist = telephone_is_exist;
    }
}
