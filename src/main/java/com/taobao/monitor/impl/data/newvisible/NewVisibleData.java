/*
 * Holds one page's load timestamps and renders them as JSON with four stages: onCreate, visible,
 * usable and interactive. The setters can be called in any order, and toString reads every field.
 * Each later timestamp becomes an offset from createdTime and is then added to
 * onCreatedSystemTime. A stage whose timestamp is zero or negative reports -1.
 */
package com.taobao.monitor.impl.data.newvisible;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVisibleData {

    private final String type = "native";

    public String getType(){
        return type;
    }

    private String url;

    private String extend;

    /**
     * Base that every offset in toString is added to; the other times are subtracted from
     * createdTime, so they only give meaningful offsets if they share createdTime's clock.
     */
    private long onCreatedSystemTime;

    private long createdTime;

    private long visibleTime;

    private long usableTime;

    private long interactiveTime;

    /**
     * With these defaults, a fresh object serializes the visible, usable and interactive stages
     * with -1 durations and end times.
     */
    public NewVisibleData(){
        url = "NULL";
        onCreatedSystemTime = 0;
        createdTime = 0;
        visibleTime = 0;
        usableTime = 0;
        interactiveTime = 0;
        extend = "";
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setCreatedTime(long time){
        this.createdTime = time;
    }

    public void setVisibleTime(long time){
        this.visibleTime = time;
    }

    public void setUsableTime(long time){
        this.usableTime = time;
    }

    public void setInteractiveTime(long time){
        this.interactiveTime = time;
    }

    public void setOnCreatedSystemTime(long systemTime){
        this.onCreatedSystemTime = systemTime;
    }

    public void setExtend(String s){
        this.extend = s;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("url", url);
            jsonObject.put("pageName", extend);
            JSONArray stages = new JSONArray();
            {
                JSONObject stage = new JSONObject();
                stage.put("stageName", "onCreate");
                stage.put("beginTime", onCreatedSystemTime);
                stage.put("createdTime", createdTime);
                // onCreate is a zero-length stage: begin and end are the same base time, and
                // createdTime is written raw.
                stage.put("endTime", onCreatedSystemTime);
                stages.put(stage);
            }
            {
                JSONObject stage = new JSONObject();
                stage.put("stageName", "visible");
                stage.put("beginTime", onCreatedSystemTime);
                // Example: createdTime 1000, visibleTime 1300 and base 50000 give a duration of
                // 300 and an endTime of 50300; a visibleTime of 0 gives -1 for both.
                stage.put("visibleDuration", visibleTime <= 0 ? -1 : (visibleTime - createdTime));
                stage.put("endTime", visibleTime <= 0 ? -1 : (onCreatedSystemTime + (visibleTime - createdTime)));
                stages.put(stage);
            }
            {
                JSONObject stage = new JSONObject();
                stage.put("stageName", "usable");
                // Each stage begins where the previous one ended, using the same expression as
                // that stage's endTime.
                stage.put("beginTime", visibleTime <= 0 ? -1 : (onCreatedSystemTime + (visibleTime - createdTime)));
                stage.put("usableDuration", usableTime <= 0 ? -1 : (usableTime - createdTime));
                stage.put("endTime", usableTime <= 0 ? -1 : (onCreatedSystemTime + (usableTime - createdTime)));
                stages.put(stage);
            }
            {
                JSONObject stage = new JSONObject();
                stage.put("stageName", "interactive");
                stage.put("beginTime", usableTime <= 0 ? -1 : (onCreatedSystemTime + (usableTime - createdTime)));
                stage.put("interactiveDuration", interactiveTime <= 0 ? -1 : (interactiveTime - createdTime));
                stage.put("endTime", interactiveTime <= 0 ? -1 : (onCreatedSystemTime + (interactiveTime - createdTime)));
                stages.put(stage);
            }
            jsonObject.put("stages", stages);
        }catch (Exception e){

        }
        // If any put throws, the fields added before it are still returned.
        return jsonObject.toString();
    }
}
