/*
 * Holds one service-state record that a static parse method builds by copying fixed JSON keys into
 * fields. Parsing never throws to the caller; on failure it returns an object whose fields are
 * unset. Only state, name, fwcp, the two dates and expired have getters.
 */
package com.evtanix.optimize;

import java.util.Map;

import org.json.JSONException;

public class FwcpStateDetail {

    private String state;
    private String fwcpName;
    private String accountNo;
    private String fwcp;
    private String wzdyId;
    private String startDate;
    private String endDate;
    private String productName;
    /**
     * Filled from the "expired" key through Boolean.parseBoolean, so a missing key or any text
     * other than a case-insensitive "true" reads as false.
     */
    private boolean expired;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFwcpName() {
        return fwcpName;
    }

    public void setFwcpName(String fwcpName) {
        this.fwcpName = fwcpName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getFwcp() {
        return fwcp;
    }

    public void setFwcp(String fwcp) {
        this.fwcp = fwcp;
    }

    public void setWzdyId(String wzdyId) {
        this.wzdyId = wzdyId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * Always returns a new detail. A null map or a JSONException leaves every string field null
     * and expired false, so callers cannot tell a failed parse from an empty record.
     */
    public static FwcpStateDetail parse(String str) {
        FwcpStateDetail detail = new FwcpStateDetail();
        try {
            Map<String, String> map = JsonUtils.parseMap(str);
            if (map == null) {
                // A null map is turned into a JSONException so it shares the logging path in the
                // catch below.
                throw new JSONException("parseXNFwcpStateDetail error");
            } else {
                detail.setState(map.get("state"));
                detail.setFwcpName(map.get("fwcpname"));
                detail.setAccountNo(map.get("khh"));
                detail.setFwcp(map.get("fwcp"));
                detail.setWzdyId(map.get("wzdyid"));
                // jsrq fills the end date and ksrq the start date; swapping the keys would reverse
                // the period.
                detail.setEndDate(map.get("jsrq"));
                detail.setStartDate(map.get("ksrq"));
                detail.setProductName(map.get("cpmc"));
                detail.setExpired(Boolean.parseBoolean(map.get("expired")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

}
