/* Stand-in for the host platform: the identity error codes. */
package org.fenlario.header.identity;

public enum IdentityErrors {
    AUTHENTICATION_ERROR
}
