/*
 * Holds the login type identifier string for IAM2 LDAP logins.
 */
package org.fenlario.login;

public interface IAM2LdapConstant {
    String LOGIN_TYPE = "iam2-ldap";
}
