/*
 * Sets a field by reflection, including private and inherited ones. The lookup walks from the
 * object's class up through its superclasses, stopping before Object, and uses the first declared
 * field with that name.
 */
package com.gl.listeners;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * @ClassName: ReflectUtil
 * @Description: 用于反射字段处理.
 */
public class ReflectUtil {

	protected static Field getDeclaredFieldRecursive (Class clazz, String fieldName) {
		for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredField(fieldName);
			}
			catch (NoSuchFieldException e) {
				// 未找到时继续查找父类
			}
		}

		return null;
	}

	protected static Field getField (Object object, String fieldName) {
		return getDeclaredFieldRecursive(object.getClass(), fieldName);
	}

	public static void setFieldValue (Object object, String fieldName, Object value) {

		Field field = getField(object, fieldName);

		// A missing field and a refused write both surface as IllegalArgumentException naming the
		// field and target.
		if (field == null)
			throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + object + "]");

		makeAccessible(field);
		try {
			field.set(object, value);
		}
		catch (IllegalAccessException e1) {
			throw new IllegalArgumentException("Could not set field [" + fieldName + "] on target [" + object + "]", e1);
		}
	}

	protected static void makeAccessible (Field field) {
		// setAccessible is needed whenever either the field or its declaring class is not public.
		if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}
}
