/*
 * Carries one history record from a search: seven string fields with matching getters and setters
 * and no logic. Values are stored as given, so the date and even the count in Notion are text.
 * Every field stays null until set.
 */
package net.dravator.main.entity;

/**
 * 历史数据模型
 *
 */
public class SLSearchHistoryModel
{
    /**
     * 用户的名字
     */
    private String Membername;
    
    /**
     * 影响力数目
     */
    private String Notion;
    
    /**
     * 市
     */
    private String OrganizationName;
    
    /**
     * 申请时间 
     */
    private String StartDate;
    
    /**
     * 事件状态
     */
    private String StatusName;
    
    /**
     * 事件类别
     */
    private String Typename;
    
    /**
     * 窗口名称 
     */
    private String Windowname;
    
    /**
     * Accessor names mirror the capitalised field names, for example Membername pairs with
     * getMembername and setMembername.
     */
    public String getMembername() {
        return Membername;
    }
    public void setMembername(String membername) {
        Membername = membername;
    }
    public String getNotion() {
        return Notion;
    }
    public void setNotion(String notion) {
        Notion = notion;
    }
    public String getOrganizationName() {
        return OrganizationName;
    }
    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }
    public String getStartDate() {
        return StartDate;
    }
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }
    public String getStatusName() {
        return StatusName;
    }
    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
    public String getTypename() {
        return Typename;
    }
    public void setTypename(String typename) {
        Typename = typename;
    }
    public String getWindowname() {
        return Windowname;
    }
    public void setWindowname(String windowname) {
        Windowname = windowname;
    }
    
    
}
