// Stand-in for WindVane SDK: the upload service type handed to WVCamera.
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
