package metrics

import android.content.Context
import ru.rustore.sdk.executor.PoolExecutor
import ru.rustore.sdk.executor.TaskExecutor
import ru.rustore.sdk.metrics.internal.StatsUrlProvider

/**
 * The metrics SDK's objects, made once per process (the job service keeps the first in [instance]).
 */
class MetricsDependencies(context: Context) {

    internal val executor: TaskExecutor = PoolExecutor

    val metricsSender: MetricsSender = MetricsStorage(MetricsDatabase(context)).let { storage ->
        MetricsSender(storage, MetricsClient(StatsUrlProvider(MetricsConfig()), storage))
    }

    companion object {
        @Volatile
        var instance: MetricsDependencies? = null
    }
}
