package com.syvivio.HaoDiChongXing;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Generated permission name: the application id followed by ".permission.JPUSH_MESSAGE".
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.syvivio.HaoDiChongXing.permission.JPUSH_MESSAGE";
  }
}
