/*
 * Plain data holder for bind and login state and the user id, with a readable toString.
 */
package com.milavan.middleware.common.entity.msg;

public class BindStateMsg {
    public boolean bindAppSuccess;    // 是否绑定成功
    /**
     * Holds only a true/false flag.
     */
    public boolean bindAppMsg;        // 绑定成功消息
    public boolean loginSuccess;    // 是否登录成功
    public String userId;    // 用户ID

    @Override
    public String toString() {
        return "BindStateMsg{" +
                "bindAppSuccess=" + bindAppSuccess +
                ", bindAppMsg=" + bindAppMsg +
                ", loginSuccess=" + loginSuccess +
                ", userId='" + userId + '\'' +
                '}';
    }
}
