package actions

/**
 * What a purchase dialog reports back: a failure, or the user's pick of a recommended action.
 */
sealed class MenuAction {
    object Success : MenuAction()

    object Failure : MenuAction()

    object RecommendationAction : MenuAction()
}
