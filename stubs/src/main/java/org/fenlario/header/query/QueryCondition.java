/* Stand-in for the host platform: one condition of an API query: a field of the inventory, an operator and a value. */
package org.fenlario.header.query;

public class QueryCondition {
    private String name;
    private String op;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
