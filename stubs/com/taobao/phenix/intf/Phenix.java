// Stand-in for Phenix: image loader entry.
package com.taobao.phenix.intf;

public class Phenix {

    private static final Phenix sInstance = new Phenix();

    public static Phenix instance() {
        return sInstance;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url == null ? "" : url);
    }
}
