package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's coordinate types (com.baidu.mapapi), which no registry here
 * serves: BD09LL is Baidu's own latitude/longitude system.
 */
public enum CoordType {
    BD09LL
}
