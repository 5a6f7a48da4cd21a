package com.belbeno.feature.calling;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int call_end = 2131230977;
    }
}
