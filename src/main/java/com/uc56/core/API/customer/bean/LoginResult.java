/*
 * Carries the two string values of a login result, cache_key and action, with getters and setters
 * and no further logic.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * 登陆结果
 */
public class LoginResult implements Serializable {
    private String cache_key;
    private String action;

    public String getCache_key() {
        return cache_key;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
