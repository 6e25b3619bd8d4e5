/*
 * Empty class with no members or behaviour.
 */
package com.bj.lexueying.alliance.utils;

public class PlaceholderHelper {
}
