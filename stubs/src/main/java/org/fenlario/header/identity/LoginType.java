/* Stand-in for the host platform: the name of a login type that a LoginBackend serves. */
package org.fenlario.header.identity;

public class LoginType {
    private final String type;

    public LoginType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
