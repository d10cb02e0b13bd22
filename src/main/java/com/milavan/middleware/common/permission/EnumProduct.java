package com.milavan.middleware.common.permission;

/**
 * The products a permission or distribution center belongs to, with the id the server uses
 * (the same ids as UserManager.APP_TYPE_*).
 */
public enum EnumProduct {
    ZFB(0), ZPB(1), ZYB(2);

    private final int value;

    EnumProduct(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The product with the given server id, or null for an unknown id.
     */
    public static EnumProduct getProduct(int value) {
        for (EnumProduct product : values()) {
            if (product.value == value) {
                return product;
            }
        }
        return null;
    }
}
