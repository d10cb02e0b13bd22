/*
 * Connects ZCache to the Datalab prediction service: it registers two metric schemas, installs
 * itself as ZCache's intelligent implementation and listens for Datalab stage callbacks. A
 * DOWNLOAD stage drives ZCache. The first one initialises apps from the predicted list, and later
 * ones request an update, while the trigger flag records that a prediction has arrived. The commit
 * methods turn caller-supplied tag and value maps into "zcache" ResourceUse or "zcacheUpdate"
 * ResourceDownload records and submit them, swallowing every error. Callers should call init once
 * after getInstance; init also starts ZCacheAPM.
 */
package com.taobao.andorid.zcache_intelligent;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.DatalabListener;
import com.alibaba.emas.datalab.DatalabService;
import com.alibaba.emas.datalab.metrics.ResourceDownload;
import com.alibaba.emas.datalab.metrics.ResourceUse;
import com.alibaba.emas.datalab.stage.DatalabBaseStage;
import com.alibaba.emas.datalab.stage.DatalabDownload;
import com.alibaba.emas.datalab.stage.DatalabEffect;
import com.alibaba.emas.datalab.stage.DatalabNotify;
import com.alibaba.emas.datalab.stage.Stage;
import com.taobao.zcache.ZCacheManager;
import com.taobao.zcache.intelligent.IIntelligent;
import com.taobao.zcache.intelligent.ZIntelligentManger;
import com.taobao.zcache.log.ZLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZIntelligent implements DatalabListener, IIntelligent {
    private static volatile ZIntelligent instance;
    /**
     * Set on the first DOWNLOAD stage and never cleared. It decides between initApps and update,
     * and it is reported as the isPredicted tag.
     */
    private boolean trigger = false;

    public static ZIntelligent getInstance() {
        if(null == instance) {
            synchronized(ZIntelligent.class) {
                if(null == instance) {
                    instance = new ZIntelligent();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Schemas are registered before this object becomes the implementation or listener, so
        // later commits and callbacks find the zcache and zcacheUpdate metrics already defined. A
        // failed listener registration is only printed, and ZCacheAPM is still initialised.
        initDataLab();
        ZIntelligentManger.getInstance().setIntelligentImpl(this);
        try {
            DatalabService.getInstance().registDatalabListener(DatalabBizType.zcache, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZCacheAPM.getInstance().init();
    }

    /**
     * Each schema pairs string dimensions (tag keys) with numeric measures (value keys). The fixed
     * tags set in commitFirstVisit (isPredicted, installed, launchType and sessionID) all appear
     * among the zcache dimensions.
     */
    private void initDataLab() {
        Set<String> dimensions = new HashSet<String>();
        dimensions.add("isPredicted");
        dimensions.add("launchType");
        dimensions.add("sessionID");
        dimensions.add("installed");
        dimensions.add("isHit");
        dimensions.add("appName");
        dimensions.add("seq");
        dimensions.add("errorCode");
        dimensions.add("errorMsg");
        dimensions.add("comboCount");

        Set<String> measures = new HashSet<String>();
        measures.add("time");
        measures.add("matchTime");
        measures.add("readAppResTime");
        measures.add("comboLoaderTime");
        measures.add("verified");
        measures.add("readFileTime");

        ResourceUse.create("zcache")
                .register(dimensions, measures);

        // The sets are replaced with new ones rather than cleared, so the collections handed to
        // the first register call are left unchanged.
        dimensions = new HashSet<String>();
        dimensions.add("appName");
        dimensions.add("oldSeq");
        dimensions.add("seq");
        dimensions.add("errorCode");
        dimensions.add("errorMsg");
        dimensions.add("online");
        dimensions.add("incr");
        dimensions.add("fileURL");
        dimensions.add("trigger");

        measures = new HashSet<String>();
        measures.add("configLoaded");
        measures.add("fileLoaded");
        measures.add("decrypted");
        measures.add("unzipped");
        measures.add("verified");
        measures.add("updateFinished");
        measures.add("notificationTime");
        measures.add("publishTime");
        measures.add("waitingTime");

        ResourceDownload.create("zcacheUpdate")
                .register(dimensions, measures);
    }

    @Override
    public Boolean execute(Stage stage, DatalabBaseStage datalabBaseStage) {
        // A null stage or stage object is ignored, and every path returns true. Only the DOWNLOAD
        // branch changes state or calls ZCache.
        if(null != stage && null != datalabBaseStage) {
            if(stage.equals(Stage.NOTIFY)) {
                DatalabNotify datalabNotify = (DatalabNotify)datalabBaseStage;
            } else if(stage.equals(Stage.DOWNLOAD)) {
                DatalabDownload datalabDownload = (DatalabDownload)datalabBaseStage;
                // A null download list is treated as empty, so the first download still sets
                // trigger and calls initApps with an empty set. The message joins items with a
                // trailing comma in the set's iteration order; for example, items a and b give
                // "a,b,".
                Set<String> downloadList = null == datalabDownload.downloadList ? new HashSet<String>() : datalabDownload.downloadList;
                StringBuilder message = new StringBuilder();
                for(String downloadItem : downloadList){
                    message.append(downloadItem).append(",");
                }
                if(!trigger){
                    trigger = true;
                    ZLog.i("智能预测首次触发下载, 下载size=["+downloadList.size()+"], 下载列表=["+message.toString()+"]");
                    ZCacheManager.instance().initApps(downloadList);
                }else{
                    ZLog.i("智能预测非首次触发下载, 下载size=["+downloadList.size()+"], 下载列表=["+message.toString()+"]");
                    // Every download after the first passes the list to update with code 12
                    // instead of initApps.
                    ZCacheManager.instance().update(
                            null == datalabDownload.downloadList ? new HashSet<String>() : datalabDownload.downloadList,
                            12);
                }
            } else if(stage.equals(Stage.EFFECT)) {
                DatalabEffect datalabEffect = (DatalabEffect)datalabBaseStage;
            }
        }
        return true;
    }

    @Override
    public boolean isTriggerred() {
        return trigger;
    }

    @Override
    public void commitFirstVisit(Map<String, String> extraTags, Map<String, Double> extraValues, String appName, boolean installed){
        // Any exception, including one from a null extraTags or extraValues map, is swallowed, and
        // nothing is submitted or logged.
        try {
            DatalabService.getInstance().searchDmByName(DatalabBizType.zcache, appName);
            String launchType = "UNKNOWN";
            try{
                // The launch type falls back to UNKNOWN both when the preference is absent and
                // when reading it throws.
                launchType = ZCacheAPM.getInstance().getString("launchType","UNKNOWN");
            }catch (Throwable e){}
            String sessionID = ZCacheManager.instance().getSeesionID();
            // isPredicted is true only when a registered implementation reports a trigger; after
            // init, that is this object's flag.
            ResourceUse resourceUse = ResourceUse.create("zcache")
                    .withName(appName)
                    .withExtraTag("isPredicted",
                            (ZIntelligentManger.getInstance().getIntelligentImpl() != null && ZIntelligentManger.getInstance().getIntelligentImpl().isTriggerred()) + "")
                    .withExtraTag("installed", String.valueOf(installed))
                    .withExtraTag("launchType", launchType)
                    .withExtraTag("sessionID", sessionID);
            // Caller entries are added in map iteration order after the fixed tags, and the record
            // is submitted once, after both loops.
            for (Map.Entry<String, String> entry : extraTags.entrySet()) {
                resourceUse = resourceUse.withExtraTag(entry.getKey(), entry.getValue());
            }
            for(Map.Entry<String, Double> entry : extraValues.entrySet()) {
                resourceUse.withExtraValue(entry.getKey(), entry.getValue());
            }
            resourceUse.submit();
            ZLog.i("appName=["+appName+"] first visit, installed=["+installed+"], launchType=["+launchType+"], sessionID=["+sessionID+"]");
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void commitUpdate(Map<String, String> extraTags, Map<String, Double> extraValues) {
        try {
            // Unlike commitFirstVisit, this sets no name or fixed tags, so the record carries only
            // the caller's entries.
            ResourceDownload resourceDownload = ResourceDownload.create("zcacheUpdate");
            for (Map.Entry<String, String> entry : extraTags.entrySet()) {
                resourceDownload = resourceDownload.withExtraTag(entry.getKey(), entry.getValue());
            }
            for(Map.Entry<String, Double> entry : extraValues.entrySet()) {
                resourceDownload = resourceDownload.withExtraValue(entry.getKey(), entry.getValue());
            }
            // If a map is null or a call throws, the exception is swallowed before submit, and no
            // log line is written.
            resourceDownload.submit();
            ZLog.i("submit AppUpdate through Datalab");
        } catch (Throwable e) {
        }
    }
}
