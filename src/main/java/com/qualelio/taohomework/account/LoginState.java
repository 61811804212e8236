/*
 * Keeps three session flags in one lazily created instance. deleteInstance, called on logout,
 * drops it so that the next getInstance returns all flags false again. markInitialized only sets
 * the flag to true; it is cleared only by deleting the instance.
 */
package com.qualelio.taohomework.account;

/**
 * 登录状态
 * 
 */
public final class LoginState {

    private boolean dataDirty = false;
    private boolean initialized = false;
    private boolean pendingSync = false;

    private static LoginState instance;

    public static LoginState getInstance() {
        if (instance == null) {
            instance = new LoginState();
        }
        return instance;
    }

    public static void deleteInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public final boolean isDataDirty() {
        return dataDirty;
    }

    public final void setDataDirty(boolean dataDirty) {
        this.dataDirty = dataDirty;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void markInitialized() {
        initialized = true;
    }

    public final boolean isPendingSync() {
        return pendingSync;
    }

    public final void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }
}
