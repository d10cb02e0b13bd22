package com.alibaba.wireless.lst.tracker;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public final static int ic_launcher_background = 2131165681;
    }
    public static final class string {
        private string() {}
        public final static int app_name = 2131689995;
    }
}
