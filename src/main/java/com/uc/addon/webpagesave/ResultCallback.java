/*
 * Receives handler results as a message code (3, 5 or 9) together with its payload.
 */
package com.uc.addon.webpagesave;

public interface ResultCallback {
    void onResult(int flag, Object obj);
}
