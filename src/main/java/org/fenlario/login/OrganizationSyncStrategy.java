/*
 * Names the two sync sources, Organization and Group.
 */
package org.fenlario.login;

public enum OrganizationSyncStrategy {
    Organization,
    Group
}
