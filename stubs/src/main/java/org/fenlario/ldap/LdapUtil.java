/* Stand-in for the host's LDAP module: searches and binds against the stored LDAP/AD server of one scope. */
package org.fenlario.ldap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

import org.apache.commons.lang.StringUtils;
import org.springframework.ldap.InvalidNameException;
import org.springframework.ldap.NameNotFoundException;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.NameAwareAttribute;
import org.springframework.ldap.core.support.LdapContextSource;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.filter.Filter;
import org.springframework.ldap.filter.OrFilter;
import org.springframework.ldap.filter.PresentFilter;
import org.springframework.ldap.support.LdapUtils;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.OperationFailureException;

import static org.fenlario.core.Platform.operr;

public class LdapUtil {
    private final String scope;

    public LdapUtil(String scope) {
        this.scope = scope;
    }

    public LdapServerVO getLdapServer() {
        return Q.New(LdapServerVO.class).eq(LdapServerVO_.scope, scope).find();
    }

    public LdapTemplateContextSource readLdapServerConfiguration() {
        LdapServerVO vo = getLdapServer();
        if (vo == null) {
            throw new OperationFailureException(operr("no LDAP/AD server of scope %s", scope));
        }
        return connect(vo.getUrl(), vo.getBase(), vo.getUsername(), vo.getPassword());
    }

    static LdapTemplateContextSource connect(String url, String base, String username, String password) {
        LdapContextSource contextSource = new LdapContextSource();
        contextSource.setUrl(url);
        contextSource.setBase(base);
        contextSource.setUserDn(username);
        contextSource.setPassword(password);
        contextSource.afterPropertiesSet();
        return new LdapTemplateContextSource(new LdapTemplate(contextSource), contextSource);
    }

    public List<Object> searchLdapEntry(String filter, Integer limit, PreSearchResultHandler handler) {
        return search(readLdapServerConfiguration(), filter, limit, returnAttributes(null, true), handler::preHandle);
    }

    public List<Object> searchLdapEntry(String filter, Integer limit, String[] returnAttributes, ResultFilter resultFilter,
                                        boolean allAttributes) {
        return search(readLdapServerConfiguration(), filter, limit, returnAttributes(returnAttributes, allAttributes),
                resultFilter == null ? null : resultFilter::needSelect);
    }

    private String[] returnAttributes(String[] returnAttributes, boolean allAttributes) {
        // entryUUID is operational: the server sends it only when it is asked for by name
        Set<String> attributes = new LinkedHashSet<>();
        if (allAttributes || returnAttributes == null) {
            attributes.add("*");
        } else {
            attributes.addAll(Arrays.asList(returnAttributes));
        }
        attributes.add(getGlobalUuidKey());
        return attributes.toArray(new String[0]);
    }

    private List<Object> search(LdapTemplateContextSource source, String filter, Integer limit, String[] returnAttributes,
                                Predicate<String> keep) {
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        controls.setReturningAttributes(returnAttributes);
        if (limit != null && keep == null) {
            controls.setCountLimit(limit);
        }

        return source.getLdapTemplate().executeReadOnly(ctx -> {
            List<Object> result = new ArrayList<>();
            NamingEnumeration<SearchResult> entries = ctx.search("", filter, controls);
            try {
                while ((limit == null || result.size() < limit) && entries.hasMore()) {
                    SearchResult entry = entries.next();
                    String dn = entry.getNameInNamespace();
                    if (keep != null && !keep.test(dn)) {
                        continue;
                    }

                    List<NameAwareAttribute> attributes = new ArrayList<>();
                    NamingEnumeration<? extends Attribute> all = entry.getAttributes().getAll();
                    while (all.hasMore()) {
                        attributes.add(new NameAwareAttribute(all.next()));
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("dn", dn);
                    map.put("attributes", attributes);
                    result.add(map);
                }
            } catch (SizeLimitExceededException ignored) {
                // the count limit was reached
            } finally {
                entries.close();
            }
            return result;
        });
    }

    public boolean isValid(String username, String password) {
        // an empty password would make the bind an anonymous one
        if (StringUtils.isEmpty(password)) {
            return false;
        }

        try {
            String dn = getFullUserDn(username);
            if (dn == null) {
                return false;
            }
            readLdapServerConfiguration().getLdapContextSource().getContext(dn, password).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getFullUserDn(String username) {
        OrFilter filter = new OrFilter();
        filter.or(new EqualsFilter("uid", username));
        filter.or(new EqualsFilter("cn", username));
        List<Object> result = search(readLdapServerConfiguration(), filter.encode(), 1, new String[0], null);
        return result.isEmpty() ? null : (String) ((HashMap) result.get(0)).get("dn");
    }

    public String getUsernameFromLdapUid(String ldapUid) {
        try {
            LdapName name = new LdapName(ldapUid);
            return name.isEmpty() ? null : name.getRdn(name.size() - 1).getValue().toString();
        } catch (javax.naming.InvalidNameException e) {
            return null;
        }
    }

    public boolean validateDnExist(LdapTemplateContextSource source, String dn) {
        return validateDnExist(source, dn, new PresentFilter("objectClass"));
    }

    public boolean validateDnExist(LdapTemplateContextSource source, String dn, Filter filter) {
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.OBJECT_SCOPE);
        controls.setReturningAttributes(new String[0]);
        try {
            Name name = LdapUtils.removeFirst(LdapUtils.newLdapName(dn), source.getLdapContextSource().getBaseLdapName());
            return source.getLdapTemplate().executeReadOnly(ctx -> {
                NamingEnumeration<SearchResult> entries = ctx.search(name, filter.encode(), controls);
                try {
                    return entries.hasMore();
                } finally {
                    entries.close();
                }
            });
        } catch (NameNotFoundException | InvalidNameException e) {
            return false;
        }
    }

    public List<String> getUserDnGroups(List<String> ldapUids, String userDn) {
        LdapTemplateContextSource source = readLdapServerConfiguration();
        OrFilter filter = new OrFilter();
        filter.or(new EqualsFilter(getMemberKey(), userDn));
        filter.or(new EqualsFilter("uniqueMember", userDn));

        List<String> groups = new ArrayList<>();
        for (String dn : ldapUids) {
            if (validateDnExist(source, dn, filter)) {
                groups.add(dn);
            }
        }
        return groups;
    }

    public String getGlobalUuidKey() {
        return "entryUUID";
    }

    public String decodeGlobalUuid(NameAwareAttribute attribute) throws NamingException {
        return attribute.get(0).toString();
    }

    public String getMemberKey() {
        return "member";
    }

    public String getMemberOfKey() {
        return "memberOf";
    }
}
