/*
 * Checks the ways into the settings screen and that its edits reach the scene. A double tap on a
 * shown engine is expected to open SettingsActivity only while this service is the current
 * wallpaper and the doubleTap setting is on. Editing a preference on the screen makes the running
 * service resend its settings.
 */
package com.cyterex.spacecity3D;

import static com.cyterex.spacecity3D.WallpaperHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.service.wallpaper.IWallpaperEngine;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Optionally makes this service the system wallpaper, which needs the SET_WALLPAPER_COMPONENT
     * permission, then taps twice at one spot and returns the activity that was started, or null.
     */
    private static Intent doubleTap(boolean wallpaperSet) throws RemoteException
    {
        Application app = RuntimeEnvironment.getApplication();
        if (wallpaperSet)
        {
            shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
            WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaperService.class));
        }
        IWallpaperEngine engine = attachVisible(startService());
        long time = 1000;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
        {
            // The first argument reads time before the += runs, so the events span 1000 to 1060,
            // 1060 to 1120 and so on: 60 ms steps, well within the double-tap timeout.
            engine.dispatchPointer(MotionEvent.obtain(time, time += 60, action, 100f, 100f, 0));
            idle();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void doubleTapOpensTheSettingsOfTheCurrentWallpaper() throws Exception
    {
        Intent started = doubleTap(true);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The intent is started from the service's context rather than an activity, so it must
        // carry the new-task flag.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void doubleTapOpensNothingWhenOffOrNoWallpaperIsSet() throws Exception
    {
        // Both calls start a fresh service; the first finds no wallpaper set, and the second has
        // the wallpaper set but the doubleTap setting off.
        assertNull(doubleTap(false));
        prefs().edit().putBoolean("doubleTap", false).commit();
        assertNull(doubleTap(true));
    }

    @Test
    public void settingsScreenChangesReachTheScene()
    {
        prefs().edit().putBoolean("purchased", true).commit();
        startService();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preferences resource holds 17 entries; with purchased on, the grayscale choice
        // passes straight to the scene.
        assertEquals(17, activity.getPreferenceScreen().getPreferenceCount());
        CheckBoxPreference grayscale = (CheckBoxPreference) activity.findPreference("grayscale");
        assertFalse(grayscale.isChecked());

        clearSent();
        // The preference's order is used as its list position; the click toggles the checkbox and
        // writes it to the shared file, which makes the service resend all 13 settings.
        activity.getListView().performItemClick(null, grayscale.getOrder(), 0);
        idle();
        assertTrue(prefs().getBoolean("grayscale", false));
        assertEquals(13, sent().size());
        assertTrue(sent().contains("MAIN.SetGrayscaleEnabled(true)"));
    }
}
