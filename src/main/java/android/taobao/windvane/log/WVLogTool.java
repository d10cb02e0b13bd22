package android.taobao.windvane.log;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.weaver.log.WMRemoteLog;

public class WVLogTool extends WVApiPlugin {
	
	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackContext) {
		// Only "openRemoteLog" is handled here. Returning false for any other action tells the
		// bridge this plugin did not take the call.
		if(action.equals("openRemoteLog")){
			openRemoteLog(params, callbackContext);
			return true;
		}
		return false;
	}

	public void openRemoteLog(String params, final WVCallBackContext callBackContext) {
		try {
			WMRemoteLog.openRemoteLog(params, GlobalConfig.context,
					GlobalConfig.getInstance().getAppVersion(),
					new WMRemoteLog.CompletionHandler() {
				
				@Override
				public void result(boolean success, String msg) {
					// Success reports an empty result. Failure adds the remote-log message under
					// "HY_FAILED" so the page can read it.
					final WVResult result = new WVResult();
					if (success) {
						callBackContext.success(result);
					} else {
						result.addData("HY_FAILED", msg);
						callBackContext.error(result);
					}
					
				}
			});
		} catch (Exception e) {
			WVResult result = new WVResult();
			result.addData("HY_FAILED", e.getMessage());
			callBackContext.error(result);
		}
		
	}
	
}
