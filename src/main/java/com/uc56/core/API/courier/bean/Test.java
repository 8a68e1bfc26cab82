/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.uc56.core.API.courier.bean;

public class Test {
}
