/* Stand-in for the host platform: runs chain tasks one at a time per sync signature, and periodic tasks. */
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ThreadFacadeImpl implements ThreadFacade {
    private static final CLogger logger = Utils.getLogger(ThreadFacadeImpl.class);
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "thdf");
        t.setDaemon(true);
        return t;
    };

    private final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4, DAEMON);
    /** Waiting tasks per signature; a signature is present while one of its tasks runs. */
    private final Map<String, Deque<ChainTask>> queues = new HashMap<>();

    @Override
    public void chainSubmit(ChainTask task) {
        String sig = task.getSyncSignature();
        synchronized (queues) {
            Deque<ChainTask> queue = queues.get(sig);
            if (queue != null) {
                queue.add(task);
                return;
            }
            queues.put(sig, new ArrayDeque<>());
        }
        runChainTask(sig, task);
    }

    private void runChainTask(String sig, ChainTask task) {
        pool.execute(() -> {
            AtomicBoolean released = new AtomicBoolean();
            SyncTaskChain chain = () -> {
                if (released.compareAndSet(false, true)) {
                    runNext(sig);
                }
            };
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.warn(String.format("chain task[%s] of signature[%s] failed", task.getName(), sig), t);
                chain.next();
            }
        });
    }

    private void runNext(String sig) {
        ChainTask next;
        synchronized (queues) {
            next = queues.get(sig).poll();
            if (next == null) {
                queues.remove(sig);
                return;
            }
        }
        runChainTask(sig, next);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Future<Void> submitPeriodicTask(PeriodicTask task) {
        return (Future<Void>) scheduler.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                logger.warn(String.format("periodic task[%s] failed", task.getName()), t);
            }
        }, task.getInterval(), task.getInterval(), task.getTimeUnit());
    }
}
