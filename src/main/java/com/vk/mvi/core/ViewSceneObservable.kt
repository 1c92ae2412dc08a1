package com.vk.mvi.core

/**
 * Callbacks are tied to the lifecycle of owner: the scene a reducer requests with requestView and
 * renders with renderScene, observed through [SceneBinder.bind].
 */
typealias ViewSceneObservable<R> = SceneBinder<R>
