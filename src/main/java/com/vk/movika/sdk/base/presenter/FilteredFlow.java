package com.vk.movika.sdk.base.presenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Filtered flow
 *
 * @param upstream The upstream flow
 * @param mapper Instance of [GamePresenter] for mapping
 */
public final class FilteredFlow implements Flow {
    /**
     * Filtered source of the flow
     */
    public final Flow upstream;
    /**
     * Presenter of mapping
     */
    public final GamePresenter mapper;

    /**
     * Only a MappedFlow is accepted as upstream, so this stage always runs on the output of the
     * manifest mapping stage.
     */
    public FilteredFlow(MappedFlow upstream, GamePresenter mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    /**
     * Collect result of flow
     *
     * @param collector Current instance of collector
     * @param continuation The function continuation
     *
     * @return The collected result
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Wraps the collector in an IntentActionMapper bound to the same presenter.
        Object await = upstream.collect(new IntentActionMapper(collector, this.mapper), continuation);
        // The suspension marker is returned as is so the caller suspends; any finished result
        // becomes Unit.
        return await == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? await : Unit.INSTANCE;
    }
}
