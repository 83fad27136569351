package com.evtanix.android.component;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** With RealTabHost: a tab spec keeps its indicator and content as TabHost reads them. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec
{
}
