package com.cyterex.spacecity3D;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

/**
 * Emulates the home-screen swipe: a horizontal scroll on the wallpaper moves the camera over the
 * same 0..10 range that the launcher's offsets and the accelerometer use, a screen's width for the
 * whole range, and sends it to "MAIN". The camera is left alone while auto movement or
 * accelerometer steering is on.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener
{
    private double position = 5.0;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if(LiveWallpaperService.movecam || LiveWallpaperService.accelerometer)
            return false;

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        position = Math.max(0, Math.min(10, position + 10.0 * distanceX / width));
        UnityPlayer.UnitySendMessage("MAIN", "SetCameraPosition", String.valueOf(position));
        return true;
    }
}
