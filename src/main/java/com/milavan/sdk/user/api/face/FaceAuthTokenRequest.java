/*
 * Describes a POST call that fetches a face-verification token. The request URI comes from an
 * environment-dependent address placed into the "{url}" template. methodName returns the fixed
 * remote method identifier.
 */
package com.milavan.sdk.user.api.face;

import com.milavan.middleware.common.config.Config;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpReplace;
import com.litesuits.http.request.param.NonHttpParam;

@HttpMethod(HttpMethods.Post)
@HttpUri("{url}")
public class FaceAuthTokenRequest extends ApiBaseParam<FaceAuthTokenResponse> {
  @HttpReplace("url")
  @NonHttpParam
  String apiUrl = getHttpsUrl();

  /**
   * 得到https的Url
   *
   * @return https的Url
   */
  public static String getHttpsUrl() {
    String httpsUrl;
    // Daily is checked before prepare, so if both flags are true the daily endpoint wins.
    // Production is the fallback when neither flag is set.
    if (Config.isDaily()) {
      httpsUrl = "http://api.daily.example/router/rest";
    }else if (Config.isPrepare()){
      httpsUrl="https://203.0.113.10/top/router/rest";
    } else {
      httpsUrl = "https://eco.taobao.com/router/rest";
    }
    return httpsUrl;
  }

  @Override
  public String methodName() {
    return "milavan.member.wireless.courier.getuserverifytoken";
  }
}
