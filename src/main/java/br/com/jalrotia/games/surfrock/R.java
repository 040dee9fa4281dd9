package br.com.jalrotia.games.surfrock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int controlKeys=0x7f050000;
        public static final int controlValues=0x7f050001;
        public static final int control_position_keys=0x7f050002;
        public static final int control_position_values=0x7f050003;
        public static final int whensendscore_keys=0x7f050004;
        public static final int whensendscore_values=0x7f050005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int surficon=0x7f020001;
        public static final int surficonlite=0x7f020002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int allow=0x7f060005;
        public static final int app_name=0x7f060001;
        public static final int application_error=0x7f060006;
        public static final int buy_button=0x7f060009;
        public static final int check_license=0x7f060002;
        public static final int checking_license=0x7f060003;
        public static final int dont_allow=0x7f060004;
        public static final int hello=0x7f060000;
        public static final int quit_button=0x7f06000a;
        public static final int unlicensed_dialog_body=0x7f060008;
        public static final int unlicensed_dialog_title=0x7f060007;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
