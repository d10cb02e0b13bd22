package com.milavan.bgx.bgxcommon;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689995;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131558403;
        public static final int ic_launcher_round = 2131558404;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher_background = 2131165681;
        public static final int ic_launcher_foreground = 2131165682;
    }
}
