// Stand-in for the web view plugin's chrome client: answers a JavaScript prompt with the Dart
// side's text.
package io.flutter.plugins.webviewflutter;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

public final class WebChromeClientProxyApi {
    public static class WebChromeClientImpl extends WebChromeClient {
        // Confirms the prompt with the returned text, or cancels it when there is none.
        public static Object j(WebChromeClientImpl client, JsPromptResult prompt, ResultCompat result) {
            Object text = result.getOrNull();
            if (text != null) {
                prompt.confirm((String) text);
            } else {
                prompt.cancel();
            }
            return null;
        }
    }
}
