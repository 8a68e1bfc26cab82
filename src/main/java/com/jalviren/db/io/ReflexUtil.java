/*
 * Collects entity columns by reflection. It walks up the superclass chain until getSuperclass
 * returns null and keeps only non-static members whose type is the library's Field wrapper or a
 * subclass such as CharField.
 */
package com.jalviren.db.io;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * 反射工具
 */
public class ReflexUtil {

	/**
	 * Instance members of type com.jalviren.db.field.Field, superclass members first, each class
	 * in declaration order.
	 */
	public static Field[] getFields(Class<?> clazz) {
		ArrayList<Field> list = new ArrayList<Field>();
		// Superclass fields go first, so inherited columns come before the subclass's own.
		if (clazz.getSuperclass() != null)
			for (Field f : getFields(clazz.getSuperclass()))
				list.add(f);
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())
					&& com.jalviren.db.field.Field.class.isAssignableFrom(f.getType()))
				list.add(f);
		}
		return list.toArray(new Field[list.size()]);
	}

}
