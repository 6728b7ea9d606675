/*
 * Request bean for one page of a knowledge column, chosen by columnId and pageNo, with pageCount
 * items per page. pageNo is an int that reads as zero when unset, while pageCount is a string.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryKnowledgeListReqData
 * @Description: 查询育童知识的列表
 * 
 */
public class QueryKnowledgeListReqData extends BaseReqData {

    private String columnId;

    private int pageNo;

    private String pageCount;

    public String getColumnId() {
        return columnId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Prints all three fields. For example, a bean with only columnId set prints
     * QueryKnowledgeListReqData [columnId=c, pageNo=0, pageCount=null].
     */
    @Override
    public String toString() {
        return "QueryKnowledgeListReqData [columnId=" + columnId + ", pageNo=" + pageNo + ", pageCount=" + pageCount
                + "]";
    }

}
