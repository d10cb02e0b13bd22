/*
 * Serializable parameter bundle of session, user, config and extension data for H5 requests.
 * assignSessionAndUid fills the session and user-id fields from the account service; the other
 * public fields are left for callers to set.
 */
package com.milavan.sdk.common.webview.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.sdk.user.UserUtil;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.entity.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class H5BaseRequestParam implements Serializable {

    public String personal_session;
    public String personal_user_id;
    public UserModel userinfo;
    public String session_code;
    public String user_id;

    public List<ApiBaseParam.UIDDto> execute_user_list;

    public JSONObject config_data;

    public JSONObject extend_data;

    public JSONObject user_agent;

    public String cp_code;


    private static final long serialVersionUID = -2908033347924849387L;

    /**
     * 为personal_session、personal_user_id、execute_user_list赋值
     * 无个人账号时personal_user_id为null；
     * execute_user_list依次收集个人(PERSON)、默认(CP)、分组(FWD)账号中非空的user_id
     */
    public void assignSessionAndUid() {

        IAccountService accountService = ServiceFactory.getService(IAccountService.class);
        // Without an account service the method returns early, and every field keeps its earlier
        // value.
        if ( accountService == null ) {
            return;
        }

        // The session is taken whether or not a personal user exists.
        personal_session = accountService.getSession();
        List<ApiBaseParam.UIDDto> uidPairs = new ArrayList<>();

        User personalUser = UserUtil.userInfo(accountService, "type_session_person");
        if(personalUser!= null){
            personal_user_id = personalUser.getUserId();
            if(!TextUtils.isEmpty(personal_user_id)){
                uidPairs.add(new ApiBaseParam.UIDDto("PERSON",personal_user_id));
            }
        }else {
            // The explicit null clears any id left by an earlier call. A personal user with an
            // empty id instead keeps "" here but is left out of the list.
            personal_user_id = null;
        }
        User accountUser = UserUtil.userInfo(accountService, "type_session_default");
        if(accountUser!= null && !TextUtils.isEmpty(accountUser.getUserId())){
            uidPairs.add(new ApiBaseParam.UIDDto("CP", accountUser.getUserId()));
        }
        User subUser = UserUtil.userInfo(accountService, "type_session_group");
        if( subUser != null && !TextUtils.isEmpty(subUser.getUserId())){
            uidPairs.add(new ApiBaseParam.UIDDto("FWD", subUser.getUserId()));
        }
        // Each call builds a new list. For example, when only a default user with id "42" exists,
        // the list is [CP:"42"].
        execute_user_list = uidPairs;
    }
}
