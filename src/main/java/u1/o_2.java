package u1;

// An event handed to each listener.
public interface o_2 {
    void b(Object listener);
}
