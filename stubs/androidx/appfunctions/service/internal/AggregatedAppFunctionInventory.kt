/*
 * Stand-in for androidx.appfunctions' AggregatedAppFunctionInventory (androidx.appfunctions:appfunctions-service,
 * served by Google's repository only): the base of the generated inventory of an app's functions.
 */
package androidx.appfunctions.service.internal

abstract class AggregatedAppFunctionInventory
