package dynamic.loader

/**
 * The entry point a dynamically delivered native library is started through.
 */
interface DynamicLibConstants
