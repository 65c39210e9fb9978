package unnamed;

import android.view.View;

public final class RankTabViewHolder$1 implements View.OnClickListener {
  final RankTabViewHolder holder;
  
  final OnItemClickListener listener;
  
  final int position;
  
  /**
   * The position is captured when the listener is created, not read when the click happens.
   */
  public RankTabViewHolder$1(RankTabViewHolder holder, OnItemClickListener listener, int position) {
    this.holder = holder;
    this.listener = listener;
    this.position = position;
  }
  
  @Override
  public final void onClick(View paramView) {
    // A click does nothing when no listener is set.
    if (this.listener != null)
      this.listener.onItemClick(this.position); 
  }
}
