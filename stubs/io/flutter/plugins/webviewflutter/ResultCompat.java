// Stand-in for the web view plugin's ResultCompat: the Dart side's answer, or null.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat {
    private final Object value;

    public ResultCompat(Object value) {
        this.value = value;
    }

    public Object getOrNull() {
        return value;
    }
}
