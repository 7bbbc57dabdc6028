/*
 * Returns a new DefaultHandler on every createHandler call, keeping no state between calls.
 */
package app.handler;

import app.base.AbstractHandlerFactory;
import app.core.Handler;

public class HandlerFactory extends AbstractHandlerFactory {
    public HandlerFactory() {
    }

    /**
     * Marked final, so subclasses cannot change which Handler type is produced.
     */
    @Override
    public final Handler createHandler() {
        return new app.impl.DefaultHandler();
    }
}
