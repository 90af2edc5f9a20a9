/* Stand-in for the host platform: the kind of an IAM2 organization. */
package org.fenlario.iam2.entity;

public enum OrganizationType {
    Company,
    Department
}
