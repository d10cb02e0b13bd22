package com.milavan.bgx.mtop;

/**
 * Turns a CNMtopResult into the listener's callback.
 */
interface IMtopResultParser {
    void onMtopResponse(CNMtopResult result);
}
