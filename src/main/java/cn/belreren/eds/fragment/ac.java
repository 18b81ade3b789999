package cn.belreren.eds.fragment;

/**
 * This is a Runnable that calls refreshCurrentList on the DesignListFragment it holds.
 */
final class ac implements Runnable {
  private final DesignListFragment fragment;

  private ac(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(DesignListFragment fragment) {
    return new ac(fragment);
  }

  @Override public void run() {
    fragment.refreshCurrentList();
  }
}
