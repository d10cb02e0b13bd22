/*
 * A mutable tracking point. Its id and creation time are fixed at construction, while page, chain
 * id, ignore flag and params can be changed through chained setters. Params live in a
 * ParamsHelper, so the typed getParam overloads parse the stored strings and return the default
 * when a value is missing or bad. Tracker reads these fields to build a hit, and NodeChainStore
 * keeps this same object, so changes made after tracking are seen by later chain searches.
 */
package com.milavan.wireless.sdk.tracker.node;

import com.milavan.wireless.sdk.tracker.ParamsHelper;

import java.util.Map;

/**
 * One tracking point: an id on a page, stamped with its creation time, with string params and an
 * optional chain id that links points of one flow. ignoreTrack keeps the point in the local chain
 * only, without sending it.
 */
public class Node {

    private final String id;
    private String page;
    private String chainId;
    private final long timeStamp;
    private boolean ignoreTrack;
    private final ParamsHelper params;

    public Node(String page, String id, Map<String, String> params) {
        this.page = page;
        this.id = id;
        // A fresh map is created and the caller's params are copied into it, so later changes to
        // the passed map do not reach this point. A null map leaves the params empty.
        this.params = new ParamsHelper();
        this.params.addParams(params);
        // The time is taken when the object is built, not when it is tracked.
        this.timeStamp = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public String getPage() {
        return page;
    }

    public String getChainId() {
        return chainId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isIgnoreTrack() {
        return ignoreTrack;
    }

    /**
     * Returns the live map, not a copy, so writing to it changes this point.
     */
    public Map<String, String> getParams() {
        return params.getParams();
    }

    public String getParam(String key, String def) {
        return params.getParam(key, def);
    }

    public long getParam(String key, long def) {
        return params.getParam(key, def);
    }

    public int getParam(String key, int def) {
        return params.getParam(key, def);
    }

    public Node setPage(String page) {
        this.page = page;
        return this;
    }

    public Node setChainId(String chainId) {
        this.chainId = chainId;
        return this;
    }

    public Node ignoreTrack() {
        this.ignoreTrack = true;
        return this;
    }

    public Node addParam(String key, Object value) {
        params.addParam(key, value);
        return this;
    }

    public Node addParams(Map<String, String> map) {
        params.addParams(map);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", page=" + page + ", chainId=" + chainId
                + ", time=" + timeStamp + ", params=" + params.getParams() + "}";
    }
}
