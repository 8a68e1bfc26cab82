package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * Serializable but declares no fields, so a serialized instance carries no data.
 */
public class OrderStatus implements Serializable {
}
