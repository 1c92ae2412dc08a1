/*
 * Builds a lazy debug log message that reports whether the manifest is null and lists the runtime
 * class of each result command.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.CommandBase
import com.vk.movika.sdk.base.model.Manifest

class CalculateWithLog(
    private val manifest: Manifest?,
    private val results: List<CommandBase>
) :
    () -> String {
    override fun invoke(): String {
        return "calculateWith: (manifest == null) = ${manifest == null}, results = ${
            results.map {
                it::class
            }}"
    }
}
