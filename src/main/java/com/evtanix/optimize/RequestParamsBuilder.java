/*
 * Builds a request's text: a ctrlcount line, then for each key a ctrlid_i line and a ctrlvalue_i
 * line, with keys and values matched by index.
 */
package com.evtanix.optimize;

/**
 * The text of a request: its control ids and their values, paired by position.
 */
public class RequestParamsBuilder
{
	private final int[] keys;
	private final String[] values;

	private RequestParamsBuilder(int[] keys, String[] values)
	{
		this.keys = keys;
		this.values = values;
	}

	public static RequestParamsBuilder create(int[] keys, String[] values)
	{
		return new RequestParamsBuilder(keys, values);
	}

	public String build()
	{
		StringBuilder text = new StringBuilder("ctrlcount=").append(keys.length);
		for (int i = 0; i < keys.length; i++)
		{
			text.append("\nctrlid_").append(i).append('=').append(keys[i]);
			// values needs at least as many items as keys, or this index throws, and a null value
			// is written as empty. For example, keys {5} and values {null} give ctrlcount=1,
			// ctrlid_0=5 and ctrlvalue_0= on separate lines.
			text.append("\nctrlvalue_").append(i).append('=').append(values[i] == null ? "" : values[i]);
		}
		return text.toString();
	}
}
