package ids

/** Ids of the actions in the dialog actions list, one per action spec. */
enum class DialogActionIds {
    IdOne,
    IdTwo,
    IdThree,
    IdFour,
    IdFive,
    IdSix,
    IdSeven,
    IdEight,
    IdNine,
}
