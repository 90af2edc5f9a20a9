/* Stand-in for the host platform: the organization attribute that names its supervisor virtual ID. */
package org.fenlario.iam2.attribute.organization;

public class OrganizationSupervisor {
    public static final OrganizationSupervisor ORGANIZATION_SUPERVISOR = new OrganizationSupervisor("organizationSupervisor");

    private final String name;

    private OrganizationSupervisor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
