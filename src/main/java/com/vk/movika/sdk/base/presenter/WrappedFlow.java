package com.vk.movika.sdk.base.presenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that passes the upstream through [NonEmptyActionsCollector]
 *
 * @param upstream The upstream flow
 */
public final class WrappedFlow implements Flow {
    /**
     * Upstream of collecting
     */
    public final Flow upstream;

    public WrappedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    /**
     * Collect result of [upstream]
     *
     * @param collector Instance of [FlowCollector]
     * @param continuation The suspending function continuation
     *
     * @return The collected result
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every upstream value reaches the downstream collector only through a
        // NonEmptyActionsCollector.
        Object await = upstream.collect(new NonEmptyActionsCollector(collector), continuation);
        // The suspension marker is passed back unchanged so the caller suspends; otherwise
        // collection is complete and Unit is returned.
        return await == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? await : Unit.INSTANCE;
    }
}
