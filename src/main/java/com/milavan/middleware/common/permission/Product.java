/*
 * Holds one product: its numeric id, title, resource id, hide and show flags, and a tree of
 * Permission objects. Entries are added to a lazily created list, skipping nulls and duplicates.
 * The valid subset is built on first request and cached until clearPermission drops it. Code
 * lookups check each top-level entry and then hand the deeper search to that entry's own
 * getPermission. The whole state, cache included, can be sent through a Parcel.
 */
package com.milavan.middleware.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.middleware.common.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class Product implements Parcelable {

    private int id;
    private String title;
    private List<com.milavan.middleware.common.permission.Permission> permissions;
    /**
     * Cache of the valid top-level entries; null means it has not been built yet, and
     * clearPermission resets it to null.
     */
    private List<com.milavan.middleware.common.permission.Permission> validPermissions;
    private int resId;
    private boolean hide = false;
    private boolean show = false;

    public Product() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Each of these three checks compares the id with one EnumProduct value, so at most one of
     * them is true for a given id.
     */
    public boolean isZpb() {
        return id == EnumProduct.ZPB.getValue();
    }

    public boolean isZfb() {
        return id == EnumProduct.ZFB.getValue();
    }

    public boolean isZyb() {
        return id == EnumProduct.ZYB.getValue();
    }

    /**
     * Nulls are ignored, and so is any permission the list already contains by equals. Only this
     * method is synchronized, so code that adds through the list from getPermissions directly
     * skips both the lock and the duplicate check.
     */
    public synchronized void addPermission(com.milavan.middleware.common.permission.Permission permission) {
        if (permission == null) {
            return;
        }
        if (getPermissions().contains(permission)) {
            return;
        }
        getPermissions().add(permission);
    }

    /**
     * Creates the list on first use, so callers never get null. The list returned is the live
     * field, not a copy.
     */
    public List<com.milavan.middleware.common.permission.Permission> getPermissions() {
        if (permissions == null) {
            permissions = new LinkedList<com.milavan.middleware.common.permission.Permission>();
        }
        return permissions;
    }

    /**
     * 该产品下是否存在有效权限
     *
     * @return true：存在，false：不存在
     */
    public boolean hasValidPermissions() {
        // Calling this builds the valid-permission cache if it does not exist yet.
        return getValidPermissions().size() > 0;
    }

    /**
     * 获取第一个权限，顺序从上往下
     *
     * @return 从上往下排序的第一个权限，若无权限，则返回null
     */
    public com.milavan.middleware.common.permission.Permission getValidDefaultPermission() {
        // The first valid entry is taken in insertion order, since the cached list keeps the order
        // of the permissions list.
        if (getValidPermissions().size() > 0) {
            return getValidPermissions().get(0);
        }
        return null;
    }

    /**
     * 获取有效权限列表
     *
     * @return 有效权限列表
     */
    public List<com.milavan.middleware.common.permission.Permission> getValidPermissions() {
        if (validPermissions == null) {
            validPermissions = createValidPermissions();
        }
        return validPermissions;
    }

    /**
     * 创建当前节点下的第一层有效权限列表
     *
     * @return 有效的权限列表
     */
    private List<com.milavan.middleware.common.permission.Permission> createValidPermissions() {
        // Builds a new list on each call; only getValidPermissions stores the result in the field.
        List<com.milavan.middleware.common.permission.Permission> validPermissions = new LinkedList<>();
        int size = getPermissions().size();
        com.milavan.middleware.common.permission.Permission permission;
        for (int i = 0; i < size; i++) {
            permission = getPermissions().get(i);
            if (permission == null) {
                continue;
            }
            // An entry is kept when it is valid or local. For example, valid=false with local=true
            // is kept, and only false with false is skipped.
            if (!permission.isValid() && !permission.isLocal()) {
                continue;
            }
            validPermissions.add(permission);
        }
        return validPermissions;
    }

    /**
     * 获取有效权限列表
     *
     * @return 不存在分组的有效权限列表
     */
    public List<com.milavan.middleware.common.permission.Permission> getValidPermissionsWithoutGroup() {
        // Flattens one level. A non-group entry is kept as it is, a group is replaced by its own
        // valid children, and a group with no valid children adds nothing. The result is rebuilt
        // on every call and is not cached.
        List<com.milavan.middleware.common.permission.Permission> validPermissions = new LinkedList<>();
        List<com.milavan.middleware.common.permission.Permission> sValidPermissions = getValidPermissions();
        if (sValidPermissions != null && sValidPermissions.size() > 0) {
            for (com.milavan.middleware.common.permission.Permission permission : sValidPermissions) {
                if (permission == null) {
                    continue;
                }
                if (permission.isGroup() == false) {
                    validPermissions.add(permission);
                } else if (permission.isGroup() == true && permission.getValidPermissions().size() > 0) {
                    validPermissions.addAll(permission.getValidPermissions());
                }
            }
        }
        return validPermissions;
    }

    /**
     * 更新该产品下的本地权限的产品ID
     */
    public void updateLocalPermissionsProductId() {
        // Walks every top-level entry and, through updatePermissionProductId, each entry's whole
        // subtree of children.
        List<com.milavan.middleware.common.permission.Permission> permissionList = getPermissions();
        int size = permissionList.size();
        for (int i = 0; i < size; i++) {
            updatePermissionProductId(permissionList.get(i));
        }
    }

    public void clearPermission() {
        // Dropping the cache makes the next getValidPermissions rebuild it from the current
        // permissions. The loop then clears each top-level entry.
        validPermissions = null;
        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            getPermissions().get(i).clearPermission();
        }
    }

    /**
     * 更新该产品下单个的本地权限产品ID，且递归更新子节点
     *
     * @param permission 需要更新的权限
     */
    private void updatePermissionProductId(com.milavan.middleware.common.permission.Permission permission) {
        if (permission == null) {
            return;
        }
        // 更新产品ID
        permission.setProduct(EnumProduct.getProduct(getId()));
        // 更新子权限产品ID
        List<com.milavan.middleware.common.permission.Permission> childPermissionList = permission.getPermissions();
        int size = childPermissionList.size();
        for (int i = 0; i < size; i++) {
            // The recursion stops at permissions whose child list is empty, so the depth depends
            // only on the tree's depth.
            updatePermissionProductId(childPermissionList.get(i));
        }
    }

    /**
     * Returns the top-level entry whose subtree holds the code. The result is null for a blank
     * code, for a code that belongs to a top-level entry itself, or for a code that is not found.
     */
    public com.milavan.middleware.common.permission.Permission getParentPermission(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        com.milavan.middleware.common.permission.Permission permission = null;
        com.milavan.middleware.common.permission.Permission tempPermission = null;
        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            tempPermission = getPermissions().get(i);
            if (tempPermission == null) {
                continue;
            }
            // A top-level entry has no parent inside the product, so a match at this level ends
            // the search with null.
            if (code.equals(tempPermission.getCode())) {
                return null;
            }
            tempPermission = tempPermission.getPermission(code);
            if (tempPermission != null) {
                // The top-level entry is returned, not the nested match found inside it.
                return getPermissions().get(i);
            }
        }
        return permission;
    }

    /**
     * Matches by code, first on the top-level entry and then inside its subtree. The search stops
     * at the first hit in list order.
     */
    public com.milavan.middleware.common.permission.Permission getPermission(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        com.milavan.middleware.common.permission.Permission permission = null;
        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            permission = getPermissions().get(i);
            if (permission == null) {
                continue;
            }
            if (code.equals(permission.getCode())) {
                return permission;
            }
            permission = permission.getPermission(code);
            if (permission != null) {
                return permission;
            }
        }
        return null;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: resId, id, title, both
     * lists, hide, show.
     */
    protected Product(Parcel in) {
        resId = in.readInt();
        id = in.readInt();
        title = in.readString();
        permissions = in.createTypedArrayList(com.milavan.middleware.common.permission.Permission.CREATOR);
        // The cache is restored as it was written, so a product that was sent without a cache
        // arrives with validPermissions null and rebuilds it on demand.
        validPermissions = in.createTypedArrayList(com.milavan.middleware.common.permission.Permission.CREATOR);
        hide = in.readByte() != 0;
        show = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeInt(id);
        dest.writeString(title);
        // A null list is written as a marker, so createTypedArrayList reads it back as null and
        // not as an empty list.
        dest.writeTypedList(permissions);
        dest.writeTypedList(validPermissions);
        dest.writeByte((byte) (hide ? 1 : 0));
        dest.writeByte((byte) (show ? 1 : 0));
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

}
