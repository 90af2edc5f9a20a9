/* Stand-in for the host platform: the advice around @AsyncSafe methods; an exception goes to the completion among the arguments. */
package org.fenlario.core.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class AsyncSafeAspect {
    private static final CLogger logger = Utils.getLogger(AsyncSafeAspect.class);
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint jp) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            ErrorCode err = t instanceof OperationFailureException ? ((OperationFailureException) t).getErrorCode()
                    : Platform.inerr("%s", t.getMessage() != null ? t.getMessage() : t.toString());
            logger.warn(String.format("unhandled exception in %s", jp.getSignature()), t);
            for (Object arg : jp.getArgs()) {
                if (arg instanceof Completion) {
                    ((Completion) arg).fail(err);
                    return null;
                } else if (arg instanceof ReturnValueCompletion) {
                    ((ReturnValueCompletion<?>) arg).fail(err);
                    return null;
                } else if (arg instanceof NoErrorCompletion) {
                    ((NoErrorCompletion) arg).done();
                    return null;
                }
            }
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }
}
