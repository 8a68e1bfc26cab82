/*
 * Two constants whose names match the sex strings that UserAPI.update sends.
 */
package com.uc56.core.API.customer.bean;

/**
 * 性别
 */
public enum Sex {
    male, female;
}
