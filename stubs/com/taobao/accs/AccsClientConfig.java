// Stand-in for ACCS push: the settings of one ACCS client (app key, env, tag).
package com.taobao.accs;

public class AccsClientConfig {
    private final String appKey;
    private final int configEnv;
    private final String tag;

    private AccsClientConfig(Builder builder) {
        appKey = builder.appKey;
        configEnv = builder.configEnv;
        tag = builder.tag;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getConfigEnv() {
        return configEnv;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String appKey;
        private int configEnv;
        private String tag = "default";

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.isEmpty()) {
                throw new AccsException("appkey null");
            }
            return new AccsClientConfig(this);
        }
    }
}
