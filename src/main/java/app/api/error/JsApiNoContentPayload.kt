package app.api.error

/**
 * The payload of a reason that carries nothing (unsupported platform).
 */
class JsApiNoContentPayload
