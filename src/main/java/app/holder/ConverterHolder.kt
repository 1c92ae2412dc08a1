/*
 * Builds two ExecutorCache pairs, forward and backward, each from its own input store and output
 * source, all kept as fields. The nested classes have no bodies; they only give each endpoint a
 * distinct type.
 */
package app.holder

import app.concurrent.cache.Cache2
import app.concurrent.cache.ExecutorCache
import app.concurrent.cache.Reference2
import app.sticker.cache.StoreCache

class ConverterHolder : StoreCache {
    val forwardInput = ForwardInput()
    val forwardOutput = ForwardOutput()
    val backwardInput = BackwardInput()
    val backwardOutput = BackwardOutput()

    /**
     * Declared after the four endpoints, so they are already initialized when this cache is built.
     */
    val forwardPair: Cache2<Any> = ExecutorCache(
        store = forwardInput,
        source = forwardOutput,
    )

    val backwardPair: Cache2<Any> = ExecutorCache(
        store = backwardInput,
        source = backwardOutput,
    )

    class ForwardInput : ExecutorCache.Store<Any>

    class ForwardOutput : Reference2.Source2<Any>

    class BackwardInput : ExecutorCache.Store<Any>

    class BackwardOutput : Reference2.Source2<Any>
}
