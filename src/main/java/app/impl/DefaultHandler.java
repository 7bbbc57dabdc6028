/*
 * Empty implementation of the Handler marker interface, with no state or behavior.
 */
package app.impl;

import app.core.Handler;

public class DefaultHandler implements Handler {
}
