package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' result (com.tbruyelle.rxpermissions2:rxpermissions), which no registry
 * here serves: one permission (or several joined), whether the platform granted it, and whether
 * the platform asks for a rationale before asking again.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
