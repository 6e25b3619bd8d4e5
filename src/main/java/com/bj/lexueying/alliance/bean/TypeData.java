/*
 * Describes one selectable type entry: its label text, two int image values for the default and
 * pressed looks, and a list of type strings. Every value is set by the constructor and then read
 * or replaced through plain accessors.
 */
package com.bj.lexueying.alliance.bean;

import java.util.List;

public class TypeData {

    private String text;
    /**
     * Neither image value is checked, so any int passed in is returned unchanged.
     */
    private int imgDefalt;
    private int imgPress;
    private List<String> types;

    public TypeData(String text, int imgDefalt, int imgPress, List<String> types) {
        this.text = text;
        this.imgDefalt = imgDefalt;
        this.imgPress = imgPress;
        this.types = types;
    }

    public int getImgDefalt() {
        return imgDefalt;
    }

    public void setImgDefalt(int imgDefalt) {
        this.imgDefalt = imgDefalt;
    }

    public int getImgPress() {
        return imgPress;
    }

    public void setImgPress(int imgPress) {
        this.imgPress = imgPress;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
