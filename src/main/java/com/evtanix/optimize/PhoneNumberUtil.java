package com.evtanix.optimize;

/**
 * Checks a mobile phone number: 11 digits, the first a 1.
 */
public class PhoneNumberUtil
{
	public static boolean isValid(String phone)
	{
		return phone != null && phone.matches("1\\d{10}");
	}
}
