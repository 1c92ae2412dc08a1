/*
 * Abstract unit of work; subclasses supply the body of run.
 */
package cast.framework;

public abstract class SessionOperation {
   public abstract void run();
}
