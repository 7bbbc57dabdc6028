/*
 * Keeps int-keyed Closeable objects in a ViewModel and closes all of them when the ViewModel is
 * cleared.
 */
package app.store;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ViewModelCloser extends ViewModel {
  /**
   * Ignores the requested class and always builds a ViewModelCloser.
   */
  public static final ViewModelProvider.Factory INSTANCE_FACTORY = new ViewModelProvider.Factory() {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      return (T) new ViewModelCloser();
    }
  };
  /**
   * Keyed by int, and onCleared closes the values in ascending key order.
   */
  public final SparseArrayCompat<Closeable> closeables;

  public ViewModelCloser() {
    this.closeables = new SparseArrayCompat<>();
  }

  @Override
  public final void onCleared() {
    SparseArrayCompat<Closeable> closeables = this.closeables;
    int size = closeables.size();
    // A failing close is rethrown unchecked, which leaves later entries open and the array not
    // cleared.
    for (int i = 0; i < size; ++i) {
      try {
        closeables.valueAt(i).close();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    // clear() nulls the slots before the count resets, so the backing array keeps no stale
    // references.
    closeables.clear();
  }
}
