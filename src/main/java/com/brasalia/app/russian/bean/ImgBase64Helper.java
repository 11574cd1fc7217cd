/*
 * Stores an image file path together with its Base64 text and a compress state number. Nothing
 * here converts or compresses; it only keeps what callers set.
 */
package com.brasalia.app.russian.bean;

public class ImgBase64Helper {
    
    private String imgPath;
    private String base64Value;
    /**
     * Both constructors start this at -1. The class gives no meaning to other values; callers
     * decide them.
     */
    private int compressState = -1;
    
    public ImgBase64Helper() {
    }
    
    public ImgBase64Helper(String imgPath) {
        this.imgPath = imgPath;
        this.compressState = -1;
    }
    
    public String getImgPath() {
        return imgPath;
    }
    
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
    
    public String getBase64Value() {
        return base64Value;
    }
    
    public void setBase64Value(String base64Value) {
        this.base64Value = base64Value;
    }
    
    public int getCompressState() {
        return this.compressState;
    }
    
    public void setCompressState(int compressState) {
        this.compressState = compressState;
    }
}
