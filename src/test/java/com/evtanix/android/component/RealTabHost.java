package com.evtanix.android.component;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts aside Robolectric's own TabHost shadow, whose tabs never reach the layout: TabHost runs as it is, in every run
 * (robolectric.properties names it).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
}
