package com.smart.system.jjcommon;

/**
 * Size of an ad slot in dp; a width of 0 means "fit the screen".
 */
public class AdPosition {
    private final int width;
    private final int height;

    public AdPosition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
