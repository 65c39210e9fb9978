package unnamed;

/**
 * Row edits driven by drag and swipe gestures; positions are adapter positions, including any
 * header or divider rows.
 */
public interface DragSwipeController {

    /**
     * 移除一条数据
     *
     * @param position 位置
     */
    void removeItem(int position);

    /**
     * 移动一条数据
     *
     * @param from 从
     * @param to   到
     */
    void moveItem(int from, int to);

    /**
     * 获取给定位置的可拖拽的标志
     *
     * @param position 位置
     * @return 类型
     */
    int getDragFlags(int position);

    /**
     * 获取滑动标志
     *
     * @param position 位置
     * @return 类型
     */
    int getSwipeFlags(int position);
}
