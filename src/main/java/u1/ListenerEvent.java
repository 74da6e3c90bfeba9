package u1;

// An event handed to each listener.
public interface ListenerEvent {
    void invoke(Object listener);
}
