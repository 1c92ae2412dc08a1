/*
 * Lists run phases, each paired with a lowercase string value.
 */
package com.vk.core.util.parallelrunner.stat.tacker

enum class RunStep(val value: String) {
    Before("before"),
    After("after"),
    Parallel("parallel"),
    AfterColdStart("after_cold_start");
}
