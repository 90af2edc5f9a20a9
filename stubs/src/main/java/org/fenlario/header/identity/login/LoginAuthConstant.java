/* Stand-in for the host platform: the authentication features the host knows. */
package org.fenlario.header.identity.login;

public class LoginAuthConstant {
    public static final AdditionalAuthFeature basicLoginControl = new AdditionalAuthFeature("basicLoginControl");
}
