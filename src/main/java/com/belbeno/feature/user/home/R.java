package com.belbeno.feature.user.home;

public final class R {
    private R() {
    }
}
