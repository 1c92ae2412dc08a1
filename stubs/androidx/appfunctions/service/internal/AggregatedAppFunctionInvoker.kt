/*
 * Stand-in for androidx.appfunctions' AggregatedAppFunctionInvoker (androidx.appfunctions:appfunctions-service,
 * served by Google's repository only): the base of the generated invoker of an app's functions.
 */
package androidx.appfunctions.service.internal

abstract class AggregatedAppFunctionInvoker
