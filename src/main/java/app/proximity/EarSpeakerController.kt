/*
 * Switches call audio to the phone's earpiece when the proximity sensor reports something near,
 * and back when it clears, telling Flutter each time through an "ear" method call. The sensor
 * callback acts only when the near state flips. setEarpiece refuses the switch to earpiece while a
 * headset or Bluetooth output is attached. In earMode only a proximity screen-off wake lock
 * follows the sensor, and audio routing is left alone.
 */
package app.proximity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager

import io.flutter.plugin.common.MethodChannel

import kotlin.math.min

class EarSpeakerController(context: Context, val channel: MethodChannel) :
    SensorEventListener {

  val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
  val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
  val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
  var wakeLock: PowerManager.WakeLock? = null
  var active = false
  var lastNear = false
  var earMode = false

  override fun onSensorChanged(event: SensorEvent) {
    val sensor = proximitySensor ?: return
    // Near means a reading below 5 or the sensor's maximum range, whichever is lower; a sensor
    // reporting 1.0 for far and 0 for near gets threshold 1.0, so 0 counts as near.
    val threshold = min(5.0f, sensor.maximumRange)
    val near = event.values[0] < threshold

    // Because the headset check returns before lastNear is set, every later near reading retries
    // the switch while a headset stays connected.
    if (near != lastNear) setEarpiece(near)
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

  fun setEarpiece(restore: Boolean) {
    // Only a switch to earpiece outside earMode can be vetoed; then nothing changes and Flutter is
    // not told. A failure while listing devices lets the switch go ahead.
    if (!earMode && restore) {
      try {
        val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (device in outputs) {

          if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
              device.type == AudioDeviceInfo.TYPE_USB_HEADSET ||
              (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                  device.type == AudioDeviceInfo.TYPE_BLE_HEADSET)
          ) return
        }
      } catch (_: Exception) {
      }
    }

    lastNear = restore
    if (earMode) {
      // Ear mode: only the proximity screen-off wake lock follows the sensor.
      try {
        if (restore) {
          if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            if (wakeLock == null) {
              @Suppress("DEPRECATION")
              wakeLock = powerManager.newWakeLock(
                  PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "demoapp:ear"
              )
            }
            // The timed acquire lapses after 14,400,000 ms, four hours, even if release never
            // comes.
            if (wakeLock?.isHeld != true) wakeLock?.acquire(14_400_000L)
          }
        } else if (wakeLock?.isHeld == true) {
          wakeLock?.release()
        }
      } catch (_: Exception) {
      }
      // Flutter hears the new state even if the wake lock calls threw, since those exceptions are
      // swallowed.
      channel.invokeMethod("ear", restore)
      return
    }

    try {
      if (restore) {
        // Route voice output to the built-in earpiece and let the proximity sensor turn the screen off.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          val comm = audioManager.availableCommunicationDevices
          val builtin = comm.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
          // If no built-in earpiece is listed, only the communication mode changes.
          if (builtin != null) audioManager.setCommunicationDevice(builtin)
        } else {
          @Suppress("DEPRECATION")
          audioManager.isSpeakerphoneOn = false
        }
        if (powerManager.isWakeLockLevelSupported(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
            )
        ) {
          if (wakeLock == null) {
            @Suppress("DEPRECATION")
            wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "demoapp:ear"
            )
          }
          // Outside ear mode the lock times out after 600,000 ms, ten minutes.
          if (wakeLock?.isHeld != true) wakeLock?.acquire(600_000L)
        }
      } else {
        // Back to normal audio routing and release the wake lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          // Clears the earpiece choice made in the S branch before the mode returns to normal.
          audioManager.clearCommunicationDevice()
        }
        audioManager.mode = AudioManager.MODE_NORMAL
        if (wakeLock?.isHeld == true) wakeLock?.release()
      }
    } catch (_: Exception) {
    }

    // Sent whatever happened above, because routing failures are swallowed.
    channel.invokeMethod("ear", restore)
  }
}
