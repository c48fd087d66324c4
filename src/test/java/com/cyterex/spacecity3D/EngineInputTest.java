/*
 * Drives a wallpaper engine through its binder and checks which scene messages the service's input
 * handling sends. Wallpaper offsets, touches, accelerometer readings and battery broadcasts are
 * fed in through WallpaperHost's helpers. Each input is followed by idling the main looper so the
 * posted work runs, and the messages logged since clearSent are compared with the expected lines.
 * Settings are switched through the shared preferences between steps, and the tests expect the
 * running service to follow each change without a restart.
 */
package com.cyterex.spacecity3D;

import static com.cyterex.spacecity3D.WallpaperHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperEngine;
import android.view.IWindow;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineInputTest
{
    /**
     * Reaches the engine's window by reflection and dispatches a horizontal offset x with a step
     * of 0.25 and no vertical offset, then idles so the engine handles it.
     */
    private static void offsets(IWallpaperEngine engine, float x) throws RemoteException
    {
        IWindow window = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "mEngine"), "mWindow");
        window.dispatchWallpaperOffsets(x, 0f, 0.25f, 0f, 1f, false);
        idle();
    }

    /**
     * Stamps the event with the current uptime as both down time and event time, and idles so the
     * engine handles it before the caller reads the log.
     */
    private static void touch(IWallpaperEngine engine, int action, float x, float y) throws RemoteException
    {
        long now = SystemClock.uptimeMillis();
        engine.dispatchPointer(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void homeScreenSwipeMovesTheCameraOnlyWhenNothingElseSteersIt() throws Exception
    {
        LiveWallpaperService service = startService();
        IWallpaperEngine engine = attachVisible(service);
        clearSent();
        // An offset of 0.5 maps onto the middle of the camera's 0..10 range: 0.5 times 10 gives
        // 5.0.
        offsets(engine, 0.5f);
        assertEquals(List.of("MAIN.SetCameraPosition(5.0)"), sent());

        // Each of these settings takes the camera away from the launcher's offsets, so with any
        // one on, a move to 0.75, which would give 7.5, must send nothing; the key is reset before
        // the next round so only one is on at a time.
        for (String key : new String[] {"simulation", "movecam", "accelerometer"})
        {
            prefs().edit().putBoolean(key, true).commit();
            clearSent();
            offsets(engine, 0.75f);
            assertEquals(key, List.of(), sent());
            prefs().edit().putBoolean(key, false).commit();
        }

        // A preview engine follows no offsets, even when shown.
        IWallpaperEngine preview = attach(service, true);
        preview.setVisibility(true);
        idle();
        clearSent();
        offsets(preview, 0.5f);
        assertEquals(List.of(), sent());
    }

    @Test
    public void swipeEmulationTurnsADragOnTheWallpaperIntoCameraMoves() throws Exception
    {
        // With simulation on, launcher offsets are ignored, as the first test checks, so only the
        // drag moves the camera.
        prefs().edit().putBoolean("simulation", true).commit();
        IWallpaperEngine engine = attachVisible(startService());
        clearSent();
        offsets(engine, 0.5f);
        // The down sends only the touch position, with x and y joined by '!', and the camera
        // starts from 5.0; each move then scrolls by the 50 pixels since the last event.
        touch(engine, MotionEvent.ACTION_DOWN, 200f, 300f);
        touch(engine, MotionEvent.ACTION_MOVE, 150f, 300f);
        touch(engine, MotionEvent.ACTION_MOVE, 100f, 300f);
        // The default screen is 320 pixels wide: each 50 pixels to the left move the camera by 1.5625.
        assertEquals(List.of("MAIN.OnTouch(200.0!300.0)", "MAIN.SetCameraPosition(6.5625)",
                "MAIN.SetCameraPosition(8.125)"), sent());
    }

    @Test
    public void touchDownSendsItsPositionWhileDatesIsOn() throws Exception
    {
        IWallpaperEngine engine = attachVisible(startService());
        clearSent();
        // The dates setting is on by default, so the down is reported; the up that follows sends
        // nothing.
        touch(engine, MotionEvent.ACTION_DOWN, 120f, 300.5f);
        touch(engine, MotionEvent.ACTION_UP, 120f, 300.5f);
        assertEquals(List.of("MAIN.OnTouch(120.0!300.5)"), sent());

        prefs().edit().putBoolean("dates", false).commit();
        clearSent();
        touch(engine, MotionEvent.ACTION_DOWN, 120f, 300.5f);
        assertEquals(List.of(), sent());
    }

    @Test
    public void accelerometerSteersTheCameraWithinItsRange() throws Exception
    {
        // An accelerometer is added before the service starts so the service finds one to listen
        // to.
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(sensor);
        prefs().edit().putBoolean("accelerometer", true).commit();
        LiveWallpaperService service = startService();
        attach(service, false);

        // A pull of 2 on x moves the camera from 5.0 to 5.3; the same reading again is expected to
        // send nothing, and so is a pull of 60.
        assertEquals(List.of("MAIN.SetCameraPosition(5.3)"), tilt(sensorManager, sensor, 2f));
        assertEquals(List.of(), tilt(sensorManager, sensor, 2f));
        assertEquals(List.of(), tilt(sensorManager, sensor, 60f));
        // With auto movement on, tilting is ignored even though the accelerometer setting stays
        // on.
        prefs().edit().putBoolean("movecam", true).commit();
        assertEquals(List.of(), tilt(sensorManager, sensor, -2f));

        // Turning the setting off unregisters the service as a sensor listener, and turning it on
        // registers it again, with no restart of the service.
        prefs().edit().putBoolean("accelerometer", false).commit();
        assertFalse(shadowOf(sensorManager).hasListener(service));
        prefs().edit().putBoolean("accelerometer", true).commit();
        assertTrue(shadowOf(sensorManager).hasListener(service));
    }

    /**
     * Clears the log, delivers one accelerometer reading with the given x and gravity on z, and
     * returns what the scene was sent; the shadow hands the event to the listeners directly, so no
     * idle is needed.
     */
    private static List<String> tilt(SensorManager sensorManager, Sensor sensor, float ax)
    {
        clearSent();
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {ax, 0f, 9.8f}).build());
        return sent();
    }

    @Test
    public void batteryLevelReachesTheSceneWhileBatteryIsOn() throws Exception
    {
        // With the battery setting on, the level extra of a battery broadcast is passed to the
        // scene unchanged.
        prefs().edit().putBoolean("battery", true).commit();
        attach(startService(), false);
        Intent level = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42);
        clearSent();
        RuntimeEnvironment.getApplication().sendBroadcast(level);
        idle();
        assertEquals(List.of("MAIN.GetBatteryLevel(42)"), sent());

        // Once the setting is off, the same broadcast sends nothing.
        prefs().edit().putBoolean("battery", false).commit();
        clearSent();
        RuntimeEnvironment.getApplication().sendBroadcast(level);
        idle();
        assertEquals(List.of(), sent());
    }
}
