/*
 * Defines the GET request for LDAP entries that can still be bound. ldapFilter selects entries on
 * the server, limit caps the count, and the entries come back in an APIGetLdapEntryReply.
 */
package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ldap.APIGetLdapEntryReply;

/**
 * Lists LDAP entries that match ldapFilter and are not bound to any resource yet.
 */
@RestRequest(
        path = "/iam2/ldap/candidate-entries",
        method = HttpMethod.GET,
        responseClass = APIGetLdapEntryReply.class
)
public class APIGetCandidateLdapEntryForIAM2BindingMsg extends APIMessage {
    /**
     * Required; a filter in standard LDAP search syntax, such as the (cn=test*) of the example.
     */
    @APIParam
    private String ldapFilter;
    /**
     * The most entries the search returns.
     */
    @APIParam(required = false)
    private Integer limit = 2500;

    public String getLdapFilter() {
        return ldapFilter;
    }

    public void setLdapFilter(String ldapFilter) {
        this.ldapFilter = ldapFilter;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * A null here replaces the default of 2500, since the field is a boxed Integer.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public static APIGetCandidateLdapEntryForIAM2BindingMsg __example__() {
        APIGetCandidateLdapEntryForIAM2BindingMsg msg = new APIGetCandidateLdapEntryForIAM2BindingMsg();
        msg.setLdapFilter("(cn=test*)");
        msg.setLimit(10);

        return msg;
    }
}
