/*
 * User data of the CN session, a plain bean whose getter and setter pairs let fastjson write and
 * read it when CNSessionManager caches the session.
 */
package com.milavan.cnloginsdk.network.responseData;

public class CnUserInfo {

    /**
     * A primitive long, so it is 0 until set; createCnSession sets it from the member user id.
     */
    private long cnAccountId;
    private String displayName;
    private String mobile;
    /**
     * createCnSession does not fill this, so sessions built there have a null certNo.
     */
    private String certNo;
    private CnAccountPaymentDTO cnAccountPaymentDTO;

    public long getCnAccountId() {
        return cnAccountId;
    }

    public void setCnAccountId(long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public CnAccountPaymentDTO getCnAccountPaymentDTO() {
        return cnAccountPaymentDTO;
    }

    public void setCnAccountPaymentDTO(CnAccountPaymentDTO cnAccountPaymentDTO) {
        this.cnAccountPaymentDTO = cnAccountPaymentDTO;
    }
}
