/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.vk.metrics.performance.utils;

public final class PerformanceUtilsOne {

}
