package com.milavan.middleware.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Base of the parsed replies of BaseMtopRequest calls.
 */
public abstract class BaseMtopResponse extends BaseOutDo {
}
