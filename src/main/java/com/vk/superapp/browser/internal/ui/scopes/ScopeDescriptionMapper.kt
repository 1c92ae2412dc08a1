/*
 * Turns a scope name into a ScopeDescription using the given table. It returns null when the scope
 * has no entry or its description is null or blank.
 */
package com.vk.superapp.browser.internal.ui.scopes

import model.ScopeDescription

internal class ScopeDescriptionMapper(
    private val scopesDescriptions: Map<String, String?>
) : (String) -> ScopeDescription? {

    override fun invoke(scope: String): ScopeDescription? {
        val description = scopesDescriptions[scope]
        return if (description != null && !description.isBlank()) ScopeDescription(scope, description) else null
    }
}
