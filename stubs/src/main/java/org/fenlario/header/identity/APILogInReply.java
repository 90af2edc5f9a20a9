/* Stand-in for the host platform: the reply to a login, carrying the new session. */
package org.fenlario.header.identity;

import org.fenlario.header.message.APIReply;

public class APILogInReply extends APIReply {
    // Not named inventory: a subclass may keep the session in a field of that name.
    private SessionInventory session;

    public SessionInventory getInventory() {
        return session;
    }

    public void setInventory(SessionInventory inventory) {
        this.session = inventory;
    }
}
