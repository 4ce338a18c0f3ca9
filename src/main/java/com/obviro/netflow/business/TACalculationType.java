package com.obviro.netflow.business;

import com.obviro.common.pattern.IValueEnum;

public enum TACalculationType implements IValueEnum<String>
{
	/** Reported on directly by devices. */
	REPORTED("reported"),
	/** Estimated from a sampling. */
	ESTIMATED("estimated");

	/**
	 * This tag is the persisted form, so renaming a constant is allowed but changing the tag is
	 * not.
	 */
	private String typeTag;

	TACalculationType(String pTag)
	{
		this.typeTag = pTag;
	}// ctor

	@Override
	public String value()
	{
		return typeTag;
	}

	/**
	 * Maps a stored tag such as "reported" back to its constant by way of the value() string.
	 */
	public static TACalculationType decode(String value)
	{
		return Resolver.resolve(TACalculationType.class, value);
	}// decode

}// TACalculationType
