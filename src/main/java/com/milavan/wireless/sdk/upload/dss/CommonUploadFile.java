package com.milavan.wireless.sdk.upload.dss;

/**
 * A file to upload, from a local path or from bytes, stored remotely under name.
 */
public class CommonUploadFile {

    private final String path;
    private final byte[] data;
    private final String name;

    public CommonUploadFile(String path, String name) {
        this.path = path;
        this.data = null;
        this.name = name;
    }

    public CommonUploadFile(byte[] data, String name) {
        this.path = null;
        this.data = data;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
