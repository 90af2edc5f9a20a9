/* Stand-in for the host platform: the advice around a completion's success/fail/done; each completion object gets through once. */
package org.fenlario.core.aspect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();
    private final List<WeakReference<Object>> called = new ArrayList<>();

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private Object once(Object completion, AroundClosure closure) {
        synchronized (called) {
            called.removeIf(r -> r.get() == null);
            if (called.stream().anyMatch(r -> r.get() == completion)) {
                return null;
            }
            called.add(new WeakReference<>(completion));
        }
        return AsyncBackupAspect.proceed(closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }
}
