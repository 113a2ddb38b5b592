/*
 * Permission-name constants for the C2D and JPush message permissions under this package.
 */
package com.garlelor.coachapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest { 
  public static final class permission {
    public static final String C2D_MESSAGE="com.garlelor.coachapp.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.garlelor.coachapp.permission.JPUSH_MESSAGE";
  }
}
