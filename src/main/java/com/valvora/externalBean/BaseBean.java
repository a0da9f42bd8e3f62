/*
 * Abstract serializable base whose toString prints every field declared on the runtime class as
 * "name:value, " pairs, found by reflection and ending with a newline.
 */
package com.valvora.externalBean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 基础类 实现序列化接口
 * 
 *
 */
public abstract class BaseBean implements Serializable
{
	private static final long serialVersionUID = 7669330575361923922L;
	public String toString()
	{
		// getDeclaredFields returns only the concrete class's own fields, not inherited ones, in
		// no guaranteed order.
		Field[] fs = this.getClass().getDeclaredFields();
		StringBuffer sb = new StringBuffer();
		for(Field f:fs)
		{
			f.setAccessible(true);
			try
			{
				sb.append(f.getName() + ":" + f.get(this) + ", ");
			} catch (IllegalAccessException e)
			{
				// A field that cannot be read is skipped after its stack trace is printed, and the
				// loop goes on.
				e.printStackTrace();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
		sb.append("\n");
		return sb.toString();

	}
}
