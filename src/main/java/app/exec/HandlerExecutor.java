package app.exec;

import android.os.Handler;

import androidx.activity.result.d_2;

import java.util.concurrent.Executor;

/**
 * Each task is queued on the looper thread of the held Handler and runs later, not on the calling
 * thread.
 */
public final class HandlerExecutor implements Executor {
  public final d_2 handlerHolder;

  public HandlerExecutor(d_2 handlerHolder) {
    this.handlerHolder = handlerHolder;
  }

  @Override
  public final void execute(Runnable runnable) {
    Handler handler = (Handler) this.handlerHolder.e;
    handler.post(runnable);
  }
}
