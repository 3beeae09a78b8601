package com.dalritec.apputils;

public final class R {
    public static final class anim {
        public static final int alpha_enter=0x7f01000c;
        public static final int alpha_exit=0x7f01000d;
    }
    public static final class bool {
        public static final int isTablet=0x7f040003;
    }
    public static final class drawable {
        public static final int briscola=0x7f07005d;
        public static final int briscolafree=0x7f07005e;
        public static final int hangman=0x7f070080;
        public static final int moregames=0x7f07008a;
        public static final int playstore_logo=0x7f07009c;
        public static final int scopa=0x7f07009f;
        public static final int scopafree=0x7f0700a0;
        public static final int splash=0x7f0700a4;
    }
    public static final class id {
        public static final int aboutscreen=0x7f080006;
        public static final int briscolafree=0x7f080029;
        public static final int briscolahd=0x7f08002a;
        public static final int hangman=0x7f080054;
        public static final int playstore=0x7f080085;
        public static final int rate_dialog=0x7f08008a;
        public static final int rate_dialog_msg=0x7f08008b;
        public static final int rate_dialog_no=0x7f08008c;
        public static final int rate_dialog_ok=0x7f08008d;
        public static final int scopa=0x7f080094;
        public static final int scopafree=0x7f080095;
        public static final int splashscreen=0x7f0800ba;
    }
    public static final class layout {
        public static final int moregames=0x7f0b002d;
        public static final int rate_dialog=0x7f0b0041;
        public static final int splash=0x7f0b0045;
    }
    public static final class string {
        public static final int apps=0x7f0d0037;
        public static final int apps_msg=0x7f0d0038;
        public static final int briscola=0x7f0d003c;
        public static final int changelog_title = 0x7f0d003e;
        public static final int gamehelper_app_misconfigured=0x7f0d0061;
        public static final int gamehelper_license_failed=0x7f0d0062;
        public static final int gamehelper_sign_in_failed=0x7f0d0063;
        public static final int gamehelper_unknown_error=0x7f0d0064;
        public static final int hangman=0x7f0d0074;
        public static final int moregames=0x7f0d0080;
        public static final int ok = 0x7f0d0087;
        public static final int playstore=0x7f0d0095;
        public static final int rate_msg=0x7f0d0098;
        public static final int rate_no=0x7f0d0099;
        public static final int rate_ok=0x7f0d009a;
        public static final int scopa=0x7f0d00a5;
    }
}
