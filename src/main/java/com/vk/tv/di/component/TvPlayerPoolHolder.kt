package com.vk.tv.di.component

import app.holder.Injectable
import app.di.scope.ScopeWrapper

/**
 * Scope holding the TV player pool component
 */
class TvPlayerPoolHolder : ScopeWrapper(null),
    Injectable {

    /**
     * Created eagerly with the holder; every getPoolComponent call returns this same instance.
     */
    private val poolComponent: TvPlayerPoolComponent = TvPlayerPoolComponentImpl()

    fun getPoolComponent(): TvPlayerPoolComponent = poolComponent
}
