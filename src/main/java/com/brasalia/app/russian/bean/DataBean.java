package com.brasalia.app.russian.bean;

/**
 * One banner page: the drawable id of its image.
 */
public class DataBean {

    private int image;

    public DataBean(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
