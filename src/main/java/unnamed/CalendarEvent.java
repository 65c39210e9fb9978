/*
 * Mutable record of one calendar entry, filled from the calendar provider by the loader thread.
 * The card holder fills startText and endText later for display, and toString leaves those two
 * out.
 */
package unnamed;

/**
 * 日程
 */
public final class CalendarEvent {
    /**
     * id
     */
    public final long id;
    /**
     * 标题
     */
    public String title;

    /**
     * 摘要
     */
    private String description;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 是否全天
     */
    public boolean allDay;

    /**
     * 结束的时间
     */
    public long endTime;

    /**
     * 开始时间（文本格式）
     */
    public String startText;

    /**
     * 结束时间（文本格式）
     */
    public String endText;

    /**
     * Only id is fixed here; the other fields keep their defaults of null, 0 or false until the
     * loader or holder sets them.
     */
    public CalendarEvent(long id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        return "CalendarEvent{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", startTime=" + startTime +
                ", allDay=" + allDay +
                ", endTime=" + endTime +
                '}';
    }
}
