/*
 * Lists the four outcomes a redirect resolution can report.
 */
package com.vk.appredirects.resolver

enum class AppRedirectResult {
    REDIRECTED,

    PROCEED,

    BROWSER,

    ERROR
}
