/*
 * Serializable pair of strings: a name and an img value.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class ImageBean implements Serializable {

    public String name;
    public String img;
}
