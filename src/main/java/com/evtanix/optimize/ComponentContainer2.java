package com.evtanix.optimize;

import android.view.MenuItem;

/**
 * A page's root container: it gives the title bar and says whether the bottom bar shows.
 */
public interface ComponentContainer2
{
	TitleStruct getTitleStruct();

	boolean getBottomVisiable();

	boolean onMenuItemSelected(MenuItem item);

	void onComponentContainerForeground();

	void onComponentContainerBackground();

	void onComponentContainerRemove();
}
