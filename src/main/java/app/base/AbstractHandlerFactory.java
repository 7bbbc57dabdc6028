/*
 * Base for factories whose one abstract method supplies an app.core.Handler.
 */
package app.base;

import app.core.Handler;

public abstract class AbstractHandlerFactory {
    public abstract Handler createHandler();
}
