package ru.ok.audioeffects;

public final class R {
    private R() {
    }
}
