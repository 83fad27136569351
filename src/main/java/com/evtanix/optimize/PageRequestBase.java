package com.evtanix.optimize;

/**
 * A page of table rows from a query reply: the field ids and the cells, indexed [row][column].
 */
public class PageRequestBase
{
	public int[] dataIds;
	public String[][] dataStrings;

	/** The cell of the given row in the column of the given field id, or "--" when there is none. */
	public String getValue(int row, int fieldId)
	{
		if (dataIds != null && dataStrings != null && row >= 0 && row < dataStrings.length)
		{
			for (int i = 0; i < dataIds.length; i++)
			{
				if (dataIds[i] == fieldId && dataStrings[row][i] != null)
				{
					return dataStrings[row][i];
				}
			}
		}
		return "--";
	}
}
