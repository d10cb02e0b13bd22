package com.milavan.wireless.cdss;

/**
 * Foreground state of the app; coming to the foreground asks for the changes missed meanwhile.
 */
public class AppLifecycle {

    public static void enterForeground() {
        CDSSContext.sAppOnForeground = true;
        CDSS.sync();
    }
}
