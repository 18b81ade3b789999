package cn.belreren.eds.fragment;

/**
 * This is a Runnable that calls refreshCurrentList on the DesignListFragment it holds.
 */
final class ac implements Runnable {
  private final DesignListFragment arg$1;

  private ac(DesignListFragment arg$1) {
    this.arg$1 = arg$1;
  }

  public static Runnable create(DesignListFragment arg$1) {
    return new ac(arg$1);
  }

  @Override public void run() {
    arg$1.refreshCurrentList();
  }
}
