package u1;

import java.util.BitSet;

// A listener, the flags of the events it was sent, whether it was sent any, and whether it was
// released.
public final class ListenerHolder {
    public final Object listener;
    public final Flags flags = new Flags();
    public boolean notified;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }

    public static final class Flags {
        public final BitSet set = new BitSet();

        public void add(int flag) {
            set.set(flag);
        }
    }
}
