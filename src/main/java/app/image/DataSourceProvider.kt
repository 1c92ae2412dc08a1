package app.image

interface DataSourceProvider : ra0.d_2 {
    /**
     * cancel is inherited. CloseableDataSourceHolder closes the subscribed consumer when it is
     * called.
     */
    fun subscribe(subscriber: a7.c_2<v6.a_2<n8.c_2>>)
}
