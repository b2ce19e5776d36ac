/*
 * View contract adding an error display, with message and numeric code, to ViewInitializer.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.base.list.ViewInitializer;

public interface AuthView extends ViewInitializer {

    void showError(String message, int errorCode);
}
