/* Stand-in for the host platform: the state of an IAM2 virtual ID or organization. */
package org.fenlario.iam2.entity;

public enum State {
    Enabled,
    Disabled,
    Staled
}
