/*
 * Routes each call on the "app" channel to a media or proximity helper by method name and answers
 * through the call's result, with notImplemented for any other name. One ear-speaker controller is
 * made each time the engine is configured and shared by the start and stop branches, which
 * register and unregister it as the proximity listener.
 */
package app

import android.hardware.SensorManager

import app.media.DisplayCapabilities
import app.media.MediaSaver
import app.proximity.EarSpeakerController
import app.runner.PluginTask

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The app's start: one channel, "app", on which the Dart side reaches the Android parts.
 */
class MainActivity : FlutterActivity() {

  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    super.configureFlutterEngine(flutterEngine)
    val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "app")
    val controller = EarSpeakerController(this, channel)
    channel.setMethodCallHandler { call, result ->
      when (call.method) {
        "saveFileToGallery" -> try {
          // Each argument is passed as read, so a missing one arrives as null and any exception it
          // leads to is reported below.
          result.success(MediaSaver.saveFileToGallery(this, call.argument("path"), call.argument("filename"),
              call.argument("mime"), call.argument("kind")))
        } catch (e: Exception) {
          result.error("saveFileToGallery", e.message, null)
        }
        // Thumbnails are made off the main thread; the task answers on it.
        "videoThumbnail" -> Thread(PluginTask(call.argument<Int>("maxDim")!!, PluginTask.THUMBNAIL_TASK,
            call.argument<String>("path"), result)).start()
        "supportsHdr" -> result.success(DisplayCapabilities.supportsHdr(this))
        "startProximity" -> {
          // A missing or null earMode counts as false, since only an explicit true passes the
          // equality check.
          controller.earMode = call.argument<Boolean>("earMode") == true
          controller.active = true
          controller.sensorManager.registerListener(controller, controller.proximitySensor,
              SensorManager.SENSOR_DELAY_NORMAL)
          result.success(null)
        }
        "stopProximity" -> {
          controller.sensorManager.unregisterListener(controller)
          controller.active = false
          if (controller.lastNear) controller.setEarpiece(false)
          result.success(null)
        }
        else -> result.notImplemented()
      }
    }
  }
}
