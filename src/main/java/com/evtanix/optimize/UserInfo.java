/*
 * A plain holder of a user's account, contact and service details, each set through its own
 * setter; of these, only level, unified account, password and the expired flag can be read back
 * here.
 */
package com.evtanix.optimize;

/**
 * The user's details that the app reports to the server, as the user-information service gave
 * them: account, level (cpdj), service product, dates and contact details.
 */
public class UserInfo
{
	private String accountType;
	private String level;
	private String phone;
	private String unifiedAccount;
	private String password;
	private String fwcp;
	/**
	 * Both dates are kept as the strings given; nothing parses or checks their format.
	 */
	private String startDate;
	private String endDate;
	private String customerName;
	private String accountNo;
	private String branch;
	private String idNo;
	private String idType;
	private String idCode;
	/**
	 * Set apart from phone and telphone; none of the three is derived from another.
	 */
	private String mobile;
	private String email;
	private String gender;
	private String title;
	private String category;
	private String state;
	private String displayName;
	private String telphone;
	/**
	 * False until setExpired is called.
	 */
	private boolean expired;
	/**
	 * Stays 0, which is neither login kind, until setSource is called.
	 */
	private int source;

	/**
	 * accountType has a setter but no getter in this class.
	 */
	public void setAccountType(String value)
	{
		accountType = value;
	}

	public String getLevel()
	{
		return level;
	}

	/**
	 * Stores the value unchecked; any string, null included, is kept as given.
	 */
	public void setLevel(String value)
	{
		level = value;
	}

	public void setPhone(String value)
	{
		phone = value;
	}

	public String getUnifiedAccount()
	{
		return unifiedAccount;
	}

	public void setUnifiedAccount(String value)
	{
		unifiedAccount = value;
	}

	/**
	 * Returns the password exactly as it was set, or null if it never was.
	 */
	public String getPassword()
	{
		return password;
	}

	public void setPassword(String value)
	{
		password = value;
	}

	public void setFwcp(String value)
	{
		fwcp = value;
	}

	public void setStartDate(String value)
	{
		startDate = value;
	}

	public void setEndDate(String value)
	{
		endDate = value;
	}

	public void setCustomerName(String value)
	{
		customerName = value;
	}

	public void setAccountNo(String value)
	{
		accountNo = value;
	}

	public void setBranch(String value)
	{
		branch = value;
	}

	public void setIdNo(String value)
	{
		idNo = value;
	}

	public void setIdType(String value)
	{
		idType = value;
	}

	public void setIdCode(String value)
	{
		idCode = value;
	}

	public void setMobile(String value)
	{
		mobile = value;
	}

	public void setEmail(String value)
	{
		email = value;
	}

	public void setGender(String value)
	{
		gender = value;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	public void setCategory(String value)
	{
		category = value;
	}

	public void setState(String value)
	{
		state = value;
	}

	public void setDisplayName(String value)
	{
		displayName = value;
	}

	public void setTelphone(String value)
	{
		telphone = value;
	}

	public boolean isExpired()
	{
		return expired;
	}

	public void setExpired(boolean expired)
	{
		this.expired = expired;
	}

	/** Where the user logged in: 1 as a member, 2 as a non-member. */
	public void setSource(int source)
	{
		this.source = source;
	}
}
