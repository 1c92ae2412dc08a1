package reef.proto

/**
 * The radio technology of a network, written by its number.
 */
enum class ReefNetworkTypeProto : ReefEnum {
    UNKNOWN,
    OTHER,
    WIFI,
    EDGE,
    GPRS,
    LTE,
    EHRPD,
    HSDPA,
    HSUPA,
    CDMA,
    CDMAEVDORev0,
    CDMAEVDORevA,
    CDMAEVDORevB,
    WcdmaUmts;

    override val number: Int
        get() = ordinal
}
