package com.obririx.ai;

public final class R {
    private R() {
        // Prevent instantiation
    }
}
