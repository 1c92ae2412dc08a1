package actions

/**
 * The dialog actions that the ActionSpec* and ActionItemConfig* setups register.
 */
enum class ActionType {
    ActionTypeB0,
    ActionTypeD,
    ActionTypeE,
    ActionTypeF,
    ActionTypeI,
    ActionTypeP,
    ActionTypeT,
    ActionTypeU,
    ActionTypeV,
    ActionTypeZ,
    ConfigOne,
    ConfigTwo,
    ConfigThree,
    ConfigFour,
    ConfigFive,
    ConfigSix,
    ConfigSeven,
    ConfigEight,
    ConfigNine,
    ConfigTen,
    ConfigEleven,
}
