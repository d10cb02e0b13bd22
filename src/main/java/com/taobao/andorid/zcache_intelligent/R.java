package com.taobao.andorid.zcache_intelligent;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689995;

        private string() {
        }
    }
}
