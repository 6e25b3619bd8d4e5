/*
 * States in both int and String form; stringStateFour and stringStateFourAlt are both "4", and
 * code42 and code43 equal the ActionCodes constants of the same names.
 */
package com.bj.lexueying.alliance.config;

public interface StateCodes {

    int stateOne = 1;
    int stateTwo = 2;
    int stateThree = 3;
    String stringStateFour = "4";
    String stringStateFive = "5";
    String stringStateTwo = "2";
    String stringStateThree = "3";
    String stringStateOne = "1";
    String stringStateFourAlt = "4";
    String code43 = "43";
    String code42 = "42";
    String codeZero = "0";
}
