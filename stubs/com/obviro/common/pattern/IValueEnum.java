/*
 * Small replacement for the common library's IValueEnum: an enum constant with a stored value,
 * and a Resolver that finds the constant for a value.
 */
package com.obviro.common.pattern;

public interface IValueEnum<T>
{
	T value();

	public static class Resolver
	{
		/**
		 * @return the constant of pType whose value() equals pValue, or null when none does
		 */
		public static <E extends IValueEnum<T>, T> E resolve(Class<E> pType, T pValue)
		{
			for (E _constant : pType.getEnumConstants())
			{
				if (_constant.value().equals(pValue))
				{
					return _constant;
				}
			}
			return null;
		}
	}
}
