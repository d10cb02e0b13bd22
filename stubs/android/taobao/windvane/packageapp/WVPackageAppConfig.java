// Stand-in for WindVane SDK: the package-app (offline page) config; no package apps ship here.
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
