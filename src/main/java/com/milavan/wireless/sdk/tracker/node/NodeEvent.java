/*
 * A Node created with only an id. setChainId, addParam and addParams return NodeEvent so a call
 * chain stays typed, and Tracker gives it no fields of its own.
 */
package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

public class NodeEvent extends Node {

    public NodeEvent(String id) {
        super(null, id, null);
    }

    @Override
    public NodeEvent setChainId(String chainId) {
        super.setChainId(chainId);
        return this;
    }

    @Override
    public NodeEvent addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public NodeEvent addParams(Map<String, String> map) {
        super.addParams(map);
        return this;
    }
}
