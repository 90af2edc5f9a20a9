/* Stand-in for the host platform: a named attribute of an IAM2 virtual ID or organization. */
package org.fenlario.iam2.api;

public class Attribute {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format("%s=%s", name, value);
    }
}
