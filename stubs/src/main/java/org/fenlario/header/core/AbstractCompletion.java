/* Stand-in for the host platform: the base of the completion family; it keeps the async backups it was built with. */
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractCompletion implements AsyncBackup {
    protected final List<AsyncBackup> backups = new ArrayList<>();

    protected AbstractCompletion(AsyncBackup... backups) {
        if (backups != null) {
            Arrays.stream(backups).filter(b -> b != null).forEach(this.backups::add);
        }
    }

    protected AbstractCompletion(AsyncBackup one, AsyncBackup[] others) {
        this(others);
        if (one != null) {
            backups.add(0, one);
        }
    }

    public List<AsyncBackup> getBackups() {
        return backups;
    }
}
