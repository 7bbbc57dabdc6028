/*
 * Marker interface with no members; implementers are typed as handlers only.
 */
package app.core;

public interface Handler {
}
