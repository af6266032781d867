/*
 * Builds a fixed list of 24 MPAndroidChart entries, with x running from 0 to 23 and preset y
 * values, in the same form that WeatherHoursView.Adapter.getEntrys returns.
 */
package com.elvedex.views.WeatherHoursView;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class WeatherHoursUtils  {


    public WeatherHoursUtils() {
        // do nothing
    }




    /**
     * Each call builds a new list, so a caller can change it without affecting later calls.
     */
    public static ArrayList<Entry> genEvtrys() {
        ArrayList<Entry> v = new ArrayList<>();

        // Only this first entry carries a data object, its label text; every other entry has none.
        v.add(new Entry(0, 24, "24℃"));
        v.add(new Entry(1, 24));
        v.add(new Entry(2, 22));
        v.add(new Entry(3, 21));
        v.add(new Entry(4, 21));
        v.add(new Entry(5, 19));
        v.add(new Entry(6, 18));
        v.add(new Entry(7, 17));
        v.add(new Entry(8, 17));
        v.add(new Entry(9, 16));

        v.add(new Entry(10, 16));
        v.add(new Entry(11, 16));
        v.add(new Entry(12, 16));
        v.add(new Entry(13, 15));
        v.add(new Entry(14, 15));
        v.add(new Entry(15, 15));
        v.add(new Entry(16, 15));
        v.add(new Entry(17, 14));
        v.add(new Entry(18, 8));
        v.add(new Entry(19, 6));

        v.add(new Entry(20, -3));
        v.add(new Entry(21, 6));
        v.add(new Entry(22, 15));
        v.add(new Entry(23, 24));
        return v;
    }





}
