/*
 * Wraps a SerachPictureActivity.SearchTask so that running it calls resetSearchState; create is
 * the only way to build one.
 */
package cn.belreren.eds.activity.buy;

final class SearchPictureRunnable implements Runnable {
  private final SerachPictureActivity.SearchTask task;

  private SearchPictureRunnable(SerachPictureActivity.SearchTask task) {
    this.task = task;
  }

  public static Runnable create(SerachPictureActivity.SearchTask task) {
    return new SearchPictureRunnable(task);
  }

  @Override
  public void run() {
    task.resetSearchState();
  }
}
