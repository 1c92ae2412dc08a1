package com.vk.movika.sdk.base.presenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wrapped flow with mapper
 *
 * @param upstream The upstream flow
 * @param mapper Instance of [GamePresenter]
 * @constructor Create empty Mapped flow
 */
public final class MappedFlow implements Flow {
    /**
     * Flow of input events
     */
    public final Flow upstream;
    /**
     * Presenter of manifest
     */
    public final GamePresenter mapper;

    public MappedFlow(Flow upstream, GamePresenter mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    /**
     * Collect result
     *
     * @param collector Instance of flow collector
     * @param continuation The suspending function continuation
     *
     * @return Built result
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Wraps the downstream collector in a ManifestStateEmitter bound to the presenter, so
        // upstream values reach the collector only through that emitter.
        Object await = upstream.collect(new ManifestStateEmitter(collector, this.mapper), continuation);
        // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends; any other result
        // means collection finished and is replaced by Unit.
        return await == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? await : Unit.INSTANCE;
    }
}
