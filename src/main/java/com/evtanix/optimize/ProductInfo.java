/*
 * Plain holder for product fields that UserInfoManager.parseProductInfo fills from a JSON list.
 * classIds is the only field that can be read back.
 */
package com.evtanix.optimize;

public class ProductInfo {

    private String rid;
    private String productName;
    private String description;
    private String yjl;
    private String status;
    private String category;
    private String catalog;
    /**
     * Comes from splitting the classids value on commas, so "a,b" gives two ids. A missing key
     * makes the split throw before this is set.
     */
    private String[] classIds;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String[] getClassIds() {
        return classIds;
    }

    public void setClassIds(String[] classIds) {
        this.classIds = classIds;
    }
}
