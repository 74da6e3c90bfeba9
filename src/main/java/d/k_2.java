package d;

import f.h_2;

// The activity's result registry.
public final class k_2 extends h_2 {
}
