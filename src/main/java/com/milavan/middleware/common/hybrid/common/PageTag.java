/*
 * Lists router paths for the app's weex pages as string constants held in an annotation type kept
 * only in source. Each member is implicitly public, static and final, so callers write
 * PageTag.WX_PAGE_TASK and the like, and the annotation has no elements. As compile-time
 * constants, the values are inlined where they are used, so code that uses a changed path must be
 * recompiled to see it.
 */
package com.milavan.middleware.common.hybrid.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageTag {
    /**
     * Each path here except one sits under /zpb/ and is named after its wxPage screen.
     */
    String WX_PAGE_LOCK_VEHICLE = "/zpb/wxPageLockVehicle";
    String WX_PAGE_UNLOCK_VEHICLE = "/zpb/wxPageUnlockVehicle";
    String WX_PAGE_POSTMAN_SCHEDULING = "/zpb/wxPagePostmanScheduling";
    String WX_PAGE_RECEIVING_BATCH = "/zpb/wxPageReceivingBatch";
    String WX_PAGE_RECEIVE_BATCH = "/zpb/wxPageReceiveBatch";
    String WX_PAGE_COD_LIST = "/zpb/wxPageCodList";
    String WX_PAGE_COD_TOTAL = "/zpb/wxPageCodTotal";
    String WX_PAGE_PICKUP_SITE_MANAGE = "/zpb/wxPagePickupSiteManage";
    String WX_PAGE_COMPENSATION_RECODE_LIST = "/zpb/wxPageCompensationRecordList";
    String WX_PAGE_COMPENSATION_APPLY = "/zpb/wxPageCompensationApply";
    String WX_PAGE_ARRIVER_BATCH = "/zpb/wxPageArriveBatch";
    String WX_PAGE_BAOKA = "/zpb/wxPageBaoka";
    String WX_PAGE_TASK = "/zpb/wxPageTask";
    /**
     * The one value with no leading slash and no /zpb/ prefix, so it does not share the path form
     * of its neighbours.
     */
    String WX_PAGE_APPLY = "transport_registration";
    String WX_PAGE_DILIFE = "/zpb/wxPageDilife";
    String WX_PAGE_DISPATCH_REALTIME = "/zpb/wxPageDispatchRealtime";
    String WX_PAGE_SEED = "/zpb/wxPageSeed";
    String WX_PAGE_VILLAGE_RECEIVE_BY_AGENCY = "/zpb/wxPageVillageCollect";
    String WX_PAGE_DISPATCH_REALTIME_HISTORY = "/zpb/wxPageDispatchRealtimeHistory";
    String WX_PAGE_DISPATCH_REALTIME_SITE_SETTING = "/zpb/wxPageDispatchRealtimeSiteSetting";
    String WX_PAGE_CUSTOMER_COD_PAYMENT = "/zpb/wxPageCustomerCodPayment";
    String WX_PAGE_VILLAGE_AGENCY_BILLS = "/zpb/wxPageVillageCollectTask";
    String WX_PAGE_VILLAGE_EXCEPTION_BILLS = "/zpb/wxPageVillageAbnormalTask";
    String WX_PAGE_SMART_CALL_SPEC = "/zpb/wxPageSmartCallSpec";
    String WX_PAGE_GP_UNLOAD = "/zpb/wxPageGpUnload";
    String WX_PAGE_COMMON_SORTING = "/zpb/wxPageCommonSorting";
    String WX_PAGE_DILIFE_FOR_VLG = "/zpb/wxPageDiLifeForVlg";
    String WX_PAGE_CONTACTS = "/zpb/wxPageContacts";
    String WX_PAGE_CONTACTS_DETAIL ="/zpb/wxPageContactsDetail";
    String WX_PAGE_PERSIONAL_INFO = "/zpb/wxPagePersionalInfo";
    String WX_PAGE_Monthly_Call_Bill = "/zpb/wxPageMonthlyCallBill";
}
