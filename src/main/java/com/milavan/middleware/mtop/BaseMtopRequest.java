package com.milavan.middleware.mtop;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.middleware.common.mtop.ProjectTag;

/**
 * An mtop request whose scm project (sent as EagleEye-UserData) is the class's ProjectTag.
 */
public class BaseMtopRequest extends XMtopRequest {

    @JSONField(serialize = false)
    public String getScmProject() {
        ProjectTag tag = getClass().getAnnotation(ProjectTag.class);
        return tag == null ? null : tag.tag();
    }
}
