package com.uc56.core.API.courier.bean;

/**
 * Where the courier picks an order up; same JSON as Address.
 */
public class PickupAddress extends Address {
}
