/*
 * Contract used by ReplayValue: open starts the sink, accept delivers a value, and getCount is
 * checked before delivery.
 */
package app.sink

interface ValueSink<Data> {

    fun open()

    fun accept(data: Data)

    fun getCount(): Int

}
