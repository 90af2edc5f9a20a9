/* Stand-in for the host's LDAP module: the API view of an LDAP/AD server. */
package org.fenlario.ldap;

public class LdapServerInventory {
    private String uuid;
    private String name;
    private String description;
    private String url;
    private String base;
    private String username;
    private String password;
    private String encryption;
    private String scope;

    public static LdapServerInventory valueOf(LdapServerVO vo) {
        LdapServerInventory inv = new LdapServerInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.url = vo.getUrl();
        inv.base = vo.getBase();
        inv.username = vo.getUsername();
        inv.password = vo.getPassword();
        inv.encryption = vo.getEncryption();
        inv.scope = vo.getScope();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getBase() {
        return base;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getScope() {
        return scope;
    }
}
