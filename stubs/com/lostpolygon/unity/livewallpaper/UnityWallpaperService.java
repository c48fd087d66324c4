/*
 * Stand-in for the Unity live-wallpaper plug-in's service, which can't be had here and is not
 * rebuilt: Android's WallpaperService and its engine, with nothing added.
 */
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class UnityWallpaperService extends WallpaperService
{
    public class UnityWallpaperEngine extends WallpaperService.Engine
    {
    }
}
