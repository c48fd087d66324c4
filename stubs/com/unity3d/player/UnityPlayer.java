/*
 * Stand-in for the Unity engine's player, which can't be had here and is not rebuilt: it runs no
 * scene. Each call writes one line to android.util.Log under the tag "UnityPlayer", such as
 * "MAIN.SetLumin(2)" or "resume", so that runs and tests can read what the scene was sent.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;

public class UnityPlayer
{
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context)
    {
        Log.i(TAG, "create");
    }

    public void resume()
    {
        Log.i(TAG, "resume");
    }

    public void pause()
    {
        Log.i(TAG, "pause");
    }

    public void quit()
    {
        Log.i(TAG, "quit");
    }

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
