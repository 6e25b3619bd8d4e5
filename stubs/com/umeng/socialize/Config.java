package com.umeng.socialize;

/**
 * Stand-in for Umeng share's settings (com.umeng.umsdk:share-core), which no registry here serves.
 */
public class Config {

    /** Whether the share SDK logs what it does. */
    public static boolean DEBUG = false;
}
