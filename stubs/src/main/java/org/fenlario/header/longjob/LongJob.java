/* Stand-in for the host platform: a job the longjob service starts for an API message. */
package org.fenlario.header.longjob;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.APIEvent;

public interface LongJob {
    void start(LongJobVO job, ReturnValueCompletion<APIEvent> completion);
}
