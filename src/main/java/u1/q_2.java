package u1;

import java.util.BitSet;

// A listener, the flags of the events it was sent (b), whether it was sent any (c), and whether it
// was released (d).
public final class q_2 {
    public final Object a;
    public final Flags b = new Flags();
    public boolean c;
    public boolean d;

    public q_2(Object a) {
        this.a = a;
    }

    public static final class Flags {
        public final BitSet set = new BitSet();

        public void a(int flag) {
            set.set(flag);
        }
    }
}
