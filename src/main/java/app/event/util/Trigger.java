/*
 * A single-method callback taking no arguments and returning no result.
 */
package app.event.util;

public interface Trigger {
    void invoke();
}
