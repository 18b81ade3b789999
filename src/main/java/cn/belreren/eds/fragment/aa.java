package cn.belreren.eds.fragment;

/**
 * This is a Runnable that calls refreshCurrent on the DesignListFragment it holds.
 */
final class aa implements Runnable {
  private final DesignListFragment fragment;

  private aa(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(DesignListFragment fragment) {
    return new aa(fragment);
  }

  @Override public void run() {
    fragment.refreshCurrent();
  }
}
