/*
 * A Node created with only an id, with no page or params. Its chained setters return NodeBiz so a
 * call chain keeps the subtype, and Tracker marks its hits with arg2 "biz".
 */
package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

public class NodeBiz extends Node {

    public NodeBiz(String id) {
        super(null, id, null);
    }

    @Override
    public NodeBiz setChainId(String chainId) {
        super.setChainId(chainId);
        return this;
    }

    @Override
    public NodeBiz addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public NodeBiz addParams(Map<String, String> map) {
        super.addParams(map);
        return this;
    }
}
