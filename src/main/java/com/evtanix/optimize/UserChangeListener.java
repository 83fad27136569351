package com.evtanix.optimize;

/**
 * Told when the session's user name or session id changes. A listener whose isMultiable() is false
 * stands once under its license: adding another with the same license replaces it.
 */
public interface UserChangeListener
{
	void onNameChanged(String oldName, String newName);

	void onSidChanged(String oldSid, String newSid);

	String getUserLicense();

	boolean isMultiable();
}
