/*
 * Gives the tests a host for LiveWallpaperService without a running system. The service is created
 * with Robolectric's setupService, and engines are attached through the binder that onBind
 * returns. Work the framework posts to the main looper runs only when idle is called, so the
 * helpers idle before returning. Scene messages are read back from ShadowLog, where the
 * UnityPlayer calls log under the tag UnityPlayer, and clearSent marks the start of what a test
 * compares.
 */
package com.cyterex.spacecity3D;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Plays the system's part for the tests: starts the service, attaches engines, reads the scene's messages. */
class WallpaperHost
{
    /**
     * Opens the same named file that the service and SettingsActivity use, so edits made here
     * reach the running service.
     */
    static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    static LiveWallpaperService startService()
    {
        // Runs the service through create, so its player and listeners are set up before it
        // returns.
        return Robolectric.setupService(LiveWallpaperService.class);
    }

    /** Binds the service and attaches an engine through its binder, as the system does. */
    static IWallpaperEngine attach(LiveWallpaperService service, boolean preview) throws RemoteException
    {
        // A one-slot array lets the anonymous connection hand back the engine it is given.
        IWallpaperEngine[] attached = new IWallpaperEngine[1];
        IWallpaperConnection connection = new IWallpaperConnection.Stub()
        {
            // Only attachEngine matters here; the other callbacks ignore their arguments, and
            // setWallpaper answers null.
            @Override public void attachEngine(IWallpaperEngine engine, int displayId) { attached[0] = engine; }
            @Override public void engineShown(IWallpaperEngine engine) { }
            @Override public ParcelFileDescriptor setWallpaper(String name) { return null; }
            @Override public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) { }
            @Override public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) { }
        };
        // Asks for a 1080 by 1920 system wallpaper on the default display, with empty padding.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920,
                        new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The engine is created through the main looper, so attached[0] stays null until this
        // idle.
        idle();
        return attached[0];
    }

    /** Attaches an engine outside preview on a screen that is on, and shows it. */
    static IWallpaperEngine attachVisible(LiveWallpaperService service) throws RemoteException
    {
        // The screen is turned on before the engine attaches, so the engine does not start with
        // the screen taken as off.
        screenOn();
        IWallpaperEngine engine = attach(service, false);
        engine.setVisibility(true);
        idle();
        return engine;
    }

    /** WallpaperService takes a display whose committed state is unknown for a screen that is off. */
    static void screenOn()
    {
        // Marks the default display's info as on and hands it to the shadow's changeDisplay by
        // reflection, so display listeners see the change.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
        idle();
    }

    static void idle()
    {
        // Runs every task queued on the paused main looper, including ones those tasks post.
        shadowOf(getMainLooper()).idle();
    }

    /** What the scene was sent since the last clear, one line a call, as "MAIN.SetLumin(2)". */
    static List<String> sent()
    {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text, in logging order; lines under other tags are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            lines.add(item.msg);
        return lines;
    }

    static void clearSent()
    {
        // Clears every log tag, not only UnityPlayer.
        ShadowLog.clear();
    }
}
