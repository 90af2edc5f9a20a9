package org.fenlario.login.api;

import org.fenlario.header.identity.rbac.RBACDescription;

public class RBACInfo implements RBACDescription {
    @Override
    public void permissions() {
        // Every API in org.fenlario.login.api and its subpackages is admin-only. The other hooks add
        // nothing.
        permissionBuilder()
                .name("ldapIAM2Plugin")
                .adminOnlyAPIs("org.fenlario.login.api.**")
                .build();
    }

    @Override
    public void contributeToRoles() {

    }

    @Override
    public void roles() {

    }

    @Override
    public void globalReadableResources() {

    }
}
