/*
 * Declares an empty class with no fields or methods.
 */
package com.bj.lexueying.alliance.ui.model.push;

public class PushPlaceholder {
}
