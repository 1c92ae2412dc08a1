/*
 * Collects named tasks into before, main, after and cold-start groups and runs them. Before and
 * after tasks run one by one through the shared sequential timer. Main and cold-start tasks go to
 * an execution strategy from a lazily built ExecutionStrategyFactory. Each task is a FutureTask
 * whose callable first blocks on get() of every dependency, so ordering is enforced by waiting.
 * Failures go through reportFailure, and under LogAndFail they are rethrown as
 * ParallelTaskException.
 */
package com.vk.core.util.parallelrunner

import com.vk.core.concurrent.ThreadPools
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.parallelrunner.parallel.ExecutionStrategyFactory
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.core.util.parallelrunner.stat.tacker.TaskExecutorType
import com.vk.metrics.eventtracking.EventTracking
import com.vk.metrics.performance.appstart.IdleStateHandler
import com.vk.toggle.data.ToggleConfig
import common.DebugLog
import common.LazyFactory
import execution.TaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.FutureTask
import java.util.concurrent.RunnableFuture
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.core.Scheduler
import util.timing.ParallelTaskTimer
import util.timing.SequentialTaskTimer
import util.timing.TimedTask

/**
 * failOnError chooses LogAndFail over LogOnly for main, after and cold-start tasks. The three
 * providers are passed into the factory as functions and are not invoked here.
 */
