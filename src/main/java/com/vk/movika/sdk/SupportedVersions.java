package com.vk.movika.sdk;

/**
 * The manifest versions the player handles, read by ManifestUtilsKt.isCompatibleVersion (three
 * entries): the 3.x line the code names, with legacy logic below 3.3 (ChapterInteractorRouter)
 * and 3.2 for the manifests VideoURLAssets builds.
 */
public final class SupportedVersions {
    public static final String[] versions = {"3.0", "3.2", "3.3"};

    private SupportedVersions() {
    }
}
