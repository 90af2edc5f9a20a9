/* Stand-in for the host platform: the host's own error codes. */
package org.fenlario.header.errorcode;

public enum SysErrors {
    INTERNAL,
    OPERATION_ERROR,
    INVALID_ARGUMENT_ERROR,
    UNKNOWN_MESSAGE_ERROR,
    NOT_ADMIN_ERROR
}
