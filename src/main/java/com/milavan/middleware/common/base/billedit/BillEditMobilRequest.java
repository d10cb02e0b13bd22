/*
 * Carries the parameters of the Mtop API named in the annotation, whose reply is parsed as
 * BillEditResponse. Callers set the package id, receiver mobile and sequence number, while the
 * other two fields keep their initial values.
 */
package com.milavan.middleware.common.base.billedit;

import com.milavan.middleware.common.base.BaseRequest;
import com.milavan.middleware.mtop.MtopApi;

@MtopApi(api = "mtop.milavan.sms.practice.site.collection", clazz = BillEditResponse.class)
public class BillEditMobilRequest extends BaseRequest {

    /**
     * No setter or other code in this class changes these two, so every instance holds them as
     * written.
     */
    private String permissionCode = "villageCollect";
    private String upType = "2";
    private String upPackageId;
    private String receiverMobile;
    private String seqNum;

    public String getUpPackageId() {
        return upPackageId;
    }

    public void setUpPackageId(String upPackageId) {
        this.upPackageId = upPackageId;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }
}
