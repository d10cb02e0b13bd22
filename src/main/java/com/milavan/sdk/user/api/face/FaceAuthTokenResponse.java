package com.milavan.sdk.user.api.face;

/**
 * Answer of the verification token request.
 */
public class FaceAuthTokenResponse {

    public String token;
}
