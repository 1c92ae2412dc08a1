/*
 * Checked exception holding the manifest version that was received and the list of versions that
 * are supported, so a handler can report both. It sets no message and no cause.
 */
package com.vk.movika.sdk.base.model.exception;

import java.util.List;

public final class IncompatibleManifestVersionException extends Exception {

    private final List<String> supportedVersions;
    private final String receivedVersion;

    public IncompatibleManifestVersionException(List<String> supportedVersions, String receivedVersion) {
        this.supportedVersions = supportedVersions;
        this.receivedVersion = receivedVersion;
    }

    public String getReceivedVersion() {
        return receivedVersion;
    }

    public List<String> getSupportedVersions() {
        return supportedVersions;
    }
}
