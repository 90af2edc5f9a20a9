/* Stand-in for the host platform: an authentication feature a LoginBackend requires. */
package org.fenlario.header.identity.login;

public class AdditionalAuthFeature {
    private final String name;

    public AdditionalAuthFeature(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
