/*
 * Converts a point from GCJ-02 to BD-09 and back; both methods take latitude then longitude but
 * return "longitude,latitude", so the parts are swapped when fed back.
 */
package com.solnerio.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test runs with a plain Application instead of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoordinateConverterTest {

    /** The navigation apps get "longitude,latitude"; converting there and back keeps the point. */
    @Test
    public void bd09AndGcj02AreInverse() {
        double lat = 39.9087, lon = 116.3975;
        String[] bd = CoordinateConverter.gcj02ToBd09(lat, lon).split(",");
        // The BD-09 longitude lies about 0.0065 east of the input, within 0.001.
        assertEquals(lon + 0.0065, Double.parseDouble(bd[0]), 0.001);
        String[] back = CoordinateConverter.bd09ToGcj02(Double.parseDouble(bd[1]), Double.parseDouble(bd[0])).split(",");
        assertEquals(lon, Double.parseDouble(back[0]), 1e-5);
        assertEquals(lat, Double.parseDouble(back[1]), 1e-5);
    }
}
