/*
 * Checks that the service turns its location into a city, fetches that city's weather and sends it
 * to the scene. The geocoder is replaced by a shadow that answers from a static address list, and
 * a local WeatherServer answers in place of the weather service through the weather.url property.
 * Location fixes are planted as last-known locations. AsyncTask work runs on the calling thread,
 * so the fetch finishes while the engine attaches, and each test reads the one message whose text
 * contains Weather.
 */
package com.cyterex.spacecity3D;

import static com.cyterex.spacecity3D.WallpaperHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherTest.ShadowGeocoderWithData.class)
public class WeatherTest
{
    /** Answers every Geocoder the app makes with the test's address. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoderWithData
    {
        /**
         * Static so that the shadow Robolectric makes for each Geocoder sees what the test put in.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
        {
            return addresses;
        }
    }

    private WeatherServer server;

    @Before
    public void setUp() throws Exception
    {
        // Port 0 lets the system pick a free port, which url() reports.
        server = new WeatherServer(0);
        server.put("Paris,France", 21.7, 501);
        server.put("Oslo,Norway", -3.8, 800);
        // RemoteFetch takes its service address from this property, so requests go to the local
        // server.
        System.setProperty("weather.url", server.url());
        prefs().edit().putBoolean("purchased", true).putBoolean("weather", true).commit();
        // Runs each AsyncTask inline, so the weather request and its answer complete before attach
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown()
    {
        server.stop();
        // Cleared so that later tests fall back to the default address.
        System.clearProperty("weather.url");
    }

    private static LocationManager locationManager()
    {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Plants a fix in Paris with the given accuracy as the provider's last-known location and
     * enables the provider; only the accuracy differs between providers.
     */
    private static Location location(String provider, float accuracy)
    {
        Location location = new Location(provider);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        location.setAccuracy(accuracy);
        shadowOf(locationManager()).setProviderEnabled(provider, true);
        shadowOf(locationManager()).setLastKnownLocation(provider, location);
        return location;
    }

    /** Starts the service at the test's address and attaches an engine; returns the weather it sent. */
    private static String weatherAt(String locality, String country) throws Exception
    {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(locality);
        address.setCountryName(country);
        ShadowGeocoderWithData.addresses.clear();
        ShadowGeocoderWithData.addresses.add(address);
        clearSent();
        attach(startService(), false);
        List<String> weather = new ArrayList<>();
        for (String message : sent())
            if (message.contains("Weather"))
                weather.add(message);
        // Exactly one message mentioning Weather is expected: a GetWeather when the fetch
        // succeeds, otherwise a HideWeather.
        assertEquals(1, weather.size());
        return weather.get(0);
    }

    @Test
    public void weatherOfTheLocationReachesTheScene() throws Exception
    {
        location(LocationManager.GPS_PROVIDER, 10f);
        // 21.7 arrives as 21 and -3.8 as -3, so the temperature is truncated toward zero; ids 501
        // and 800 map to cloud_rain and sun, and the two parts are joined by '!'.
        assertEquals("MAIN.GetWeather(21!cloud_rain)", weatherAt("Paris", "France"));
        assertEquals("MAIN.GetWeather(-3!sun)", weatherAt("Oslo", "Norway"));
    }

    @Test
    public void weatherIsHiddenForAnUnknownCityOrWithoutALocation() throws Exception
    {
        // With no location set yet, no city can be looked up; then an address the server does not
        // know gets a 404. Both cases leave only HideWeather(false).
        assertEquals("MAIN.HideWeather(false)", weatherAt("Paris", "France"));
        location(LocationManager.GPS_PROVIDER, 10f);
        assertEquals("MAIN.HideWeather(false)", weatherAt("Atlantis", "Nowhere"));
    }

    @Test
    public void conditionIdsAreGroupedByHundreds()
    {
        LiveWallpaperService service = new LiveWallpaperService();
        // Expected mapping: 2xx, 3xx, 5xx and 6xx each get their own condition, 741 gives cloud,
        // 800 and 900 give sun, and 804 gives cloud, so 800 is set apart from the rest of its
        // hundred.
        int[] ids = {200, 301, 501, 601, 741, 800, 804, 900};
        String[] conditions = {"cloud_light_rain", "cloud_sun_rain", "cloud_rain", "cloud_snow", "cloud", "sun", "cloud", "sun"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(String.valueOf(ids[i]), conditions[i], service.getCondition(ids[i]));
    }

    @Test
    public void theMostAccurateFixOfTheEnabledProvidersIsTaken()
    {
        // GPS at 50 m, network at 10 m and fused at 1 m, with fused then disabled: the 1 m fix
        // must be passed over and the network fix at 10 m taken.
        location(LocationManager.GPS_PROVIDER, 50f);
        Location best = location(LocationManager.NETWORK_PROVIDER, 10f);
        location(LocationManager.FUSED_PROVIDER, 1f);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.FUSED_PROVIDER, false);
        assertEquals(best.getAccuracy(), startService().loc.getAccuracy(), 0f);
    }
}
