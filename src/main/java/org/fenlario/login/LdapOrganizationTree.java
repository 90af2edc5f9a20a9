/*
 * Holds a tree of organization nodes whose root is built from a given DN, object uid and
 * organization uuid. The constructor marks the root at level 0 and uses the root DN as its DN, org
 * DN and name. It also gives the root an empty mutable child list so callers can attach nodes.
 * Nodes link up through parent and down through children, and nothing here keeps the two
 * directions in step. The needRebuild flag is only stored and read in this class.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.List;

public class LdapOrganizationTree {
    private LdapOrganizationNode root;
    /**
     * Starts false, and only setNeedRebuild changes it here.
     */
    private boolean needRebuild = false;

    public LdapOrganizationTree(String rootDn, String rootObjectUid, String organizationUuid) {
        root = new LdapOrganizationNode();
        // Writes the nested class's private field directly, which the enclosing class may do;
        // setRootNode has the same effect.
        root.rootNode = true;
        root.setDn(rootDn);
        root.setOrgDn(rootDn);
        root.setObjectUid(rootObjectUid);
        root.setOrganizationUuid(organizationUuid);
        root.setLevel(0);
        root.setName(rootDn);
        // Only the root gets a list here; any other node's children stay null until setChildren is
        // called.
        root.setChildren(new ArrayList<>());
    }

    public LdapOrganizationNode getRoot() {
        return root;
    }

    public void setRoot(LdapOrganizationNode root) {
        // Replaces the whole tree as given; the new node is not marked as root or checked in any
        // way.
        this.root = root;
    }

    public boolean isNeedRebuild() {
        return needRebuild;
    }

    public void setNeedRebuild(boolean needRebuild) {
        this.needRebuild = needRebuild;
    }

    /**
     * One entry in the tree: an LDAP DN plus the organization it maps to, with links to its parent
     * and children and its depth.
     */
    public static class LdapOrganizationNode {
        private boolean rootNode = false;
        private String organizationUuid;
        private String dn;
        private String orgDn;
        private String objectUid;
        private String managedBy;
        private String name;
        /**
         * Back reference to the node above; it stays null for the root built by the tree's
         * constructor.
         */
        private LdapOrganizationNode parent;
        /**
         * Boxed, so it is null until set; the root starts at 0.
         */
        private Integer level;
        // If organization is not exist, set default false;
        private boolean existNode = false;

        /**
         * Null by default for every node except the root, so callers must check or set it before
         * adding to it.
         */
        private List<LdapOrganizationNode> children;

        public String getDn() {
            return dn;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public String getObjectUid() {
            return objectUid;
        }

        public void setObjectUid(String objectUid) {
            this.objectUid = objectUid;
        }

        public LdapOrganizationNode getParent() {
            return parent;
        }

        public void setParent(LdapOrganizationNode parent) {
            this.parent = parent;
        }

        public List<LdapOrganizationNode> getChildren() {
            return children;
        }

        public void setChildren(List<LdapOrganizationNode> children) {
            this.children = children;
        }

        public String getManagedBy() {
            return managedBy;
        }

        public void setManagedBy(String managedBy) {
            this.managedBy = managedBy;
        }

        public String getOrgDn() {
            return orgDn;
        }

        public void setOrgDn(String orgDn) {
            this.orgDn = orgDn;
        }

        public String getOrganizationUuid() {
            return organizationUuid;
        }

        public void setOrganizationUuid(String organizationUuid) {
            this.organizationUuid = organizationUuid;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public boolean isExistNode() {
            return existNode;
        }

        public void setExistNode(boolean existNode) {
            this.existNode = existNode;
        }

        public boolean isRootNode() {
            return rootNode;
        }

        public void setRootNode(boolean rootNode) {
            this.rootNode = rootNode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
