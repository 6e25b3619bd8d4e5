/*
 * Integer mode constants; several repeat a value (modeTwo and modeTwoAlt are both 2), so one
 * switch cannot list both as case labels.
 */
package com.bj.lexueying.alliance.config;

public interface ModeCodes {
    int modeFour = 4;
    int modeOne = 1;
    int modeTwo = 2;
    int modeThree = 3;
    int modeTwoAlt = 2;
    int modeThreeAlt = 3;
    int modeFive = 5;
    int modeSix = 6;
    int modeOneAlt = 1;
    String modeString = "1";
}
