/*
 * Serializable holder of three public string fields: style_type, imgUrl and thumb.
 */
package com.bj.lexueying.alliance.ui.model.user.bean;

import java.io.Serializable;

public class PublicBean implements Serializable{
    public String style_type;
    public String imgUrl;
    public String thumb;
}
