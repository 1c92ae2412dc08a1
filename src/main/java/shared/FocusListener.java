package shared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker annotation on types; it has no members and no behaviour.
 */
@Target(ElementType.TYPE)
public @interface FocusListener {
}
