/*
 * Declares the callback type that receives an event's arguments as one variadic array of any
 * objects.
 */
package app.event.emitter;

/**
 * Names the listener type that socket events are handed to.
 */
public class EventEmitter {

    /**
     * Called with the arguments the event came with.
     */
    public interface EventListener {
        void onEvent(Object... args);
    }
}
