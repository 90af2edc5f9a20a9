/* Stand-in for the host platform: an error with its code, details and readable details. */
package org.fenlario.header.errorcode;

public class ErrorCode {
    private String code;
    private String description;
    private String details;

    public ErrorCode() {
    }

    public ErrorCode(String code, String details) {
        this.code = code;
        this.description = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getReadableDetails() {
        return String.format("%s: %s", code, details);
    }

    @Override
    public String toString() {
        return getReadableDetails();
    }
}
