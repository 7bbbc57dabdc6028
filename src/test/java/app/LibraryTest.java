/*
 * Robolectric tests for three small helpers: an executor that queues tasks on its Handler's
 * looper, a ViewModel that closes its registered Closeables when its store is cleared, and a
 * factory of handlers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.exec.HandlerExecutor;
import app.handler.HandlerFactory;
import app.impl.DefaultHandler;
import app.store.ViewModelCloser;

import java.io.Closeable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
  @Test
  public void tasksRunLaterOnTheLooperThreadOfTheHandler() throws InterruptedException {
    boolean[] ran = new boolean[1];
    new HandlerExecutor(new Handler(Looper.getMainLooper())).execute(() -> ran[0] = true);
    // execute only posts, so nothing has run until the main looper is idled.
    assertFalse(ran[0]);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ran[0]);

    // A real background looper runs on its own thread, so the test waits on a latch rather than
    // idling, then checks which thread ran the task.
    HandlerThread thread = new HandlerThread("executor");
    thread.start();
    AtomicReference<Thread> ranOn = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    new HandlerExecutor(new Handler(thread.getLooper())).execute(() -> {
      ranOn.set(Thread.currentThread());
      done.countDown();
    });
    // The ten-second bound keeps a lost task from hanging the test.
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertSame(thread, ranOn.get());
    thread.quit();
  }

  @Test
  public void aClearedViewModelClosesItsEntriesAndStaysInUse() {
    ViewModelStore store = new ViewModelStore();
    ViewModelCloser model = new ViewModelProvider(store, ViewModelCloser.INSTANCE_FACTORY).get(ViewModelCloser.class);
    AtomicInteger closed = new AtomicInteger();
    // Both keys hold the same Closeable, so the expected count of 2 shows each entry is closed,
    // not each distinct object.
    Closeable entry = closed::incrementAndGet;
    model.closeables.put(1, entry);
    model.closeables.put(5, entry);
    // store.clear() clears every ViewModel in the store; the test expects both entries closed and
    // the map emptied.
    store.clear();
    assertEquals(2, closed.get());
    assertEquals(0, model.closeables.size());
    // The map still takes and returns entries after clearing, so a cleared model stays usable.
    model.closeables.put(2, entry);
    assertSame(entry, model.closeables.get(2));
  }

  @Test
  public void theFactoryMakesANewHandlerOnEveryCall() {
    HandlerFactory factory = new HandlerFactory();
    Object first = factory.createHandler();
    assertTrue(first instanceof DefaultHandler);
    // A second call must give a different instance from the first.
    assertNotSame(first, factory.createHandler());
  }
}
