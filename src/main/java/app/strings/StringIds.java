/*
 * Two mutable string resource ids; stringB is one above stringA.
 */
package app.strings;

public final class StringIds {

  public static int stringA = 0x7F140879;

  public static int stringB = 0x7F14087A;

}
