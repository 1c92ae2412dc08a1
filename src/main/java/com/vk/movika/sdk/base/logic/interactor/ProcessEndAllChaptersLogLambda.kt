/*
 * Supplies the constant log text processEndAllChapters; as an object it captures nothing.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessEndAllChaptersLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processEndAllChapters"
    }
}
