/* Stand-in for the host platform: the host's task runner. */
package org.fenlario.core.thread;

import java.util.concurrent.Future;

public interface ThreadFacade {
    void chainSubmit(ChainTask task);

    Future<Void> submitPeriodicTask(PeriodicTask task);
}
