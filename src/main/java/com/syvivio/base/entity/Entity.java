/*
 * Static helpers that turn string fields into typed values, giving 0 instead of throwing for null
 * or unparseable text; for example, getInt("12a") returns 0.
 */
package com.syvivio.base.entity;

public class Entity {

    public static int getInt(String value) {
        int v = 0;
        try {
            v = Integer.valueOf(value);
        } catch (Exception e) {
        }
        return v;
    }

    public static long getLong(String value) {
        long v = 0;
        try {
            v = Long.valueOf(value);
        } catch (Exception e) {
        }
        return v;
    }

    public static double getDouble(String value) {
        double v = 0;
        try {
            v = Double.valueOf(value);
        } catch (Exception e) {
        }
        return v;
    }

    public static boolean getBoolean(String value) {
        // Only the exact lowercase "true" gives true; "True" and null give false.
        return "true".equals(value);
    }

}
