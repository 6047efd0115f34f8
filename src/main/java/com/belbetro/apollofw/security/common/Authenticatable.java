/*
 * Contract for an authenticated user: identity, credentials, lock and expiry state, and locale.
 */
package com.belbetro.apollofw.security.common;

import java.util.Locale;

public interface Authenticatable {
    String getUserID();

    String getUserName();

    Object getCredentials();

    boolean isExpiredCredentials();

    boolean isLocked();

    Locale getLocale();
}
