/*
 * A node in a permission tree that holds display data (title, icons, count, progress), a code used
 * for lookup, a fragment class and a lazily created list of children. Validity flows upward: a
 * node counts as valid when its own flag is set or when any direct child is valid or local.
 * PermissionManager sets the flags from server data and reads them back through isValid and
 * isLocal. Instances are Parcelables whose fields are written and read in one fixed order.
 */
package com.milavan.middleware.common.permission;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.milavan.middleware.common.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class Permission implements Parcelable {

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
    /**
     * 权限类型
     */
    private int type;
    private long id;
    /**
     * Parcelled by ordinal, with -1 for null, so EnumProduct's declaration order must be the same
     * for writer and reader; a value at ordinal 2 is written as 2 and read back as values()[2].
     */
    private EnumProduct product;
    private int resId;
    private int focusResId;
    private String title;
    private String code;
    private Class<?> cls;

    private int count;
    private int progress;


    /**
     * 是否有相应权限
     */
    private boolean valid = false;
    /**
     * 是否固定显示
     */
    private boolean local = false;
    /**
     * 是否显示百分比
     */
    private boolean showProgress = false;

    /**
     * 是否显示数字
     */
    private boolean showCount = false;
    private List<Permission> permissions;
    /**
     * Cache of valid or local children, built on the first getValidPermissions call and cleared
     * only by clearPermission; a child flag changed after that is not reflected until the cache is
     * cleared.
     */
    private List<Permission> validPermissions;
    private IPermissionClass classProxy;
    /**
     * Neither the filter nor the class proxy is written to the parcel, so both are null on a copy
     * read back from a Parcel.
     */
    private IPermissionFilter filter;

    public Permission() {

    }

    protected Permission(Parcel in) {
        type = in.readInt();
        id = in.readLong();
        int tmpProduct = in.readInt();
        this.product = tmpProduct == -1 ? null : EnumProduct.values()[tmpProduct];
        resId = in.readInt();
        focusResId = in.readInt();
        title = in.readString();
        code = in.readString();
        cls = (Class<?>) in.readSerializable();
        valid = in.readByte() != 0;
        local = in.readByte() != 0;
        // Children are read with this class's CREATOR, so a child parcelled as a subclass comes
        // back as a plain Permission.
        permissions = in.createTypedArrayList(CREATOR);
        // A cached list is parcelled as it is, but it is read and dropped here so the cache is
        // rebuilt on demand from the children above.
        in.createTypedArrayList(CREATOR);
        count = in.readInt();
        progress = in.readInt();
        showProgress = in.readByte() != 0;
        showCount = in.readByte() != 0;
    }

    /**
     * Fields must be written in exactly the order the Parcel constructor reads them, since a swap
     * shifts every later read; a null cache is written as a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(id);
        dest.writeInt(this.product == null ? -1 : this.product.ordinal());
        dest.writeInt(resId);
        dest.writeInt(focusResId);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeSerializable(cls);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeTypedList(permissions);
        dest.writeTypedList(validPermissions);
        dest.writeInt(count);
        dest.writeInt(progress);
        dest.writeByte((byte) (showProgress ? 1 : 0));
        dest.writeByte((byte) (showCount ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Sets all four display fields at once; setProgress(40, 3, true, false) shows a progress of 40
     * and hides the count of 3.
     */
    public void setProgress(int progress, int count, boolean showProgress, boolean showCount) {
        setProgress(progress);
        setCount(count);
        setShowProgress(showProgress);
        setShowCount(showCount);
    }

    public int getCount() {
        return count;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowCount() {
        return showCount;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public EnumProduct getProduct() {
        return product;
    }

    public void setProduct(EnumProduct product) {
        this.product = product;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setFocusResId(int focusResId) {
        this.focusResId = focusResId;
    }

    public int getFocusResId() {
        return this.focusResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A non-null class proxy takes precedence, so the stored cls is returned only when no proxy is
     * set.
     */
    public Class<?> getCls() {
        if (getClassProxy() != null) {
            return getClassProxy().getFragmentClass();
        }

        return cls;
    }


    /**
     * Resets this node's flag and its direct children's flags, and drops the cache so the next
     * getValidPermissions rebuilds it. Deeper descendants and all local flags are left as they
     * are, so local children still count afterwards.
     */
    public void clearPermission() {
        validPermissions = null;
        setValid(false);

        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            getPermissions().get(i).setValid(false);
        }
    }

    /**
     * Accepts only Fragment subclasses, though getCls can return any class that comes from a proxy
     * or a parcel.
     */
    public void setCls(Class<? extends Fragment> cls) {
        this.cls = cls;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Recursive through the children, because createValidPermissions calls isValid on each child.
     * Example: a group whose own flag is false and that has one local child returns true, because
     * that child lands in the cached list and the list size is 1.
     */
    public boolean isValid() {
        if (this.valid) {
            return true;
        }

        return getValidPermissions().size() > 0;
    }

    public void setLocal(boolean is) {
        local = is;
    }

    public boolean isLocal() {
        return local;
    }

    public void setClassProxy(IPermissionClass classProxy) {
        this.classProxy = classProxy;
    }

    public IPermissionClass getClassProxy() {
        return classProxy;
    }

    public void setFilter(IPermissionFilter filter) {
        this.filter = filter;
    }

    public IPermissionFilter getFilter() {
        return this.filter;
    }

    /**
     * 是否是PermissionGroup
     */
    public boolean isGroup() {
        // A node is a group when it has at least one child; an unset list counts as empty, because
        // getPermissions creates it.
        return getPermissions().size() > 0;
    }

    /**
     * 是否和相同Code的对象
     */
    public boolean matchPermission(Permission perm) {
        // Compares codes ignoring case, so "ABC" matches "abc"; getPermission, by contrast,
        // compares exactly.
        if (perm == null) {
            return false;
        }

        // Code意义上的相同
        if (perm.getCode().equalsIgnoreCase(getCode())) {
            return true;
        }

        return false;
    }

    /**
     * 是否包含相同Code的子权限
     */
    public boolean containsPermission(Permission perm) {
        if (perm == null) {
            return false;
        }

        Permission p = getPermission(perm.getCode());
        if (p != null) {
            return true;
        }
        return false;
    }

    public List<Permission> getValidPermissions() {
        if (validPermissions == null) {
            validPermissions = createValidPermissions();
        }
        return validPermissions;
    }

    private List<Permission> createValidPermissions() {
        List<Permission> list = new LinkedList<Permission>();

        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            Permission p = getPermissions().get(i);
            if (p != null && (p.isValid() || p.isLocal())) {
                list.add(p);
            }
        }

        return list;
    }

    /**
     * Returns the live list, so callers that add to it change this node's children; a cache that
     * is already built does not see those additions.
     */
    public List<Permission> getPermissions() {
        if (permissions == null) {
            permissions = new LinkedList<Permission>();
        }
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public Permission getPermission(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        int size = getPermissions().size();
        for (int i = 0; i < size; i++) {
            Permission p = getPermissions().get(i);
            if (p != null) {
                // The first direct child whose code equals the argument exactly wins; a blank
                // argument returns null before the scan starts.
                if (code.equals(p.getCode())) {
                    return p;
                }
            }
        }

        return null;
    }
}
