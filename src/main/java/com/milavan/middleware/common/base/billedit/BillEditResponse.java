package com.milavan.middleware.common.base.billedit;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer to BillEditMobilRequest: whether the receiver's phone was saved.
 */
public class BillEditResponse extends BaseOutDo {

    private Boolean data;

    @Override
    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
