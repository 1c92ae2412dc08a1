package app.image

class CloseableDataSourceHolder : DataSourceProvider {

    private var consumer: a7.c_2<v6.a_2<n8.c_2>>? = null
    private var cancelled = false

    /**
     * Once cancelled, a new consumer is closed at once instead of stored.
     */
    override fun subscribe(consumer: a7.c_2<v6.a_2<n8.c_2>>): Unit = synchronized(this) {
        if (cancelled) {
            consumer.close()
        } else {
            this.consumer = consumer
        }
    }

    /**
     * Only the first call closes the current consumer. Later calls do nothing.
     */
    override fun cancel() = synchronized(this) {
        if (!cancelled) {
            cancelled = true
            consumer?.close()
        }
    }
}
