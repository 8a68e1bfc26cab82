package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * 非实体类的时候使用
 */
public class NonResult implements Serializable {

}
