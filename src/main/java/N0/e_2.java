package N0;

import O0.g_2;

// Receives the error of a request.
public interface e_2 {
    void onError(g_2 error);
}
