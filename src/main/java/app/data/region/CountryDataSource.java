/*
 * Parses the country list from a JSON asset the first time it is asked for and keeps the result
 * for later calls.
 */
package app.data.region;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import app.device.model.CountryGroup;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The countries the app offers, by continent, read once from the asset country.json.
 */
public class CountryDataSource {
    public static CountryDataSource instance;
    public ArrayList<CountryGroup> countryGroups;

    public static synchronized CountryDataSource getInstance() {
        if (instance == null) {
            instance = new CountryDataSource();
        }
        return instance;
    }

    public synchronized ArrayList<CountryGroup> getCountryGroups() {
        if (countryGroups == null) {
            // try-with-resources closes the asset stream. The anonymous TypeToken keeps the
            // element type, so Gson builds CountryGroup objects rather than maps.
            try (Reader reader = new InputStreamReader(CustomApplication.getInstance().getAssets().open("country.json"), "UTF-8")) {
                countryGroups = new Gson().fromJson(reader, new TypeToken<ArrayList<CountryGroup>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read is not cached, so the next call tries the asset again.
                return new ArrayList<CountryGroup>();
            }
        }
        return countryGroups;
    }
}
