/* Stand-in for the host platform: an API message refused by an interceptor. */
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiMessageInterceptionException extends RuntimeException {
    private final ErrorCode error;

    public ApiMessageInterceptionException(ErrorCode error) {
        super(error.getReadableDetails());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
