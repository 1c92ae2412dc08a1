/*
 * Holds one Fresco DataSource so that it is closed on cancel, even when cancel comes before
 * subscribe. Both methods lock on the instance, so they never interleave.
 */
package app.image

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage

class CloseableDataSourceHolder : DataSourceProvider {

    private var consumer: DataSource<CloseableReference<CloseableImage>>? = null
    private var cancelled = false

    override fun subscribe(consumer: DataSource<CloseableReference<CloseableImage>>): Unit = synchronized(this) {
        // A source subscribed after cancellation is closed at once instead of being stored.
        if (cancelled) {
            consumer.close()
        } else {
            this.consumer = consumer
        }
    }

    override fun cancel() = synchronized(this) {
        if (!cancelled) {
            cancelled = true
            consumer?.close()
        }
    }
}
