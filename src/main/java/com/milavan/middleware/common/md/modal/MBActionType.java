package com.milavan.middleware.common.md.modal;

/**
 * 玩呗操作类型
 */

public enum MBActionType {
    /**
     * Sub-actions keep their parent's prefix and differ in the last digits, e.g. DISPATCHING
     * 10030000 and DISPATCHING_REJECTION 10030002.
     */
    ARRIVER(10000000),
    PICKADMIN(10010000),//揽件
    PICK(10020000),//改址
    DISPATCHING(10030000),//派件
    DISPATCHING_DETAIN(10030001),//派件-滞留
    DISPATCHING_REJECTION(10030002),//派件-拒收
    DISPATCHING_SIGN(10030003),//派件-签收
    DISPATCHING_SCAN_PACKAGE(10030004),//派件-扫码
    RETURN(10040000),//退件
    TRANSFER(10050000),//交件给CP
    CROWDSOURCING(10060000),//众包揽件|送代派件
    ABNORMAL(10070000),//异常件
    SMSGROUPSEND(10080000),//短信群发
    ASSIGN(10090000);//分配

    private long code;

    MBActionType(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
