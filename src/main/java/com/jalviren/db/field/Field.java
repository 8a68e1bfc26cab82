/*
 * Holds one value of type T, null until set.
 */
package com.jalviren.db.field;

/**
 * 字段值的包装，实体中此类型的成员映射为表的列。
 */
public class Field<T> {

	private T value;

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}

}
