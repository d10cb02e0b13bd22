package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;

import workflow.action.StartAction;

/**
 * A TOP request that starts a workflow: startAction sends it through the registered TOP service.
 */
public abstract class ApiAction<T> extends ApiParam<T> {

    public StartAction<TopDataWrap<T>> startAction() {
        return TopServiceManager.getHttpEngine().createDataAction(this);
    }
}
