/* Stand-in for the host platform: where an IAM2 resource came from (its srcType). */
package org.fenlario.iam2.entity;

public class IAM2ResourceSourceType {
    private final String type;

    public IAM2ResourceSourceType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
