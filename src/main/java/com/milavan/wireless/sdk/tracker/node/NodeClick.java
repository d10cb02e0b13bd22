/*
 * A Node created with only an id. Its chained setters return NodeClick, and Tracker sends it with
 * the click event id; once a page is set, arg1 becomes page-id.
 */
package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

public class NodeClick extends Node {

    public NodeClick(String id) {
        super(null, id, null);
    }

    @Override
    public NodeClick setChainId(String chainId) {
        super.setChainId(chainId);
        return this;
    }

    @Override
    public NodeClick addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public NodeClick addParams(Map<String, String> map) {
        super.addParams(map);
        return this;
    }
}
