package app.store;

import a3.c_2;

import androidx.lifecycle.l0_2;

import f1.o_2;

import k.k_2;

/**
 * Clears the stored entries in place; the same holder object stays in use afterward.
 */
public final class ViewModelCloser extends l0_2 {
  public static final o_2 INSTANCE_FACTORY = new o_2(1);
  public final k_2 closeables;

  public ViewModelCloser() {
    this.closeables = new k_2();
  }

  @Override
  public final void a() {
    k_2 closeables = this.closeables;
    int size = closeables.f;
    if (size > 0) {
      c_2.j(closeables.e[0]);
      throw null;
    }
    // Slots are nulled before the count resets, so the backing array keeps no stale references.
    Object[] values = closeables.e;
    for (int i = 0; i < size; ++i) {
      values[i] = null;
    }
    closeables.f = 0;
  }
}
