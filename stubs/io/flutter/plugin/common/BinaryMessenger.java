// Stand-in for Flutter's BinaryMessenger, the link between the app and its Dart side. There is no
// Dart side here: send is how a caller plays it, and invoked lists what the app sent back.
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    public final List<MethodCall> invoked = new CopyOnWriteArrayList<>();

    // Sends call to the handler of channel, as the Dart side does; no handler answers notImplemented.
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }
}
