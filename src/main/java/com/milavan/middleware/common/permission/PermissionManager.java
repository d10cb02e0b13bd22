/*
 * Keeps a process-wide registry of Product objects and the latest server permission list in static
 * fields, and marks each product's Permission children valid from that list. Products are
 * registered with addProduct. setPermission matches each server entry to products by product id
 * and to children by code, copies id, title and product onto the match, and sets it valid. Because
 * setPermission only sets flags to true, clearPermission must run before a new grant is applied,
 * or permissions from the earlier grant stay valid. Queries then filter products by visibility and
 * collect valid permissions.
 */
package com.milavan.middleware.common.permission;

import com.milavan.middleware.common.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class PermissionManager {
    private static List<Product> mProducts;
    /**
     * Fully qualified because this is the server entity type, which shares its simple name with
     * this package's Permission.
     */
    private static List<com.milavan.middleware.common.entity.user.Permission> mServerPermissions;

    public synchronized static void clearPermission() {
        mServerPermissions = null;

        List<Product> products = getProducts();
        if (products == null) {
            return;
        }

        int size = products.size();
        for (int i = 0; i < size; i++) {
            Product product = products.get(i);
            product.clearPermission();
        }
    }

    /**
     * Duplicates are detected with List.contains, that is with Product.equals, so adding the same
     * product twice keeps one entry.
     */
    public synchronized static void addProduct(Product product) {
        if (!getProducts().contains(product)) {
            getProducts().add(product);
        }
    }

    /**
     * Returns the live registry list, created empty on first use, so changes made by callers
     * change the registry.
     */
    public synchronized static List<Product> getProducts() {
        if (mProducts == null) {
            mProducts = new LinkedList<Product>();
        }
        return mProducts;
    }

    /**
     * A product is listed when it is not hidden and has valid permissions, and otherwise only when
     * isShow is true. Example: with isHide false and no valid permissions it is listed only if
     * isShow is true, and with isHide true likewise. The result is a new list in registration
     * order.
     */
    public synchronized static List<Product> getShowProducts() {
        List<Product> list = new LinkedList<Product>();
        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product b = getProducts().get(i);
            if (!b.isHide() && b.hasValidPermissions()) {
                list.add(b);
            } else {
                if (b.isShow()) {
                    list.add(b);
                }
            }
        }

        return list;
    }

    /**
     * Concatenates getValidPermissionsWithoutGroup over every shown product, skipping null
     * products and empty results.
     */
    public synchronized static List<Permission> getAllValidPermissionsWithoutGroup() {
        List<Permission> list = new LinkedList<Permission>();

        List<Product> products = getShowProducts();

        if (products != null && products.size() > 0) {
            for (Product p : products) {
                if (p == null) {
                    continue;
                }

                List<Permission> validPs = p.getValidPermissionsWithoutGroup();
                if (validPs != null && validPs.size() > 0) {
                    list.addAll(validPs);
                }
            }
        }

        return list;
    }


    /**
     * Keeps a reference to the caller's list. A null argument is replaced with an empty list by
     * getServerPermissions, and an empty list returns without touching any product.
     */
    public synchronized static void setPermission(List<com.milavan.middleware.common.entity.user.Permission> permissions) {
        mServerPermissions = permissions;
        if (getServerPermissions().size() == 0) {
            return;
        }

        int serverSize = getServerPermissions().size();
        for (int i = 0; i < serverSize; i++) {
            com.milavan.middleware.common.entity.user.Permission serverPerm = getServerPermissions().get(i);
            if (serverPerm == null) {
                continue;
            }

            // 1. 找到server返回的是哪个Product
            List<Product> products = null;

            // Several registered products may share an id, so each of them is searched. Example: a
            // server entry with product id 3 and code "X" marks the child coded "X" in every
            // product whose id is 3; a code with no match is skipped.
            products = getProductsByProductId(serverPerm.getProductId());
            int productSize = products.size();

            for (int k = 0; k < productSize; k++) {
                Product product = products.get(k);
                if (product == null) {
                    continue;
                }

                // 2. 开始标示权限(无Product，只能根据Code标示)
                Permission permission = product.getPermission(serverPerm.getCode());
                if (permission == null) {
                    continue;
                }

                if (permission != null) {
                    permission.setId(serverPerm.getIdLong());
                    permission.setTitle(serverPerm.getTitle());
                    permission.setProduct(EnumProduct.getProduct(serverPerm.getProductId()));

                    permission.setValid(true);
                }
            }

        }
    }

    /**
     * True if the permission is valid or local; for a group, isValid already counts valid and
     * local children.
     */
    public static boolean checkPermission(Permission perm) {
        if (perm == null) {
            return false;
        }

        if (perm.isValid()) {
            return true;
        }

        if (perm.isLocal()) {
            return true;
        }

        return false;
    }

    private synchronized static Product getProductByProductId(int productId) {
        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product product = getProducts().get(i);
            if (product == null) {
                continue;
            }

            if (product.getId() == productId) {
                return product;
            }

        }
        return null;
    }

    public synchronized static Product getProductByProductTitle(String productTitle) {
        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product product = getProducts().get(i);
            if (product == null) {
                continue;
            }

            // Compares titles exactly, and the first product in registration order wins.
            if (product.getTitle().equals(productTitle)) {
                return product;
            }

        }
        return null;
    }

    private synchronized static List<Product> getProductsByProductId(int productId) {
        List<Product> list = new LinkedList<Product>();
        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product product = getProducts().get(i);
            if (product == null) {
                continue;
            }

            if (product.getId() == productId) {
                list.add(product);
            }

        }
        return list;
    }

    /**
     * Creates and keeps an empty list when none is set, so this never returns null.
     */
    public static List<com.milavan.middleware.common.entity.user.Permission> getServerPermissions() {
        if (mServerPermissions == null) {
            mServerPermissions = new LinkedList<com.milavan.middleware.common.entity.user.Permission>();
        }
        return mServerPermissions;
    }

    /**
     * Returns the first registered product whose getPermission finds the code; a null permission
     * or a blank code gives null.
     */
    public static Product getProductByPermission(Permission perm) {
        if (perm == null) {
            return null;
        }

        if (StringUtils.isBlank(perm.getCode())) {
            return null;
        }

        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product p = getProducts().get(i);

            Permission perm1 = p.getPermission(perm.getCode());
            if (perm1 != null) {
                return p;
            }
        }

        return null;
    }

    /**
     * Asks each product, in registration order, for the parent of the code and returns the first
     * non-null answer.
     */
    public static Permission getParentPermissionBySubPermission(Permission perm) {
        if (perm == null) {
            return null;
        }

        if (StringUtils.isBlank(perm.getCode())) {
            return null;
        }

        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product p = getProducts().get(i);
            Permission p1 = p.getParentPermission(perm.getCode());

            if (p1 != null) {
                return p1;
            }
        }

        return null;
    }

    public static Permission getPermissionByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product product = getProducts().get(i);
            Permission perm = product.getPermission(code);
            if (perm != null) {
                return perm;
            }
        }

        return null;
    }

    /**
     * The id is tested after the code lookup, so a product that has the code but another id is
     * passed over and the scan continues. Example: if code "X" exists in products with ids 1 and
     * 2, asking for id 2 returns the match from the product with id 2.
     */
    public static Permission getPermissionByCode(String code, int productId) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        int size = getProducts().size();
        for (int i = 0; i < size; i++) {
            Product product = getProducts().get(i);
            Permission perm = product.getPermission(code);
            if (perm != null && product.getId() == productId) {
                return perm;
            }
        }

        return null;
    }

    /**
     * Each of these three methods checks whether a list holds a product whose getId equals the
     * matching EnumProduct value.
     */
    public static boolean hasZfbProduct(List<Product> products) {
        return hasProduct(products, EnumProduct.ZFB.getValue());
    }

    public static boolean hasZpbProduct(List<Product> products) {
        return hasProduct(products, EnumProduct.ZPB.getValue());
    }

    public static boolean hasZybProduct(List<Product> products) {
        return hasProduct(products, EnumProduct.ZYB.getValue());
    }

    /**
     * A null or empty list gives false, and null entries are skipped.
     */
    public static boolean hasProduct(List<Product> list, int productId) {
        if (list == null || list.size() == 0) {
            return false;
        }

        for (Product product : list) {
            if (product == null) {
                continue;
            }

            if (product.getId() == productId) {
                return true;
            }
        }

        return false;
    }
}
