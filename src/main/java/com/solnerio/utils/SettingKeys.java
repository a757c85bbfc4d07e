/*
 * Compile-time constants: string keys, small integers and boolean flags. NaviAppChooser uses
 * activityIndex and isEmulator as Bundle extra keys, and valueTwo as the index value it sends to
 * SimpleNaviActivity.
 */
package com.solnerio.utils;

public class SettingKeys {
    public static final String dayNightMode = "daynightmode";
    public static final String deviationRecalculation = "deviationrecalculation";
    public static final String jamRecalculation = "jamrecalculation";
    public static final String trafficBroadcast = "trafficbroadcast";
    public static final String cameraBroadcast = "camerabroadcast";
    public static final String screenOn = "screenon";
    public static final String theme = "theme";
    public static final String isEmulator = "isemulator";
    public static final String activityIndex = "activityindex";
    public static final int valueZero = 0;
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
    public static final int valueThree = 3;
    /**
     * As static final constants these values are inlined into the classes that read them, so
     * changing one needs those classes recompiled.
     */
    public static final boolean flag1 = false;
    public static final boolean flag2 = true;
    public static final boolean flag3 = true;
    public static final boolean flag4 = false;
    public static final boolean flag5 = true;
    public static final boolean flag6 = false;
}
