/*
 * Callback that receives an event's time and its duration.
 */
package unnamed;

public interface TimedEventListener {
    void onEvent(long time, int duration);
}
