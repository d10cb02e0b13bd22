// Stand-in for the zbar barcode scanner: the barcode formats a scan view is asked to read.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {
    public static final BarcodeFormat CODE128 = new BarcodeFormat(128, "CODE128");

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
