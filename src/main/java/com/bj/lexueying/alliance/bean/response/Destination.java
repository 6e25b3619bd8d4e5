/*
 * Holds a destination as two strings, a type and an id.
 */
package com.bj.lexueying.alliance.bean.response;

public class Destination {
    public String type;
    public String id;
}
