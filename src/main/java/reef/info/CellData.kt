package reef.info

/** The mobile country and network codes of one SIM. */
data class CellData(
    val mcc: String?,
    val mnc: String?,
)
