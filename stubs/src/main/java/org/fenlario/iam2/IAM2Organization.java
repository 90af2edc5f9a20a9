/* Stand-in for the host platform: a set of IAM2 organizations to operate on together. */
package org.fenlario.iam2;

import java.util.List;

import org.fenlario.header.core.Completion;

public class IAM2Organization {
    private final List<String> uuids;

    private IAM2Organization(List<String> uuids) {
        this.uuids = uuids;
    }

    public static IAM2Organization valueOfStrings(List<String> uuids) {
        return new IAM2Organization(uuids);
    }

    /** Deletes the organizations at once; neither argument changes that here. */
    public void deleteWithUnrecoverableTime(boolean unrecoverable, long unrecoverableTime, Completion completion) {
        uuids.forEach(IAM2ManagerImpl.instance::deleteOrganization);
        completion.success();
    }
}
