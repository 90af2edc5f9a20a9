/*
 * Empty reply to UpdateIAM2VirtualIDSyncedFromLdapMsg; MessageReply carries the outcome.
 */
package org.fenlario.login.message;

import org.fenlario.header.message.MessageReply;

public class UpdateIAM2VirtualIDSyncedFromLdapReply extends MessageReply {
}
