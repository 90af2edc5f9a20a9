/* Stand-in for the host platform: called after an organization has been deleted. */
package org.fenlario.iam2;

public interface DeleteIAM2OrganizationExtensionPoint {
    void afterDeleteOrganization(String organizationUuid);
}
