/*
 * Mutable record of a character range from start to end, carrying either a colour or an underline
 * flag. The first constructor describes a coloured range and leaves underlined false. The second
 * describes an underline range and leaves color at 0. No values are checked, so start may exceed
 * end.
 */
package com.melsanor.ex_xx_demo.imageutil;

public class TextStyleRange {
    public int start;
    public int end;
    public int color;
    public boolean underlined = false;

    public TextStyleRange(
            int color,
            int start,
            int end) {
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public TextStyleRange(
            int start,
            int end,
            boolean isUnderlined) {
        this.start = start;
        this.end = end;
        this.underlined = isUnderlined;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean isUnderlined) {
        this.underlined = isUnderlined;
    }


}
