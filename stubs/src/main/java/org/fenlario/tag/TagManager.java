/* Stand-in for the host platform: the tag manager bean (the plug-in only has it injected). */
package org.fenlario.tag;

public class TagManager {
}
