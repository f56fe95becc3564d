/*
 * Holds a type and the varargs passed to the constructor; with no arguments, args is an empty
 * array, not null.
 */
package unnamed;

/**
 * The one event posted on the event bus: a type and the arguments that type carries.
 */
public class EventMessage {
    public final EventType type;
    public final Object[] args;

    public EventMessage(EventType type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
