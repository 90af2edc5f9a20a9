/*
 * Empty reply to SyncLdapServerMsg; MessageReply carries the outcome.
 */
package org.fenlario.login.message;

import org.fenlario.header.message.MessageReply;

public class SyncLdapServerReply extends MessageReply {
}
