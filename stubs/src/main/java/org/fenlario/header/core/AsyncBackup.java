/* Stand-in for the host platform: what a message, completion, flow trigger or chain is, so that one can back another. */
package org.fenlario.header.core;

public interface AsyncBackup {
}
