/*
 * Carries one boolean flag about a telephone number, serializable, with a plain accessor pair.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class UserIsexists implements Serializable {
    // 手机号码是否已经被使用
    private boolean telephone_is_exist;

    /**
     * A primitive boolean defaults to false, so an unset flag cannot be told apart from an
     * explicit false.
     */
    public boolean isTelephone_is_exist() {
        return telephone_is_exist;
    }

    public void setTelephone_is_exist(boolean telephone_is_exist) {
        this.telephone_is_exist = telephone_is_exist;
    }
}
