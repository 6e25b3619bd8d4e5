/*
 * Holds the app's shared constants: string result codes for success, generic failure, server
 * failure and timeout, a group of numbered codes, and integer type and status values that other
 * classes compare against by name.
 */
package com.bj.lexueying.alliance.utils.api;

public interface ApiCodes {

    String CODE_SUCCESS = "0";
    String CODE_0210011002 = "0210011002";
    String CODE_0210031002 = "0210031002";


    /**
     * Failure codes are negative numbers in string form, so a string comparison tells them apart
     * from the success code "0".
     */
    String CODE_FAILURE = "-1";
    String CODE_FAILURE_SERVER = "-2";
    String CODE_FAILURE_TIMEOUT = "-3";


    String CODE_0210041001 = "0210041001";
    String CODE_0210041002 = "0210041002";
    String CODE_0210041003 = "0210041003";
    String CODE_0210041004 = "0210041004";
    String CODE_0210051005 = "0210051005";
    String CODE_0210071003 = "0210071003";
    String CODE_0210041006 = "0210041006";
    String CODE_0210041008 = "0210041008";
    String CODE_0210081007 = "0210081007";
    String CODE_0210081011 = "0210081011";


    int TYPE_ONE = 1;
    int STATUS_101 = 101;
    int STATUS_102 = 102;

}
