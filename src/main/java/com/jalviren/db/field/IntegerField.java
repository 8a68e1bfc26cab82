package com.jalviren.db.field;

/**
 * 整数列（INTEGER）
 */
public class IntegerField extends Field<Integer> {

}
