// Stand-in for the in-house permission library: runs (again) a permission request, e.g. after a
// rationale dialog.
package com.dortatec.permission.callback;

public interface RequestExecutor {
    void execute(int requestCode, String... permissions);
}
