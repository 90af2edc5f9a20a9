/* Stand-in for the host platform: the login sessions, kept in memory. */
package org.fenlario.identity;

import java.sql.Timestamp;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.header.identity.SessionInventory;

public class Session {
    private static final Map<String, SessionInventory> sessions = new ConcurrentHashMap<>();

    public static SessionInventory login(String accountUuid, String userUuid) {
        SessionInventory s = new SessionInventory();
        s.setUuid(Platform.getUuid());
        s.setAccountUuid(accountUuid);
        s.setUserUuid(userUuid);
        long now = System.currentTimeMillis();
        s.setCreateDate(new Timestamp(now));
        s.setExpiredDate(new Timestamp(now + TimeUnit.HOURS.toMillis(2)));
        sessions.put(s.getUuid(), s);
        return s;
    }

    /** The stored session of this uuid, or null. */
    public static SessionInventory get(String uuid) {
        return uuid == null ? null : sessions.get(uuid);
    }
}
