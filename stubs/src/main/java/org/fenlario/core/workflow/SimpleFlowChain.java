/* Stand-in for the host platform: runs flows in order over one data map; a failure rolls back the run flows in reverse. */
package org.fenlario.core.workflow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class SimpleFlowChain implements FlowChain {
    private static final CLogger logger = Utils.getLogger(SimpleFlowChain.class);

    private final List<Flow> flows = new ArrayList<>();
    private final Deque<Flow> ran = new ArrayDeque<>();
    private final Map data = new HashMap();
    private String name;
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private ErrorCode error;

    @Override
    public FlowChain setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public FlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    @Override
    public FlowChain done(FlowDoneHandler handler) {
        doneHandler = handler;
        return this;
    }

    @Override
    public FlowChain error(FlowErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    @Override
    public void start() {
        runFlow(0);
    }

    private void runFlow(int index) {
        if (index == flows.size()) {
            logger.debug(String.format("flow chain[%s] done", name));
            if (doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }
        Flow flow = flows.get(index);
        ran.push(flow);
        AtomicBoolean called = new AtomicBoolean();
        FlowTrigger trigger = new FlowTrigger() {
            @Override
            public void next() {
                if (called.compareAndSet(false, true)) {
                    runFlow(index + 1);
                }
            }

            @Override
            public void fail(ErrorCode errorCode) {
                if (called.compareAndSet(false, true)) {
                    logger.warn(String.format("flow chain[%s] failed at flow %d: %s", name, index, errorCode));
                    error = errorCode;
                    rollback();
                }
            }
        };
        try {
            flow.run(trigger, data);
        } catch (Throwable t) {
            if (called.get()) {
                logger.warn(String.format("flow chain[%s] threw after flow %d had moved on", name, index), t);
            } else {
                trigger.fail(t instanceof OperationFailureException ? ((OperationFailureException) t).getErrorCode()
                        : Platform.inerr(t.getMessage() != null ? t.getMessage() : t.toString()));
            }
        }
    }

    private void rollback() {
        Flow flow = ran.poll();
        if (flow == null) {
            if (errorHandler != null) {
                errorHandler.handle(error, data);
            }
            return;
        }
        AtomicBoolean called = new AtomicBoolean();
        FlowRollback trigger = () -> {
            if (called.compareAndSet(false, true)) {
                rollback();
            }
        };
        try {
            flow.rollback(trigger, data);
        } catch (Throwable t) {
            logger.warn(String.format("rollback in flow chain[%s] failed", name), t);
            trigger.rollback();
        }
    }
}
