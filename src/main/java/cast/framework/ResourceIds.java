/*
 * Holds one theme resource id, set once in a static initializer.
 */
package cast.framework;

public final class ResourceIds {
   public static final int themeResId;

   static {
      themeResId = 2132017464;
   }
}
