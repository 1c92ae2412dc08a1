/*
 * Builds a UtilsApi whose inherited base methods delegate to UtilsApiProvider.create().
 */
package app.api.utils

fun createUtilsApi(): UtilsApi {
    return object : UtilsApi, api.utils.UtilsApi by api.utils.UtilsApiProvider.create() {}
}
