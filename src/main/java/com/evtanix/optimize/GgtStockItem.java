/*
 * Mutable holder for one stock entry shown by GgtGsxwAdapter; every field starts null, and the
 * setters store values without checks.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;

public class  GgtStockItem {
    private String name;
    private String market;
    private String price;
    private String remark;
    private String fullName;
    private String shortName;
    final ComBehaviourDeclareAll owner;

    public GgtStockItem(ComBehaviourDeclareAll owner) {
        this.owner = owner;
    }

    /**
     * May be null or empty; in that case the adapter displays getShortName instead.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The adapter compares this value with "8" and "9" by calling equals on it, so it must be set
     * before the item is displayed.
     */
    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
