package com.ali.user.mobile.login.presenter;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.OneKeyLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * @类名： OneKeyLoginPresenter
 * @包名： com.ali.user.mobile.login.presenter
 */
public class OneKeyLoginPresenter extends BaseLoginPresenter {

	/**
	 * Tag
	 */
	protected static final String TAG = "login."
			+ OneKeyLoginPresenter.class.getSimpleName();

	/**
	 * 构造
	 * 
	 * @param viewer
	 * @param loginParam
	 */
	public OneKeyLoginPresenter(BaseLoginView viewer, LoginParam loginParam) {
		super(viewer, loginParam);
	}

	@Override
	protected RpcResponse login(LoginParam loginParam) {
		RpcResponse response = null;
		// SIM login is used only when the token is non-empty and its type is "NUMBER". Anything
		// else falls back to the base login.
		if (!TextUtils.isEmpty(loginParam.token)
				&& "NUMBER".equals(loginParam.tokenType)) {
			response = UserLoginServiceImpl.getInstance().simLogin(loginParam);
		} else {
			response = super.login(loginParam);
		}
		return response;
	}

	@Override
	public void onLoginSuccess(LoginParam loginParam,
			RpcResponse<LoginReturnData> rpcResponse) {
		// A null response does nothing: no login data is processed and no tracking event is sent.
		if (rpcResponse == null) {
			return;
		}

		LoginReturnData loginReturn = rpcResponse.returnValue;
		// 登录成功
		if (loginReturn != null) {
			// loginType is passed on only when nativeLoginType is non-empty.
			Map<String, String> ext = new HashMap<String, String>();
			if (loginParam != null
					&& !TextUtils.isEmpty(loginParam.nativeLoginType)) {
				ext.put("loginType", loginParam.nativeLoginType);
			}
			LoginDataHelper.processLoginReturnData(true, loginReturn,
					loginParam, "", ext);

			Properties properties = new Properties();
			properties.put("is_successful", "T");
			properties.put("type", "Page_onekey_login");
			UserTrackAdapter.sendUT("Page_onekey_login", "login_result",
					properties);
		}
	}

	@Override
	protected void onReceiveRegister(final LoginParam loginParam,
			RpcResponse<LoginReturnData> rpcResponse) {
		// 需要继续注册
		if (mViewer != null) {
			// The token is cleared before the view is told to register. The family-account and
			// registration paths hand over loginReturn.token instead.
			LoginReturnData loginReturn = rpcResponse.returnValue;
			String message = rpcResponse.message;
			// 去掉token
			loginParam.token = null;
			
			// 需要展示家庭账号
			if (rpcResponse.code == 14054) {
				((OneKeyLoginView) mViewer).onNeedShowFamilyAccount(message,
						loginReturn.token);
			} 
			// 需要验证手机
			else if (rpcResponse.code == 14044) {
				((OneKeyLoginView) mViewer).onNeedVerifyMobileForReg(message,
						loginReturn.mobile);
			}
			// 需要注册
			else {
				((OneKeyLoginView) mViewer).onNeedReg(message, loginReturn.token);
			}
		}
	}

	@Override
	protected void updateLoginParam(LoginParam loginParam,
			RpcResponse rpcResponse) {
		// A NUMBER-type token is saved before the base update, which may overwrite it, and
		// restored afterwards. For other token types, or an empty token, whatever the base set is
		// kept.
		String token = "";
		if ("NUMBER".equals(loginParam.tokenType)) {
			token = loginParam.token;
		}
		super.updateLoginParam(loginParam, rpcResponse);
		if (!TextUtils.isEmpty(token)) {
			loginParam.token = token;
		}
	}
}
