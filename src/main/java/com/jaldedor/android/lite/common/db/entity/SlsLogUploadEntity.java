package com.jaldedor.android.lite.common.db.entity;

/**
 * One stored SLS record waiting for upload: its row id and the record as JSON text.
 */
public class SlsLogUploadEntity {

    private long id;
    private final String content;

    public SlsLogUploadEntity(String content) {
        this.content = content;
    }

    public SlsLogUploadEntity(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }
}
