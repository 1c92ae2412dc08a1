package app.api.error

/**
 * The payload of a reason that carries only a message (user denied).
 */
data class JsApiMessagePayload(val message: String?)
