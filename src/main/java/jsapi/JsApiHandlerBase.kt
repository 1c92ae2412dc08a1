package jsapi

/**
 * Hands out the JS bridge a web view registers.
 */
interface JsApiHandlerBase<T> {
    fun get(): T
}
