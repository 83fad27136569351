package com.evtanix.optimize;

/**
 * The account types (账户类别) the server offers: each one's name and its one-letter code.
 */
public class AccountTypeItems {
    public String[] names;
    public String[] codes;
    final Object owner;

    public AccountTypeItems(Object owner) {
        this.owner = owner;
    }
}
