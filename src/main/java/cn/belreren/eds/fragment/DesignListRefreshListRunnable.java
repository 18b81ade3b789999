/*
 * Lets refreshCurrentList be scheduled as a Runnable. The private constructor leaves create as the
 * only way to build one, and each instance keeps its fragment reachable while it is held.
 */
package cn.belreren.eds.fragment;

/**
 * This is a Runnable that calls refreshCurrentList on the DesignListFragment it holds.
 */
final class DesignListRefreshListRunnable implements Runnable {
  private final DesignListFragment fragment;

  private DesignListRefreshListRunnable(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(DesignListFragment fragment) {
    return new DesignListRefreshListRunnable(fragment);
  }

  @Override public void run() {
    fragment.refreshCurrentList();
  }
}
