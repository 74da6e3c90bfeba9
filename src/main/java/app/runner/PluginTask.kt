/*
 * Packs several kinds of deferred work into one Runnable whose meaning depends on taskType, with
 * number, owner and data reinterpreted for each type and cast back inside run. The work covers
 * forwarding a value to a dispatch target, making a JPEG thumbnail of a video frame for a Flutter
 * result, sending activity results or a failed intent-sender launch to a result registry,
 * notifying listener holders, and delivering converted pending data. Each type must be paired with
 * the matching owner and data classes, or the cast fails with a ClassCastException when the task
 * runs.
 */
package app.runner

import C.PendingData

import J.DispatchOwner

import L2.DispatchTarget

import P.DeliveryTarget

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.math.max
import kotlin.math.min

import u1.ListenerEvent
import u1.ListenerHolder

import d.ComponentActivityResultRegistry
import f.ActivityResultCallback
import f.ActivityResultRegistry
import E1.SynchronousResult

class PluginTask(val number: Int, val taskType: Int, val owner: Any?, val data: Any?) : Runnable {

  companion object {
    const val DISPATCH_TASK = 0
    const val THUMBNAIL_TASK = 1
    const val RESULT_TASK = 2
    const val SEND_INTENT_FAILED_TASK = 3
    const val LISTENER_TASK = 4
    const val DELIVER_TASK = 5
  }

  // The second argument is not used by the task.
  constructor(owner: DeliveryTarget, c: z.DataConverter, p: PendingData, number: Int) :
      this(number, DELIVER_TASK, owner, p)

  override fun run() {
    when (taskType) {
      // owner's target receives number and data unchanged.
      DISPATCH_TASK -> ((owner as DispatchOwner).target as DispatchTarget).receive(number, data)
      THUMBNAIL_TASK -> {
        // Here owner carries the video path, data the Flutter result, and number the longest
        // allowed side in pixels.
        val path = owner as String?
        val target = data as MethodChannel.Result
        val maxDim = number
        val retriever = MediaMetadataRetriever()
        try {
          retriever.setDataSource(path)
          // Asks for the sync frame nearest 300,000 microseconds, 0.3 s in, then falls back to the
          // retriever's default frame.
          var bitmap = retriever.getFrameAtTime(300000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
          if (bitmap == null) { // Fallback
            bitmap = retriever.getFrameAtTime()
          }
          if (bitmap == null) {
            // Each outcome answers the Flutter result once on the main looper, with null when
            // there is no frame or an exception occurs.
            Handler(Looper.getMainLooper()).post {
              target.success(null)
            }
          } else {
            val longestSide = max(bitmap.width, bitmap.height)
            // The scale only shrinks: with maxDim 200, a 1920x1080 frame gets scale 200/1920 ≈
            // 0.104, giving 200x112, while a smaller frame keeps scale 1.
            val scale = min(1.0f, maxDim.toFloat() / longestSide)
            // max(1, …) keeps a very thin frame from scaling to a zero side, which
            // createScaledBitmap rejects.
            val destWidth = max(1, (bitmap.width * scale).toInt())
            val destHeight = max(1, (bitmap.height * scale).toInt())
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true)
            val stream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
            val bytes = stream.toByteArray()
            // Go back to Flutter/Main thread
            Handler(Looper.getMainLooper()).post {
              target.success(bytes)
            }
          }
        } catch (_: Exception) {
          Handler(Looper.getMainLooper()).post {
            target.success(null)
          }
        } finally {
          // Release errors are ignored so they cannot disturb the reply already posted.
          try { retriever.release() } catch (_: Exception) {}
        }
      }
      RESULT_TASK -> dispatchResult(owner as ComponentActivityResultRegistry, data, number)
      SEND_INTENT_FAILED_TASK -> dispatchSendIntentException(owner as Any, data, number)
      LISTENER_TASK -> {
        @Suppress("UNCHECKED_CAST")
        val listeners = owner as CopyOnWriteArraySet<ListenerHolder>
        val event = data as ListenerEvent
        for (holder in listeners) {
          // Released holders are skipped.
          if (!holder.released) {
            // -1 means no flag is added; the holder is still marked and passed to the event.
            if (number != -1) {
              // The flag is added before the event runs, so the listener can see it during the
              // callback.
              holder.flags.add(number)
            }
            holder.notified = true
            event.invoke(holder.listener)
          }
        }
      }
      else -> (owner as DeliveryTarget).deliver(z.DataConverter.convert(data as PendingData), number)
    }
  }

  // Reports a failed intent sender launch as an activity result.
  private fun dispatchSendIntentException(registry: Any, result: Any?, requestCode: Int) {

    // resultCode 0 is Activity.RESULT_CANCELED, so the launch reads as cancelled with the
    // exception attached under the contract's extra.
    val action = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
    val intent = Intent(action)
        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", result as IntentSender.SendIntentException?)
    (registry as ComponentActivityResultRegistry).dispatchResult(requestCode, 0, intent)
  }

  // Hands the result to the registered callback, or keeps it pending when none is registered.
  private fun dispatchResult(registry: ActivityResultRegistry, result: Any?, requestCode: Int) {
    val value = (result as SynchronousResult).value
    val key = registry.requestCodeToKey[requestCode]
    // Unknown request codes are dropped with no effect.
    if (key == null) return
    val info = registry.keyToCallback[key]
    @Suppress("UNCHECKED_CAST")
    val callback = info?.callback as ActivityResultCallback<Any?>?
    if (callback == null) {
      // The unparsed entry is dropped and the parsed value is kept under the same key instead.
      registry.pendingResults.remove(key)
      registry.parsedPendingResults[key] = value
      return
    }
    // launchedKeys.remove succeeds only once per key, so the callback fires at most once.
    if (registry.launchedKeys.remove(key)) callback.onActivityResult(value)
  }

}
