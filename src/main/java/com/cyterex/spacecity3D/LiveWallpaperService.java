/*
 * Runs a Unity-rendered live wallpaper and feeds it settings and device data through
 * UnityPlayer.UnitySendMessage calls addressed to the object named MAIN. getInitPref reads the
 * shared preferences whenever a wallpaper engine is built and again on every preference change. It
 * pushes each option to Unity, but holds premium options at fixed values until the purchased flag
 * is set. Battery level, accelerometer tilt, home-screen scroll offsets and touches are forwarded
 * as they arrive. When weather is on, a background task turns the last known location into a place
 * name, requests JSON for it through RemoteFetch and sends a temperature and condition pair.
 */
package com.cyterex.spacecity3D;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWallpaperService extends  UnityWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener, LocationListener  {
    private GestureLstr simulateSwipe;
    private UnityPlayer player;
    private GestureDetector gd;

    private int glesVersion = 2;
    public static final String SHARED_PREFS_NAME = "SpaceCityLWSettings";

    private boolean battery = false;
    private boolean weather = false;
    private String lumin;
    private boolean grayscale;
    private boolean shake;
    private boolean swipeEmul;
    private boolean doubleTap;
    private boolean glow;
    private boolean light;
    private boolean spaceships;
    private String camera;
    private boolean flux;
    private boolean clock;
    private boolean dates;
    private boolean autotimedate;

    /**
     * Most recent fix, set from InitLocation through onLocationChanged and read by ChangeWeather
     * on the background thread; it stays null when no enabled provider has a last known fix.
     */
    Location loc = null;


    /**
     * Sends the battery level extra to Unity on each battery-changed broadcast, only while the
     * player exists and the battery option is on; a missing level extra is sent as 0.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);

            if(player != null && battery)
            {
                UnityPlayer.UnitySendMessage("MAIN", "GetBatteryLevel", Integer.toString(level));
            }
        }
    };

    private SensorManager sensorManager;
    /**
     * Static, so the sensor callback and every engine read the same flags that getInitPref last
     * loaded.
     */
    public static boolean movecam = false;
    public static boolean accelerometer = false;

    /**
     * sum is the camera position built from tilt; it starts mid-range at 5.0 and is kept between 0
     * and 10. prevx holds the last x reading, so an unchanged reading sends nothing.
     */
    double prevx = 0;
    double ax,ay,az, sum = 5.0;

    /**
     * pPrefs and sensorManager must be set here before any engine exists, because the engine
     * constructor calls getInitPref, which uses both.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        player = new UnityPlayer(this);
        registerReceiver(batteryInfoReceiver, new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        simulateSwipe = new GestureLstr();

        pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        pPrefs.registerOnSharedPreferenceChangeListener(this);


        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);


        // Seeds loc from the best last known fix so weather can be looked up without waiting for a
        // new fix.
        InitLocation();
    }

    @Override
    public void onDestroy()
    {
        // Undoes each registration made in onCreate and stops the Unity player before the base
        // service is torn down.
        unregisterReceiver(batteryInfoReceiver);
        pPrefs.unregisterOnSharedPreferenceChangeListener(this);
        sensorManager.unregisterListener(this);
        if (player != null)
        {
            player.quit();
        }
        super.onDestroy();

    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            // Tilt drives the camera only when the accelerometer option is on and automatic camera
            // movement is off.
            if(accelerometer && !movecam)
            {
                ax = sensorEvent.values[0];

                // Each new x reading moves sum by a tenth of itself, and a step that would take
                // sum below 0 or above 10 is dropped. For example, sum 5.0 and ax 2.0 give sum 5.2
                // and send 5.3, because a further half step is added to the stored sum.
                if(ax != prevx && sum+ax/10.0 <= 10 && sum+ax/10.0 >= 0)
                {
                    sum+=ax/10.0;
                    UnityPlayer.UnitySendMessage("MAIN", "SetCameraPosition", String.valueOf(sum+ax/20.0));
                }
                prevx = ax;
                System.out.println(ax);
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public WallpaperService.Engine onCreateEngine()
    {
        return new MyWallpaperEngine();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Reloads every setting on any key change, so each change resends the whole configuration
        // to Unity.
        getInitPref();
    }


    private void getInitPref()
    {


        doubleTap = pPrefs.getBoolean("doubleTap", true);
        swipeEmul = pPrefs.getBoolean("simulation", false);
        accelerometer = pPrefs.getBoolean("accelerometer", false);
        // The accelerometer is listened to only while its setting is on.
        if(accelerometer)
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        else
            sensorManager.unregisterListener(this);

        //SwitchCamera, ShowLightLine, ShowFlares, SetLumin, SetGrayscaleEnabled, HideBattery, SetShowClock, SetGlow, SetShakeEnabled, ShowSpaceShips, SetAutoChange
        camera = pPrefs.getString("camera", "1");
        movecam = pPrefs.getBoolean("movecam", false);
        shake = pPrefs.getBoolean("shake", true);
        spaceships = pPrefs.getBoolean("spaceships", false);
        flux = pPrefs.getBoolean("flux", true);
        light = pPrefs.getBoolean("light", false );
        lumin = pPrefs.getString("lumin", "2");
        grayscale = pPrefs.getBoolean("grayscale", false);
        glow = pPrefs.getBoolean("glow", true);
        clock = pPrefs.getBoolean("clock", true);
        dates = pPrefs.getBoolean("dates", true);
        autotimedate = pPrefs.getBoolean("autotimedate", false);


        clock = pPrefs.getBoolean("clock", true);
        dates = pPrefs.getBoolean("dates", true);



        battery = pPrefs.getBoolean("battery", false);
        weather = pPrefs.getBoolean("weather", false);

        // Until the purchased flag is set, camera, light line, flares, grayscale, the battery flag
        // and weather go out as fixed values. The method then returns before any weather lookup,
        // so only movement, brightness, clock, glow, shake, spaceships and date options follow the
        // user's settings.
        if(!pPrefs.getBoolean("purchased", false))
        {
            UnityPlayer.UnitySendMessage("MAIN", "SetAutoMovement", Boolean.toString(movecam));
            UnityPlayer.UnitySendMessage("MAIN", "SwitchCamera", "1");
            UnityPlayer.UnitySendMessage("MAIN", "ShowLightLine", "false");
            UnityPlayer.UnitySendMessage("MAIN", "ShowFlares", "false");
            UnityPlayer.UnitySendMessage("MAIN", "SetLumin", lumin);
            UnityPlayer.UnitySendMessage("MAIN", "SetGrayscaleEnabled", "false");
            UnityPlayer.UnitySendMessage("MAIN", "HideBattery", "false");
            UnityPlayer.UnitySendMessage("MAIN", "SetShowClock", Boolean.toString(clock));
            UnityPlayer.UnitySendMessage("MAIN", "SetGlow", Boolean.toString(glow));
            UnityPlayer.UnitySendMessage("MAIN", "SetShakeEnabled", Boolean.toString(shake));
            UnityPlayer.UnitySendMessage("MAIN", "ShowSpaceShips", Boolean.toString(spaceships));

            // Automatic change is sent as true only when both dates and autotimedate are on.
            if(dates)
            {
                UnityPlayer.UnitySendMessage("MAIN", "SetAutoChange", Boolean.toString(autotimedate));
            }
            else
            {
                UnityPlayer.UnitySendMessage("MAIN", "SetAutoChange", "false");
            }
            UnityPlayer.UnitySendMessage("MAIN", "HideWeather", "false");
            return;
        }



        UnityPlayer.UnitySendMessage("MAIN", "SetAutoMovement", Boolean.toString(movecam));
        UnityPlayer.UnitySendMessage("MAIN", "SwitchCamera", camera);
        UnityPlayer.UnitySendMessage("MAIN", "ShowLightLine", Boolean.toString(flux));
        UnityPlayer.UnitySendMessage("MAIN", "ShowFlares", Boolean.toString(light));
        UnityPlayer.UnitySendMessage("MAIN", "SetLumin", lumin);
        UnityPlayer.UnitySendMessage("MAIN", "SetGrayscaleEnabled", Boolean.toString(grayscale));
        UnityPlayer.UnitySendMessage("MAIN", "HideBattery", Boolean.toString(battery));
        UnityPlayer.UnitySendMessage("MAIN", "SetShowClock", Boolean.toString(clock));
        UnityPlayer.UnitySendMessage("MAIN", "SetGlow", Boolean.toString(glow));
        UnityPlayer.UnitySendMessage("MAIN", "SetShakeEnabled", Boolean.toString(shake));
        UnityPlayer.UnitySendMessage("MAIN", "ShowSpaceShips", Boolean.toString(spaceships));

        if(dates)
        {
            UnityPlayer.UnitySendMessage("MAIN", "SetAutoChange", Boolean.toString(autotimedate));
        }
        else {
            UnityPlayer.UnitySendMessage("MAIN", "SetAutoChange", "false");

        }

        // With weather on, the location and weather lookups run in MyTask off the calling thread;
        // otherwise Unity gets HideWeather with "false".
        if(weather)
            new MyTask().execute();
        else
        UnityPlayer.UnitySendMessage("MAIN", "HideWeather", "false");
    }


    void InitLocation()
    {
        loc = getLastKnownLocation();
        if(loc!=null){
            onLocationChanged(loc);
        }
    }

    LocationManager locationManager;
    private SharedPreferences pPrefs;



    /**
     * Asks each enabled provider for its last fix and keeps the one with the smallest accuracy
     * radius. Ties keep the earlier provider, and providers with no fix are skipped.
     */
    private Location getLastKnownLocation() {

        locationManager = (LocationManager)getApplicationContext()
                .getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;

        for (String provider : providers) {
            try{
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if(bestLocation != null && l.getAccuracy() >= bestLocation.getAccuracy())
                    continue;
                else
                    bestLocation = l;
            }catch(SecurityException sex)
            {
                // Without location permission the provider throws SecurityException; it is logged
                // and skipped, so the result may be null.
                Log.d("SpaceCity3D", sex.toString());
            }

        }
        return bestLocation;

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only stores the fix; weather is looked up later, when getInitPref starts MyTask.
        loc = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Runs ChangeWeather on a background thread because Geocoder.getFromLocation blocks; any
     * exception is printed and the task ends quietly.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ChangeWeather();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    void ChangeWeather()
    {
        // Without a fix, Unity is told HideWeather with "false" and no lookup is made.
        if(loc == null){
            UnityPlayer.UnitySendMessage("MAIN", "HideWeather", "false");
            return;
        }

        Geocoder gcd = new Geocoder(this, Locale.ENGLISH);
        List<Address> addresses = null;
        try {
            // Asks for at most one address; on IOException the method returns without sending
            // anything to Unity, and an empty result also sends nothing.
            addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if(addresses != null && addresses.size() > 0) {

            // The place key is the locality and country joined by a comma, e.g. Lyon in France
            // gives "Lyon,France".
            String addr = addresses.get(0).getLocality() + "," + addresses.get(0).getCountryName();
            System.out.println("ADDRESSf = " + addr);
            JSONObject json = RemoteFetch.getJSON(this, addr);
            JSONObject details = null;
            JSONObject main = null;
            try {
                if (json == null) {
                    System.out.println("JSON is NULL");
                } else {
                    // Reads the first entry of the weather array and the main object. A
                    // JSONException leaves one or both null, which falls through to HideWeather.
                    details = json.getJSONArray("weather").getJSONObject(0);
                    main = json.getJSONObject("main");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (details != null && main != null)
            {
                try {
                    // Temperature is truncated toward zero and joined to the condition with "!":
                    // temp 21.7 with id 500 sends "21!cloud_rain", and -3.8 becomes -3.
                    String temp =  Integer.toString((int)main.getDouble("temp"));
                    System.out.println("TEMP= "+ temp);
                    String udata = temp + "!" +getCondition(details.getInt("id"));
                    UnityPlayer.UnitySendMessage("MAIN", "GetWeather", udata);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
                UnityPlayer.UnitySendMessage("MAIN", "HideWeather", "false");
        }


    }

    /**
     * Picks an icon name by the hundreds digit of the condition id: 501 gives group 5 and
     * cloud_rain, while 741 and 802 both give cloud. Exactly 800, and any group not listed such as
     * 9, give sun.
     */
    String getCondition(int actualId)
    {

        int group = actualId/100;
        String s = "sun";
        if(actualId == 800) {
            s = "sun";
        }
        else
        {
            switch (group)
            {
                case 2:
                    s= "cloud_light_rain";
                    break;
                case 3:
                    //Drizzle
                    s= "cloud_sun_rain";
                    break;
                case 5:
                    //Rain
                    s= "cloud_rain";
                    break;
                case 6:
                    //Snow
                    s="cloud_snow";
                    break;
                case 7:
                    //	Atmosphere
                    s="cloud";
                    break;
                case 8:
                    //Clouds
                    s="cloud";
                    break;
                default:
                    s = "sun";
                    break;
            }
        }

        return s;
    }

    /**
     * Opens the settings activity declared by the wallpaper currently set, if it has one.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
     * rather than from an activity.
     */
    public void StartActivity()
    {

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if(wallpaperInfo != null) {
            String settingsActivity = wallpaperInfo.getSettingsActivity();
            if(settingsActivity != null) {
//                retrieve current package name
                String packageName = wallpaperInfo.getPackageName();
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packageName, settingsActivity);
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity(intent);

            }
        }


    }

    /**
     * Each engine built replaces the shared gd detector and pushes the current settings to Unity
     * from its constructor.
     */
    public class MyWallpaperEngine extends UnityWallpaperService.UnityWallpaperEngine
    {

        /**
         * Ensures RestartLights is sent only once per engine, the first time it becomes visible
         * outside preview mode.
         */
        boolean isRestarted = false;

        public MyWallpaperEngine()
        {
            super();
            gd = new GestureDetector(LiveWallpaperService.this,simulateSwipe);
            gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
            {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent motionEvent)
                {
                    // A double tap opens settings only when the doubleTap option is on; returning
                    // false leaves the event unconsumed.
                    if(doubleTap)
                        StartActivity();
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                    return false;
                }


            });

            getInitPref();
        }

        @Override
        public void onVisibilityChanged(boolean isVisible)
        {
            if (player != null)
            {
                // Unity rendering follows visibility: the player is resumed when shown and paused
                // when hidden.
                if(isVisible)
                {
                    player.resume();
                    if(!isPreview() && !isRestarted) {
                        isRestarted = true;
                        UnityPlayer.UnitySendMessage("MAIN", "RestartLights", "ok");
                    }
                }
                else player.pause();

            }
            super.onVisibilityChanged(isVisible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder)
        {
            if (player != null)
            {
                // Matches the player's state to the engine's current visibility when a new surface
                // appears, before the base class handles the surface.
                if (isVisible())
                {
                    player.resume();
                }
                else
                {
                    player.pause();
                }
            }
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
        {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Home-screen scrolling sets the camera only outside preview and when swipe emulation,
            // automatic movement and tilt are all off. xOffset runs from 0 to 1 and is scaled to
            // the same 0 to 10 range as the tilt position, e.g. 0.5 gives 5.0.
            if(player != null && !isPreview() && !swipeEmul && !movecam && !accelerometer)
                UnityPlayer.UnitySendMessage("MAIN", "SetCameraPosition", String.valueOf(10*xOffset));
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent)
        {
            if (player != null)
            {

                // Only the initial press is forwarded, and only when dates is on, as "x!y" in
                // pixels, e.g. "120.0!455.5".
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(dates)
                    UnityPlayer.UnitySendMessage("MAIN", "OnTouch", motionEvent.getX()+"!"+motionEvent.getY());
                }
            }
            // Every event reaches the gesture detector, even when the player is null, so double
            // taps are still detected.
            gd.onTouchEvent(motionEvent);
        }
    }
}
