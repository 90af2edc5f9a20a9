/* Stand-in for the host platform: called after a virtual ID's type has changed. */
package org.fenlario.iam2;

public interface ChangeIAM2VirtualIDTypeExtensionPoint {
    void afterChangeIAM2VirtualIDTypeExtension(String virtualIDUuid);
}
