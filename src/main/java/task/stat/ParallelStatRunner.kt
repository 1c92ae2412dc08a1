package task.stat

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.core.util.parallelrunner.stat.tacker.TaskExecutorType
import java.util.concurrent.atomic.AtomicLong
import app.metrics.TaskExecutionMetrics
import app.metrics.TaskMetricsLogger

internal class ParallelStatRunner(
    budget: Long, // Общий бюджет на исполнение всех параллельных задач
    tasksCount: Int, // Общее количество задач
    workers: Int = Runtime.getRuntime().availableProcessors() * 2 - 1, // Количество параллельных тасков в пуле
    private val statListener: TaskMetricsLogger,
    private val enabled: Boolean,
    private val executorType: TaskExecutorType
) : TaskRunStep {

    // Если кол-во задач превышает кол-во воркеров, то общий бюджет умножается на количество воркеров
    private val commonBudget = AtomicLong(if (tasksCount > workers) budget * workers else budget)

    // Если кол-во тасков превышает кол-во потоков, то считаем лимит с учетом воркеров. Иначе будет бюджет на одну задачу
    // Используется только для записи "underperformed" меток, на само исполнение не влияет
    private val taskLimit = if (tasksCount > workers) (budget * workers) / tasksCount else budget

    override fun runTask(task: ParallelTaskRunner.k_2, step: RunStep) {
        if (enabled.not()) {
            task.run()
            return
        }

        val time = System.currentTimeMillis()
        task.run()
        val timeEnd = System.currentTimeMillis()
        val spent = timeEnd - time

        // Shared across worker threads. addAndGet returns the value after this task's subtraction,
        // so each task sees what remains after itself. The result can go below zero.
        val remainingTime = commonBudget.addAndGet(-spent)

        // outOfTime reflects the shared budget; underperformed compares only this task with
        // taskLimit.
        val executionMetrics = TaskExecutionMetrics(
            spendMs = spent.toInt(),
            remainingMS = remainingTime.toInt(),
            outOfTime = remainingTime <= 0,
            underperformed = spent > taskLimit,
            taskName = task.name,
            step = step.c(),
            taskExecutionThread = "parallel",
            executorType = executorType.c(),
        )

        // Not reached if task.run() throws, and then the budget is not charged either.
        statListener.register(executionMetrics)
    }
}
