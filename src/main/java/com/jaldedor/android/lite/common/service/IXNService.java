/*
 * Base type for all services: an ARouter IProvider whose init is a no-op unless overridden.
 */
package com.jaldedor.android.lite.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IXNService extends IProvider {

    @Override
    default void init(Context context) {
        //  由子类实现初始化，这里无需实现
    }
}
