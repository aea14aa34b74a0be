package org.talvetra.healthdoctor.eventdefine;

/**
 * 分页事件
 */
public final class PagedEvent {

    private int pageIndex;
    public int total;
    private int pageSize = 88;

    /**
     * PagedEvent constructor
     *
     * @param pageIndex 分页号
     * @param total     总条数
     */
    public PagedEvent(int pageIndex, int total) {
        // Only pageIndex and total come from the caller. pageSize keeps its default.
        this.pageIndex = pageIndex;
        this.total = total;
    }

}
