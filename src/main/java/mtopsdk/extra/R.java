package mtopsdk.extra;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int mtopsdk_checkcode_bg = 2131755685;
        public static final int mtopsdk_checkcode_button_style = 2131755686;
        public static final int mtopsdk_checkcode_mainButtonStyle = 2131755687;
    }

    public static final class string {
        private string() {
        }

        public static final int mtopsdkChangeCheckCode = 2131690612;
        public static final int mtopsdkCheckCodeInputContentBlank = 2131690613;
        public static final int mtopsdkCheckCodeValidateFail = 2131690614;
        public static final int mtopsdkCheckCodeValidateSuccess = 2131690615;
        public static final int mtopsdkConfirmCheckCode = 2131690616;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mtopsdk_checkcode_validate = 2131427650;
    }

    public static final class id {
        private id() {
        }

        public static final int mtopsdk_change_checkcode_btn = 2131231806;
        public static final int mtopsdk_checkcode_imageview = 2131231807;
        public static final int mtopsdk_checkcode_input_edittxt = 2131231808;
        public static final int mtopsdk_checkcode_logo_imageview = 2131231809;
        public static final int mtopsdk_confirm_checkcode_btn = 2131231810;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131165680;
        public static final int mtopsdk_checkcode_button_normal = 2131165782;
        public static final int mtopsdk_checkcode_logo = 2131165783;
    }

    public static final class color {
        private color() {
        }

        public static final int mtopsdk_checkcode_backgroud_Color = 2131034465;
        public static final int mtopsdk_checkcode_button_text_Color = 2131034466;
        public static final int mtopsdk_checkcode_edit_text_Color = 2131034467;
    }
}
