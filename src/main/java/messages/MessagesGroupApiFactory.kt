package messages

/**
 * Overrides nothing, so every call runs the interface's default method bodies.
 */
internal fun create(): MessagesGroupApi = object : MessagesGroupApi {
}
