// Stand-in for WindVane SDK: keeps the upload service class the camera JSAPI would use.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    private static Class<?> sUploadService;

    public static void registerUploadService(Class<?> service) {
        sUploadService = service;
    }

    public static Class<?> getUploadService() {
        return sUploadService;
    }
}
