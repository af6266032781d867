/*
 * Maps a sky-condition code string to an integer condition id through a single switch with no
 * state or other calls. Every code listed in the Javadoc gets a fixed id, several codes share one
 * id, and anything unmatched falls back to 0.
 */
package com.beltero.mainsdk.adapters.weatherholder.utils;

public class QtUtil {
    
    /**
     * @param skyCon FOG,DUST,HAIL,SAND,WIND,SLEET,LIGHT_HAZE，MODERATE_HAZE，HEAVY_HAZE，LIGHT_RAIN,MODERATE_RAIN,
     *               HEAVY_RAIN,STORM_RAIN,HEAVY_SNOW,LIGHT_SNOW,MODERATE_SNOW,THUNDER_SHOWER,CLEAR_DAY,CLEAR_NIGHT,
     *               PARTLY_CLOUDY_DAY,PARTLY_CLOUDY_NIGHT,CLOUDY,STORM_SNOW
     *
     * @return condition id, 0 for clear sky and unknown values
     */
    public static int skyCon2ConditionID(String skyCon) {
        // Starts at 0, so an unrecognised code returns the same id as a clear sky: for example
        // "TORNADO" hits default and returns 0.
        int conditionId = 0;
        // Switching on a String calls hashCode on it, so a null skyCon throws NullPointerException
        // rather than returning 0. Matching is exact and case-sensitive, so "clear_day" also
        // returns 0.
        switch (skyCon) {
            // Day and night variants share an id, so the result carries no day/night information.
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                conditionId = 0;
                break;
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                conditionId = 1;
                break;
            case "CLOUDY":
                conditionId = 2;
                break;
            case "FOG":
                conditionId = 3;
                break;
            case "SAND":
                conditionId = 4;
                break;
            // The ids are not one contiguous range: DUST gets 21 and STORM_SNOW gets 20, while 17
            // to 19 are never returned here.
            case "DUST":
                conditionId = 21;
                break;
            // All three haze intensities collapse to 5, unlike rain and snow, which keep a
            // separate id per intensity.
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                conditionId = 5;
                break;
            case "LIGHT_RAIN":
                conditionId = 6;
                break;
            case "MODERATE_RAIN":
                conditionId = 7;
                break;
            case "HEAVY_RAIN":
                conditionId = 8;
                break;
            case "STORM_RAIN":
                conditionId = 9;
                break;
            case "HAIL":
                conditionId = 10;
                break;
            case "SLEET":
                conditionId = 11;
                break;
            case "LIGHT_SNOW":
                conditionId = 12;
                break;
            case "MODERATE_SNOW":
                conditionId = 13;
                break;
            case "HEAVY_SNOW":
                conditionId = 14;
                break;
            case "WIND":
                conditionId = 15;
                break;
            case "THUNDER_SHOWER":
                conditionId = 16;
                break;
            case "STORM_SNOW":
                conditionId = 20;
                break;
            default:
                break;
        }
        return conditionId;
    }
}
