/*
 * Flat copy of a User with snake_case public fields, so it can be exchanged with H5 pages. The
 * constructor copies from a User, and getUser builds a new User back from the fields. The two
 * directions are not symmetric. getUser does not write back avatar_url or the two
 * face-verification flags. The constructor never reads isDeviceFrozen, session_id or
 * unbind_alipay_enabled, so these keep their defaults unless assigned afterwards.
 */
package com.milavan.sdk.common.webview.model;

import com.milavan.sdk.user.entity.User;

public class UserModel {
    public String alipay_account;
    public String alipay_id;
    public String avatar_url;
    public String city;
    public String cn_user_id;
    public String company;
    public int company_type;
    public String cp_code;
    public String identity_card;
    public String duty;
    /**
     * These defaults survive construction, because the constructor does not assign either field.
     */
    public boolean isDeviceFrozen = false;
    public String name;
    public String employee_no;
    public String session_id = "";
    public boolean unbind_alipay_enabled;
    public String work_station;
    public String user_id;
    public String cp_mobile;
    public boolean is_face_verification_enabled;
    public boolean is_face_verification_forced;
    public int face_verification_status;
    public int resign_status;
    public int main_account_flag;
    public String resign_time;

    /**
     * user must not be null. cn_user_id takes the User's open id, and cp_mobile takes its phone.
     */
    public UserModel(User user){
        this.alipay_account = user.getAlipayAccount();
        this.alipay_id = user.getAlipayId();
        this.avatar_url = user.getAvatarUrl();
        this.city = user.getCity();
        this.cn_user_id = user.getOpenID();
        this.company = user.getCompany();
        this.company_type = user.getCompanyType();
        this.cp_code = user.getCpCode();
        this.identity_card = user.getIdentityCard();
        this.duty = user.getDuty();
        this.name = user.getName();
        this.employee_no = user.getEmployeeNo();
        this.work_station = user.getWorkStation();
        this.user_id = user.getUserId();
        this.cp_mobile = user.getPhone();
        this.is_face_verification_enabled = user.isFaceVerificationEnabled();
        this.is_face_verification_forced = user.isFaceVerificationForced();
        this.face_verification_status = user.getFaceVerificationStatus();
        this.resign_status = user.getResignStatus();
        this.resign_time = user.getResignTime();
        this.main_account_flag = user.getMainAccountFlag();
    }

    /**
     * Returns a new User on each call. Fields not set here keep whatever the no-argument User
     * constructor gives them, so a round trip through this model drops the avatar URL and both
     * face-verification flags.
     */
    public User getUser(){
        User user = new User();
        user.setAlipayAccount(this.alipay_account);
        user.setAlipayId(this.alipay_id);
        user.setCity(this.city);
        user.setOpenID(this.cn_user_id);
        user.setCompany(this.company);
        user.setCompanyType(this.company_type);
        user.setCpCode(this.cp_code);
        user.setIdentityCard(this.identity_card);
        user.setDuty(this.duty);
        user.setName(this.name);
        user.setEmployeeNo(this.employee_no);
        user.setWorkStation(this.work_station);
        user.setUserId(this.user_id);
        user.setPhone(this.cp_mobile);
        user.setFaceVerificationStatus(this.face_verification_status);
        user.setResignStatus(this.resign_status);
        user.setResignTime(this.resign_time);
        user.setMainAccountFlag(this.main_account_flag);
        return user;
    }
}
