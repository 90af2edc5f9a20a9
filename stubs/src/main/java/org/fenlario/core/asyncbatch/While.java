/* Stand-in for the host platform: runs an async body for every item, one after another or n at once. */
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.Platform;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class While<T> {
    private static final CLogger logger = Utils.getLogger(While.class);

    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final List<T> items;
    private final ErrorCodeList errors = new ErrorCodeList();
    private Do<T> body;
    private int width = 1;
    private WhileDoneCompletion completion;
    private int nextIndex;
    private int active;
    private int finished;
    private boolean ended;
    private boolean pumping;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    public While<T> each(Do<T> body) {
        return step(body, 1);
    }

    public While<T> step(Do<T> body, int n) {
        this.body = body;
        this.width = n;
        return this;
    }

    public void run(WhileDoneCompletion completion) {
        this.completion = completion;
        if (items.isEmpty()) {
            completion.done(errors);
            return;
        }
        pump();
    }

    /** Starts bodies while slots are free; a body that finishes at once does not recurse. */
    private void pump() {
        synchronized (this) {
            if (pumping) {
                return;
            }
            pumping = true;
        }
        while (true) {
            T item;
            synchronized (this) {
                if (ended || nextIndex >= items.size() || active >= width) {
                    pumping = false;
                    return;
                }
                item = items.get(nextIndex++);
                active++;
            }
            WhileCompletion wc = new Step();
            try {
                body.accept(item, wc);
            } catch (Throwable t) {
                logger.warn("a While body failed", t);
                wc.addError(Platform.inerr(t.getMessage() != null ? t.getMessage() : t.toString()));
                wc.done();
            }
        }
    }

    private class Step extends WhileCompletion {
        private final AtomicBoolean called = new AtomicBoolean();

        @Override
        public void done() {
            if (!called.compareAndSet(false, true)) {
                return;
            }
            boolean end;
            synchronized (While.this) {
                active--;
                finished++;
                end = !ended && finished == items.size();
                ended |= end;
            }
            if (end) {
                completion.done(errors);
            } else {
                pump();
            }
        }

        @Override
        public void allDone() {
            boolean end;
            synchronized (While.this) {
                end = !ended;
                ended = true;
            }
            if (end) {
                completion.done(errors);
            }
        }

        @Override
        public void addError(ErrorCode error) {
            synchronized (While.this) {
                errors.getCauses().add(error);
            }
        }
    }
}
