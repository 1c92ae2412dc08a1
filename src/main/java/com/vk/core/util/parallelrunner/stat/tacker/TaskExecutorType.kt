package com.vk.core.util.parallelrunner.stat.tacker

/**
 * How a group of start-up tasks is executed; value is the label in the timing reports.
 */
enum class TaskExecutorType(val value: String) {
    SEQUENTIAL("sequential"),
    FLOWABLE("flowable");
}
