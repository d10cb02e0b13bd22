/*
 * Serializable ad record that Gson fills from the JSON names in the annotations, or that code
 * builds with the nested fluent Builder. Getters expose the fields and there are no setters, so
 * the Builder is how code other than Gson sets values.
 */
package com.jaldedor.android.lite.common.model.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description:广告实体类
 */
public class AdImageModel implements Serializable {

    /**
     * The annotations pin the JSON keys, so renaming these fields does not change what Gson reads
     * or writes.
     */
    @SerializedName("utLdArgs")
    private String utLdArgs;
    @SerializedName("linkURL")
    private String linkURL;
    @SerializedName("id")
    private long id;
    @SerializedName("popImage")
    private String popImage;
    @SerializedName("pitId")
    private long pitId;

    public long getId() {
        return id;
    }

    public long getPitId() {
        return pitId;
    }

    public String getPopImage() {
        return popImage;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getUtLdArgs() {
        return utLdArgs;
    }

    /**
     * Collects values through chained setters that each return this; a field never set keeps the
     * Java default, 0 for ids and null for strings.
     */
    public static final class Builder {
        private long id;
        private String linkURL;
        private long pitId;
        private String utLdArgs;
        private String popImage;

        public static Builder anAdImageModel() {
            return new Builder();
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder pitId(long pitId) {
            this.pitId = pitId;
            return this;
        }

        public Builder popImage(String popImage) {
            this.popImage = popImage;
            return this;
        }

        public Builder linkURL(String linkURL) {
            this.linkURL = linkURL;
            return this;
        }

        public Builder utLdArgs(String utLdArgs) {
            this.utLdArgs = utLdArgs;
            return this;
        }

        /**
         * Copies every collected field into a fresh model and keeps its own values, so repeated
         * build() calls give separate objects with the same content.
         */
        public AdImageModel build() {
            AdImageModel adImageModel = new AdImageModel();
            adImageModel.utLdArgs = this.utLdArgs;
            adImageModel.linkURL = this.linkURL;
            adImageModel.id = this.id;
            adImageModel.popImage = this.popImage;
            adImageModel.pitId = this.pitId;
            return adImageModel;
        }
    }
}
