package reef.info

import com.vk.elsalio.dto.network.ReefNetworkType

/**
 * One radio cell as seen by the device. Active cells are in use now; an inactive copy reports
 * that a cell was left.
 */
data class CellInfo2(
    val networkType: ReefNetworkType,
    val registered: Boolean,
    val cellId: Long,
    val areaCode: Int,
    val channel: Int,
    val operatorName: String?,
    val rssi: Int?,
    val rsrp: Int?,
    val rsrq: Int?,
    val snr: Int?,
    val cqi: Int?,
    val timestamp: Long,
    val isActive: Boolean = true,
) {
    /** The serving cell is the one the device is registered with. */
    val isPrimary: Boolean
        get() = registered

    fun asActive(): CellInfo2 = copy(isActive = true)

    fun asInactive(): CellInfo2 = copy(isActive = false, timestamp = System.currentTimeMillis())

    /** True when other is another cell: its type, id or area code differs. */
    fun differsFrom(other: CellInfo2): Boolean =
        networkType != other.networkType || cellId != other.cellId || areaCode != other.areaCode

    /** Takes the signal values and time of a newer reading of the cell. */
    fun withCell(cell: CellInfo2): CellInfo2 = copy(
        registered = cell.registered,
        rssi = cell.rssi,
        rsrp = cell.rsrp,
        rsrq = cell.rsrq,
        snr = cell.snr,
        cqi = cell.cqi,
        timestamp = cell.timestamp,
    )
}
