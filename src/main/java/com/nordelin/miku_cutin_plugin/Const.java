/*
 * Long ids that MainActivity attaches to SideInCutIn entries; 0 to 4 are consecutive, and RANDOM
 * sits apart at 100.
 */
package com.nordelin.miku_cutin_plugin;

public class Const {
    public final static long MIKU = 0;
    public final static long MIKU_SING = 1;
    public final static long RINLEN = 2;
    public final static long KAITO = 3;
    public final static long LUKA = 4;
    public final static long RANDOM = 100;
}
