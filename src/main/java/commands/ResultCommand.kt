package commands

/**
 * A messenger engine command whose run yields a result of type [T]; the command object carries
 * the arguments of that run.
 */
abstract class ResultCommand<T>
