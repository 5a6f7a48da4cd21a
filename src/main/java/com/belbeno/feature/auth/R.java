package com.belbeno.feature.auth;

public final class R {

    public static final class drawable {
        public static int authlogo = 2131230854;
        public static int illustration_welcome = 2131230973;

        private drawable() {
        }
    }

    private R() {
    }
}
