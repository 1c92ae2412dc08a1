/*
 * Supplies a fixed message: the manifest has no version, so current game logic is tried.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ManifestNoVersionLogLambda : Function0<String> {
    override fun invoke(): String {
        return "Manifest has not version! Trying use actual game logic"
    }
}
