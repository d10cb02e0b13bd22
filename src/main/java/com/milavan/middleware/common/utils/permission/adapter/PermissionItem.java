package com.milavan.middleware.common.utils.permission.adapter;

/**
 * One row of the permission screen: a group name and the Android permissions it stands for.
 */
public class PermissionItem {

    private String name;
    private String[] permissions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
