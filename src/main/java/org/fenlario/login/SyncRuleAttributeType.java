/*
 * Marks a sync rule attribute as SYSTEM or CUSTOM.
 */
package org.fenlario.login;

public enum SyncRuleAttributeType {
    SYSTEM,
    CUSTOM
}
