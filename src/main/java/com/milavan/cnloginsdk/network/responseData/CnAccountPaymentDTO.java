/*
 * Alipay account and id of a CN user, filled by CNSDKConfig.createCnSession from the member
 * session.
 */
package com.milavan.cnloginsdk.network.responseData;

public class CnAccountPaymentDTO {

    private String alipayAccount;
    private String alipayId;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }
}
