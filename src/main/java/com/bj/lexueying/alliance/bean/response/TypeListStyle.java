/*
 * Pairs a display name with a styleType, both set once by the constructor.
 */
package com.bj.lexueying.alliance.bean.response;

public class TypeListStyle {
    public String name;
    public int styleType;

    public TypeListStyle(String name, int styleType) {
        this.name = name;
        this.styleType = styleType;

    }
}
