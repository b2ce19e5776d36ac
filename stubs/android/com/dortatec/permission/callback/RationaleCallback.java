// Stand-in for the in-house permission library: implemented by an Activity that explains a request.
// Called before asking (fromSystem false) when the system says a rationale should be shown, and after
// a denial that may still be asked again (fromSystem true). Returning true means the callback handles
// it (and may go on through the executor); false lets the requester go on (ask / report the denial).
package com.dortatec.permission.callback;

public interface RationaleCallback {
    boolean onShowRationale(RequestExecutor executor, int requestCode, String[] permissions, boolean fromSystem);
}
