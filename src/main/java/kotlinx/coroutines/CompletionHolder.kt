/*
 * Holds one CompletionState, fixed at construction and exposed as a JVM field named state.
 */
package kotlinx.coroutines

class CompletionHolder(@JvmField val state: CompletionState)
