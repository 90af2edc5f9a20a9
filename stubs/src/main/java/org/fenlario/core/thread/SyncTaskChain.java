/* Stand-in for the host platform: handed to a ChainTask; next() lets the next task of the same signature run. */
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public interface SyncTaskChain extends AsyncBackup {
    void next();
}
