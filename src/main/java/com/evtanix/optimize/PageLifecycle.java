package com.evtanix.optimize;

/**
 * A page's component: the host drives it through these calls while its page is open.
 */
public interface PageLifecycle
{
	void lock();

	void unlock();

	void onActivity();

	void onBackground();

	void onForeground();

	void onPageFinishInflate();

	void onRemove();

	void parseRuntimeParam(RuntimeParam param);
}
