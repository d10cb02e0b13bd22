/*
 * Posts navigation requests as NaviEvent objects on the default EventBus for subscribers to act
 * on. backToHome and back differ only in type and count, while quitApp ends the process directly
 * without posting anything.
 */
package com.milavan.middleware.common;

import de.greenrobot.event.EventBus;

public class NaviManager {

    public static enum NaviType {
        NAVI_BACK_TO_HOME, NAVI_BACK
    }

    public static class NaviEvent {
        public NaviType type;
        public Object[] objs;
        public int num;
    }

    /**
     * 无论多深，直接回到主页
     */
    public static void backToHome() {
        NaviEvent event = new NaviEvent();
        event.type = NaviType.NAVI_BACK_TO_HOME;
        EventBus.getDefault().post(event);
    }

    /**
     * 退出应用
     */
    public static void quitApp(){
        System.exit(0);
    }

    /**
     * 返回指定层数，小于1时不处理
     */
    public static void back(int num) {
        // Zero or negative depths post nothing, so a NAVI_BACK event from here always carries num
        // of at least 1.
        if (num < 1) {
            return;
        }
        NaviEvent event = new NaviEvent();
        event.type = NaviType.NAVI_BACK;
        event.num = num;
        EventBus.getDefault().post(event);
    }
}
