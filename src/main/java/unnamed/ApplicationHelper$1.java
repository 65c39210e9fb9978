/*
 * Callable that, when run, tells the SearchInfoManager for the helper's context to update the
 * stored position, then returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ApplicationHelper$1 implements Callable<Object> {
  final ApplicationHelper helper;
  
  final int position;
  
  public ApplicationHelper$1(ApplicationHelper helper, int position) {
    this.helper = helper;
    this.position = position;
  }
  
  @Override
  public final Object call() {
    SearchInfoManager.getInstance(this.helper.context).update(this.position);
    return null;
  }
}
