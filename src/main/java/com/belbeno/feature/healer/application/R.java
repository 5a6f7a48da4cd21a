package com.belbeno.feature.healer.application;

public final class R {

    private R() {
    }
}
