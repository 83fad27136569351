package com.evtanix.optimize;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text of a request: its controls (id and value), then its other parameters (name and value),
 * one key=value a line: "ctrlcount=N\r\nctrlid_0=..\r\nctrlvalue_0=..\r\n...name=value".
 */
public class ParamBundle
{
	private final LinkedHashMap<Integer, String> controls = new LinkedHashMap<Integer, String>();
	private final HashMap<String, String> extras = new LinkedHashMap<String, String>();

	/** Sets the value of the control with the id. */
	public void put(int ctrlId, String value)
	{
		controls.put(ctrlId, value);
	}

	public void setCtrlValues(int[] ctrlIds, String[] values)
	{
		for (int i = 0; i < ctrlIds.length; i++)
		{
			controls.put(ctrlIds[i], values[i]);
		}
	}

	/** Sets the other parameters; names left null are skipped. */
	public void setParams(String[] names, String[] values)
	{
		for (int i = 0; i < names.length; i++)
		{
			if (names[i] != null)
			{
				extras.put(names[i], values[i]);
			}
		}
	}

	/** The other parameters, changeable in place. */
	public HashMap<String, String> getExtraMap()
	{
		return extras;
	}

	public String toRequestString()
	{
		StringBuilder text = new StringBuilder("ctrlcount=").append(controls.size());
		int i = 0;
		for (Map.Entry<Integer, String> control : controls.entrySet())
		{
			text.append("\r\nctrlid_").append(i).append('=').append(control.getKey());
			text.append("\r\nctrlvalue_").append(i).append('=').append(control.getValue());
			i++;
		}
		for (Map.Entry<String, String> extra : extras.entrySet())
		{
			text.append("\r\n").append(extra.getKey()).append('=').append(extra.getValue());
		}
		return text.toString();
	}
}
