/*
 * Closed set of named outcomes, each tagged with an ApiErrorBase kind; the subclasses carry a url,
 * a token or nothing.
 */
package app.result

import app.vk.apierror.ApiErrorBase

sealed class ResultBase(
    val name: String,
    val kind: ApiErrorBase
) {
    class UrlResult(name: String, val url: String, kind: ApiErrorBase) : ResultBase(name, kind)
    class TokenResult(name: String, val token: String, kind: ApiErrorBase) : ResultBase(name, kind)
    class EmptyResult(name: String, kind: ApiErrorBase) : ResultBase(name, kind)
}
