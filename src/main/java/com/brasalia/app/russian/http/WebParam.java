/*
 * Holds one request parameter: a key with either a text value, a file or a base64 image helper.
 * WebHttpConnection's body builders read only the key, the value and the file.
 */
package com.brasalia.app.russian.http;

import com.brasalia.app.russian.bean.ImgBase64Helper;

import java.io.File;

public class WebParam {
    private String key;
    private String value;

    private File subFile;
    private ImgBase64Helper imgBase64Helper;

    public WebParam() {

    }

    public WebParam(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    /**
     * Keyless forms use "" as the key, so getKey never returns null for them.
     */
    public WebParam(String value) {
        super();
        this.key = "";
        this.value = value;
    }

    public WebParam(String key, File subFile) {
        this.key = key;
        setSubFile( subFile );
    }

    public WebParam(File subFile) {
        this.key = "";
        setSubFile( subFile );
    }

    /**
     * Neither value nor file is set here, so the builders treat this parameter as a text field
     * with an empty value.
     */
    public WebParam(String key, ImgBase64Helper imgBase64Helper) {
        this.key = key;
        this.imgBase64Helper = imgBase64Helper;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Normalises null to "" and stores it back, so later reads and the form and JSON builders
     * always receive a non-null string.
     */
    public String getValue() {
        if (value == null || value.length() <= 0)
            value = "";
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public File getSubFile() {
        return subFile;
    }

    public void setSubFile(File subFile) {
        this.subFile = subFile;
    }

    public ImgBase64Helper getImgBase64Helper() {
        return imgBase64Helper;
    }

    public void setImgBase64Helper(ImgBase64Helper imgBase64Helper) {
        this.imgBase64Helper = imgBase64Helper;
    }

}
