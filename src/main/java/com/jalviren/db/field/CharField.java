package com.jalviren.db.field;

/**
 * 字符列（varchar）
 */
public class CharField extends Field<String> {

}
