package com.cyterex.spacecity3D;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the weather service for a city's current weather in metric units. The service's address
 * is the system property "weather.url".
 */
public class RemoteFetch
{
    private static final String WEATHER_URL = "https://api.openweathermap.org/data/2.5/weather";

    /**
     * Returns the service's answer for a "Locality,Country", or null when the request fails or the
     * service answers with an error.
     */
    public static JSONObject getJSON(Context context, String city)
    {
        try {
            URL url = new URL(System.getProperty("weather.url", WEATHER_URL)
                    + "?q=" + URLEncoder.encode(city, "UTF-8") + "&units=metric");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;

                StringBuilder json = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null)
                        json.append(line).append('\n');
                }
                return new JSONObject(json.toString());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
