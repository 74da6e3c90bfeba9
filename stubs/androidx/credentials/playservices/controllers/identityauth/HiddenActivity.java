// Stand-in for the credentials provider's sign-in screen, which is not rebuilt.
package androidx.credentials.playservices.controllers.identityauth;

import android.app.Activity;

public class HiddenActivity extends Activity {
}
