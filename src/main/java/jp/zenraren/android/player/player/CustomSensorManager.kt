/*
 * Watches the accelerometer and magnetometer while the activity is resumed, and releases a fixed
 * portrait or landscape request once the device is physically turned to match it. On resume it
 * registers for both sensors unless the skip condition holds, auto-rotation is off or it is
 * already registered; on pause it unregisters. Each reading updates the stored vector for its
 * sensor, and the pair yields a roll angle that is classed as landscape, portrait or neither. A
 * match with the requested orientation sets it to unspecified and stops the sensors.
 */
package jp.zenraren.android.player.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger
import orientation.OrientationSettings

class CustomSensorManager(
    private val activity: FragmentActivity,
    private val skipCondition: () -> Boolean // 自動回転判定をスキップする条件
) : SensorEventListener, LifecycleObserver {

    /**
     * Set by registerSensors even if neither sensor exists, and cleared by every unregister, so
     * each resume registers at most once.
     */
    private var registered = false // センサが ON / OFF 状態どちらか判定する用
    private var magnetometerRegistered =
        false // Magnetometer が登録済みか判定する用
    private var accelerometerRegistered =
        false // Accelerometer が登録済みか判定する際に利用する

    private val rotationMatrix = FloatArray(16) {
        0f
    } // See getRotationMatrix;
    private val remappedMatrix = FloatArray(16) { 0f }
    private val inclinationMatrix = FloatArray(16) { 0f }
    private val orientationAngles = FloatArray(3) { 0f }

    private val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Each event's values are cloned, so the stored vector is independent of the event's array;
     * both vectors start as zeros until their sensor first reports.
     */
    private var geomagneticValues =
        FloatArray(3) { 0f }
    private var gravityValues =
        FloatArray(3) { 0f }

    /**
     * Lifecycle で ON / OFF 制御できずに、明示的に破棄が必要な場合に直接 remove する
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onRemove(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onRegister() {

        // The skip condition is checked first, so nothing registers while it holds, even with
        // auto-rotation on.
        if (skipCondition()) {
            return
        }
        if (OrientationSettings.isAutoRotationEnabled(activity)) {
            if (!registered) {
                registerSensors()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onUnregister() {
        unregisterSensors()
    }

    fun registerSensors() {

        Logger.debug("Register SensorManager")

        // Every magnetometer and accelerometer found is registered at UI rate, and each flag is
        // set only when a sensor of that type exists.
        sensorManager.getSensorList(Sensor.TYPE_ALL).forEach { sensor ->
            if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                sensorManager.registerListener(
                    this,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
                magnetometerRegistered = true
            }
            if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                sensorManager.registerListener(
                    this,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
                accelerometerRegistered = true
            }
        }
        registered = true
    }

    private fun unregisterSensors() {
        // unregisterListener is called only if a sensor was registered, but registered is reset
        // either way so the next resume can register again.
        if (magnetometerRegistered || accelerometerRegistered) {
            sensorManager.unregisterListener(this)
            magnetometerRegistered = false
            accelerometerRegistered = false
        }
        registered = false

        Logger.debug("Unregister SensorManager")
    }

    override fun onSensorChanged(event: SensorEvent) {

        when (event.sensor.type) {
            Sensor.TYPE_MAGNETIC_FIELD ->
                geomagneticValues = event.values.clone()
            Sensor.TYPE_ACCELEROMETER ->
                gravityValues = event.values.clone()
        }

        geomagneticValues?.let { geomag ->
            gravityValues?.let { gv ->
                SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gv, geomag)
                // The rotation matrix is remapped with AXIS_X and AXIS_Z before azimuth, pitch and
                // roll are read into orientationAngles.
                SensorManager.remapCoordinateSystem(
                    rotationMatrix,
                    SensorManager.AXIS_X,
                    SensorManager.AXIS_Z,
                    remappedMatrix
                )
                SensorManager.getOrientation(remappedMatrix, orientationAngles)

                // Roll is floored to whole degrees, e.g. 0.5 rad gives 28.6 and then 28, and -0.5
                // rad gives -28.6 and then -29.
                val degrees =
                    Math.floor(Math.toDegrees(orientationAngles[2].toDouble())).toFloat()

                // 角度から 1 / 0 / -1 の判定値を求める
                val checkLandscapeAngle =
                    if ((-135f < degrees && degrees <= (-75f)) || (75f < degrees && degrees <= 135f)) {
                        1f
                    } else if ((-25f < degrees && degrees <= 25f) && degrees != 0f) {
                        0f
                    } else {
                        -1f
                    }

                if (!skipCondition()) { // スキップ条件に該当する時は処理をスキップ

                    // Only a fixed portrait or landscape request is acted on; for any other
                    // requested orientation the sensors keep running until pause.
                    when (activity.requestedOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> { // 横向き固定中に判定値が 1 になったら、画面の向きの固定を解除して、センサ取得を解除する
                            if (checkLandscapeAngle == 1f) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                                unregisterSensors()
                            }
                        }
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> { // 縦向き固定中に判定値が 0 になったら、画面の向きの固定を解除して、センサ取得を解除する
                            if (checkLandscapeAngle == 0f) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                                unregisterSensors()
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    companion object
}
