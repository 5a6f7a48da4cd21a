package com.belbeno.feature.healer.dashboard;

public final class R {

    private R() {
    }
}
