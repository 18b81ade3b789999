/*
 * Lets refreshCurrent run as a Runnable; create is the only way to build one, and the instance
 * keeps its fragment reachable while held.
 */
package cn.belreren.eds.fragment;

/**
 * This is a Runnable that calls refreshCurrent on the DesignListFragment it holds.
 */
final class DesignListRefreshRunnable implements Runnable {
  private final DesignListFragment fragment;

  private DesignListRefreshRunnable(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(DesignListFragment fragment) {
    return new DesignListRefreshRunnable(fragment);
  }

  @Override public void run() {
    fragment.refreshCurrent();
  }
}
