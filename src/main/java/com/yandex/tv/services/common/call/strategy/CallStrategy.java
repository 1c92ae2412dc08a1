package com.yandex.tv.services.common.call.strategy;

/**
 * How calls to a service are made: attempts, back-off and concurrency.
 */
public interface CallStrategy {
}
