package com.belbeno.feature.calling;

public final class R {
    private R() {
    }
}
