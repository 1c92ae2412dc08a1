package app.api.utils

fun createUtilsApi(): UtilsApi {
    // Every method has a default body, so an empty object suffices.
    return object : UtilsApi {}
}
