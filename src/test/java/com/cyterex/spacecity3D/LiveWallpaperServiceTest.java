/*
 * Checks the service's lifecycle and the settings it pushes to the scene. Starting the service
 * creates the player and registers an accelerometer listener and a battery receiver; destroying it
 * quits the player and drops the listener. Each engine start and each settings change sends the
 * same 13 settings messages in a fixed order. Until the purchased flag is set, some chosen
 * settings are replaced by fixed values. Hiding and showing an engine pauses and resumes the
 * player.
 */
package com.cyterex.spacecity3D;

import static com.cyterex.spacecity3D.WallpaperHost.*;
import static java.util.Collections.frequency;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.IWallpaperEngine;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest
{
    @Test
    public void startsListeningAndQuitsThePlayerOnDestroy()
    {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        LiveWallpaperService service = startService();
        assertEquals(List.of("create"), sent());
        assertTrue(shadowOf(sensorManager).hasListener(service));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));

        // A settings change after destroy must send nothing, since the log is expected to hold
        // only the create and the quit.
        service.onDestroy();
        prefs().edit().putString("lumin", "3").commit();
        assertEquals(List.of("create", "quit"), sent());
        assertFalse(shadowOf(sensorManager).hasListener(service));
    }

    @Test
    public void engineStartWithoutPurchaseForcesPremiumSettings() throws Exception
    {
        // Without the purchased flag, the chosen camera 3 and grayscale are overridden: the scene
        // gets camera 1, lumin 2 and grayscale off.
        prefs().edit().putString("camera", "3").putBoolean("grayscale", true).putBoolean("battery", true).commit();
        attach(startService(), false);
        // Index 0 is the player's create, so the 13 messages after it are the settings pushed when
        // the engine starts.
        assertEquals(Arrays.asList("MAIN.SetAutoMovement(false)", "MAIN.SwitchCamera(1)",
                "MAIN.ShowLightLine(false)", "MAIN.ShowFlares(false)", "MAIN.SetLumin(2)",
                "MAIN.SetGrayscaleEnabled(false)", "MAIN.HideBattery(false)", "MAIN.SetShowClock(true)",
                "MAIN.SetGlow(true)", "MAIN.SetShakeEnabled(true)", "MAIN.ShowSpaceShips(false)",
                "MAIN.SetAutoChange(false)", "MAIN.HideWeather(false)"), sent().subList(1, 14));
    }

    @Test
    public void engineStartWhenPurchasedSendsTheChosenSettings() throws Exception
    {
        // With the flag set, camera 3, lumin 1 and grayscale reach the scene as chosen, and
        // battery on now sends HideBattery(true) where the unpurchased run sent false.
        prefs().edit().putBoolean("purchased", true).putString("camera", "3").putString("lumin", "1")
                .putBoolean("flux", false).putBoolean("grayscale", true).putBoolean("battery", true)
                .putBoolean("autotimedate", true).putBoolean("dates", false).commit();
        attach(startService(), false);
        assertEquals(Arrays.asList("MAIN.SetAutoMovement(false)", "MAIN.SwitchCamera(3)",
                "MAIN.ShowLightLine(false)", "MAIN.ShowFlares(false)", "MAIN.SetLumin(1)",
                "MAIN.SetGrayscaleEnabled(true)", "MAIN.HideBattery(true)", "MAIN.SetShowClock(true)",
                "MAIN.SetGlow(true)", "MAIN.SetShakeEnabled(true)", "MAIN.ShowSpaceShips(false)",
                "MAIN.SetAutoChange(false)", "MAIN.HideWeather(false)"), sent().subList(1, 14));
    }

    @Test
    public void anySettingsChangePushesAllSettingsAgain()
    {
        startService();
        clearSent();
        prefs().edit().putString("lumin", "3").commit();
        idle();
        // One changed key resends all 13 settings, not just the lumin.
        assertEquals(13, sent().size());
        assertTrue(sent().contains("MAIN.SetLumin(3)"));
    }

    @Test
    public void visibilityResumesAndPausesThePlayerAndRestartsLightsOncePerEngine() throws Exception
    {
        LiveWallpaperService service = startService();
        IWallpaperEngine engine = attachVisible(service);
        // Showing the first engine ends with the player resumed and sends RestartLights(ok)
        // exactly once.
        assertEquals("resume", sent().get(sent().size() - 1));
        assertEquals(1, frequency(sent(), "MAIN.RestartLights(ok)"));

        clearSent();
        engine.setVisibility(false);
        idle();
        engine.setVisibility(true);
        idle();
        assertEquals(List.of("pause", "resume"), sent());

        clearSent();
        // A second engine, in preview, resumes the player when shown but sends no RestartLights.
        attach(service, true).setVisibility(true);
        idle();
        assertTrue(sent().contains("resume"));
        assertFalse(sent().contains("MAIN.RestartLights(ok)"));
    }
}
