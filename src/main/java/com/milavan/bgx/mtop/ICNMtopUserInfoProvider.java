package com.milavan.bgx.mtop;

import java.util.Map;

/**
 * Public params (user info) added to the data of every mtop request.
 */
public interface ICNMtopUserInfoProvider {
    Map<String, String> getParams();
}
