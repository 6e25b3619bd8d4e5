/*
 * Type and kind codes share values, such as typeOne and kindOne both being 1, so an int alone
 * cannot tell which group it belongs to; type103 and type104 are declared among the kind
 * constants.
 */
package com.bj.lexueying.alliance.config;

public interface TypeCodes {
    // type
    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
    int typeFour = 4;
    int typeFive = 5;
    int typeSix = 6;
    int type101 = 101;
    int type102 = 102;
    int type1001 = 1001;
    int type1002 = 1002;
    // kind
    int kindOne = 1;
    int kindTwo = 2;
    int kindThree = 3;
    int type103 = 103;
    int kindFive = 5;
    int kind101 = 101;
    int type104 = 104;
    int kind102 = 102;
    int kind1002 = 1002;
    int kindMinusOne = -1;
    int kindOneAlt = 1;
    int kind101Alt = 101;
}