class ParallelTaskRunner(
    private val failOnError: Boolean,
    private val dispatcherProvider: () -> Scheduler = {
        VkExecutors.computationScheduler()
    },
    private val forkJoinPoolProvider: () -> ForkJoinPool = {
        with(ThreadPools) { VkExecutors.createForkJoinPool() }
    },
    private val executorProvider: () -> ExecutorService = {
        with(ThreadPools) { VkExecutors.createExecutorService() }
    },
    private val flowableEnabled: Boolean = true,
    scheduledExecutorProvider: () -> ExecutorService = {
        VkExecutors.scheduledExecutor()
    }
) {

    private val beforeTasks: MutableList<Task> = mutableListOf()
    private val tasks: MutableList<Task> = mutableListOf()
    private val afterTasks: MutableList<Task> = mutableListOf()
    private val coldStartTasks: MutableList<Task> = mutableListOf()

    private val taskExecutor: TaskExecutor = TaskExecutor(scheduledExecutorProvider)
    // Used to run before and after tasks, and also returned by ExecutorSelector for every
    // non-parallel strategy.
    private val taskTracker: SequentialTaskTimer = SequentialTaskTimer(taskExecutor, flowableEnabled)

    // The factory is built on the first getParallelExecutor call, so nothing is created until a
    // non-empty task list is run.
    private val parallelExecutor: Lazy<ExecutionStrategyFactory> = LazyFactory.create {
        ExecutionStrategyFactory(
            getToggleConfig(),
            ExecutorSelector()::createExecutor,
            dispatcherProvider,
            forkJoinPoolProvider,
            executorProvider,
        )
    }

    init {
        // The callback is registered during construction. On a COLD start the cold-start tasks run
        // in parallel with cancelOnFailure false, unlike the main tasks in run, and other start
        // types do nothing.
        IdleStateHandler.addCallback {
            when (it) {
                IdleStateHandler.AppStartListener.StartType.COLD -> {
                    runTasks(
                        coldStartTasks,
                        parallel = true,
                        cancelOnFailure = false
                    )            }
                else -> {}
            }
        }
    }

    // The new task is added to each dependency's dependents list, but the dependencies themselves
    // are not added to coldStartTasks.
    fun addColdStartTask(task: TaskDescriptor) {
        val job = createTask(
            task,
            if (failOnError) {
                ErrorStrategy.LogAndFail
            } else {
                ErrorStrategy.LogOnly
            }
        )
        coldStartTasks.add(job)
        task.dependencies.forEach {
            it.getDependents().add(job)
        }
    }

    // After tasks get no dependents wiring, yet their callables still block on any dependencies
    // listed in the descriptor.
    fun addAfterTask(task: TaskDescriptor) {
        val job = createTask(
            task,
            if (failOnError) {
                ErrorStrategy.LogAndFail
            } else {
                ErrorStrategy.LogOnly
            }
        )
        afterTasks.add(job)
    }

    // Before tasks always use LogAndFail, whatever failOnError is.
    fun addBeforeTask(task: TaskDescriptor) {
        beforeTasks.add(createTask(task, ErrorStrategy.LogAndFail))
    }

    fun getParallelExecutor(): ExecutionStrategyFactory = parallelExecutor.value

    // The returned Task can be listed in later descriptors' dependencies, which is how the
    // dependency graph is built.
    fun addTask(task: TaskDescriptor): Task {
        val job = createTask(
            task,
            if (failOnError) {
                ErrorStrategy.LogAndFail
            } else {
                ErrorStrategy.LogOnly
            }
        )
        tasks.add(job)
        task.dependencies.forEach {
            it.getDependents().add(job)
        }
        return job
    }

    fun runTasks(
        tasks: List<Task>,
        parallel: Boolean,
        cancelOnFailure: Boolean,
    ) {
        // An empty list returns here, before the lazy factory is touched.
        if (tasks.isEmpty()) {
            return
        }
        val executionStrategy = getParallelExecutor().createStrategy(parallel)
        executionStrategy.run(tasks, cancelOnFailure)
    }

    // Order is fixed: before tasks in insertion order, then main tasks with cancelOnFailure true,
    // then after tasks, then taskExecutor.finish().
    fun run(parallel: Boolean) {
        beforeTasks.forEach {
            taskTracker.run(it, RunStep.Before)
        }

        runTasks(
            tasks,
            parallel,
            true,
        )
                afterTasks.forEach {
            taskTracker.run(it, RunStep.After)
        }

        taskExecutor.finish()
    }

    // Parallel descriptors get priority 2 and others get 1. The dependents list starts empty and
    // is filled when later tasks name this one as a dependency.
    fun createTask(task: TaskDescriptor, strategy: ErrorStrategy): Task = NamedTask(
        name = task.name,
        priority = if (task.parallel) {
            2
        } else {
            1
        },
        strategy = strategy,
        dependencies = task.dependencies,
        dependents = mutableListOf(),
        body = task.body
    )

    enum class ErrorStrategy {
        LogOnly, LogAndFail
    }

    private class NamedTask constructor(
        private val name: String,
        private val strategy: ErrorStrategy,
        private var priority: Int,
        private val dependents: MutableList<Task>,
        private val dependencies: List<Task>,
        private val body: () -> Unit,
    ) : FutureTask<Unit>(
        TaskCallable(name, strategy, dependencies, body)
    ), Task {

        private val started = AtomicBoolean()

        override fun getDependents(): MutableList<Task> {
            return dependents
        }

        override fun getName(): String = name

        /**
         * Identity is the name alone, so two tasks sharing a name compare equal and hash the same,
         * including for list contains checks.
         */
        override fun equals(other: Any?) = getName() == (other as? NamedTask)?.getName()

        override fun hashCode() = getName().hashCode()

        /**
         * Stores the failure and then rethrows it, so it propagates out of run() and is also
         * returned by get().
         */
        override fun setException(t: Throwable?) {
            // FutureTask.run calls this when the callable throws, which happens when reportFailure
            // rethrows under LogAndFail. Storing the failure first releases threads blocked in
            // get(), such as dependents, with an ExecutionException before the rethrow.
            super.setException(t)
            if (t != null) {
                throw t
            }
        }
    }

    class TaskCallable(
        private val name: String,
        private val strategy: ErrorStrategy,
        private val dependencies: List<Task>,
        private val body: () -> Unit,
    ) : Callable<Unit> {


        /**
         * If a dependency failed, its get() throws ExecutionException, the body is skipped, and
         * the failure is reported under this task's name. Under LogOnly the callable then returns
         * normally, so this future completes successfully even though its body never ran.
         */
        fun run() {
            try {
                if (dependencies.isNotEmpty()) {
                    dependencies.forEach {
                        it.get()
                    }
                }
                body()
            } catch (t: Throwable) {
                reportFailure(name, t, strategy)
            }
        }
        override fun call() {
            run()
        }
    }

    interface Task: RunnableFuture<Unit> {
        fun getDependents(): MutableList<Task>

        fun getName(): String
    }

    class TaskDescriptor constructor(
        val name: String,
        val parallel: Boolean,
        val dependencies: List<Task>,
        val body: () -> Unit
    ) {
        constructor(name: String, body: () -> Unit) : this(name, false, emptyList(), body)
    }

    private inner class ExecutorSelector {

        /**
         * Non-parallel requests share the sequential timer. Parallel requests each get a new
         * ParallelTaskTimer with 5000L and the requested parallelism, using the flowable executor
         * type.
         */
        fun createExecutor(parallelism: Int, parallel: Boolean): TimedTask {
            if (!parallel) {
                return taskTracker
            }

            getToggleConfig()

            // The third constructor parameter keeps its default value.
            return ParallelTaskTimer(
                5000L,
                parallelism,
                taskExecutor = taskExecutor,
                flowableEnabled = flowableEnabled,
                executorType = TaskExecutorType.FLOWABLE
            )
        }
    }

    private fun getToggleConfig(): ToggleConfig? = null

    companion object Companion {
        /**
         * Prints the stack trace, then joins the whole cause chain into one log line. For example,
         * a RuntimeException caused by an IOException logs both, separated by "||". The wrapping
         * exception is always sent to EventTracking and is thrown only under LogAndFail.
         */
        fun reportFailure(name: String, t: Throwable, strategy: ErrorStrategy) {
            t.printStackTrace()
            var cause: Throwable? = t
            val causes = mutableListOf<Throwable>()
            while (cause != null) {
                causes.add(cause)
                cause = cause.cause
            }
            DebugLog.log("Task $name failed: ${causes.joinToString("||")} ")
            val e = ParallelTaskException("Task failed: $name", t)
            EventTracking.logException(e)

            if (strategy == ErrorStrategy.LogAndFail) {
                throw e
            }
        }
    }
}
