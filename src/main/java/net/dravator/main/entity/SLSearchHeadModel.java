/*
 * Carries the header of one search result: seven string fields, each with a plain getter and
 * setter. Nothing is parsed or checked, so times, status and rating stay as raw text. Every field
 * is null until its setter is called.
 */
package net.dravator.main.entity;

/**
 * 一站式搜索结果头部数据模型
 * 
 */
public class SLSearchHeadModel
{

    /**
     * 实际办结时间 
     */
    private String ActualFSinishTime;
    
    /**
     * 评价结果
     */
    private String AppraiseResult;
    
    /**
     * 编号
     */
    private String OrderCode;
    
    /**
     * 项目名称
     */
    private String ProceedingName;
    
    /**
     * 申请时间
     */
    private String RequestTime;
    
    /**
     * 事件状态
     */
    private String StatusName;
    
    /**
     * 姓名
     */
    private String TrueName;
    
    /**
     * Accessor names follow the capitalised field names and keep the spelling ActualFSinishTime,
     * so renaming only one side breaks the getter and setter pairing.
     */
    public String getActualFSinishTime() {
        return ActualFSinishTime;
    }
    public void setActualFSinishTime(String actualFSinishTime) {
        ActualFSinishTime = actualFSinishTime;
    }
    public String getAppraiseResult() {
        return AppraiseResult;
    }
    public void setAppraiseResult(String appraiseResult) {
        AppraiseResult = appraiseResult;
    }
    public String getOrderCode() {
        return OrderCode;
    }
    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }
    public String getProceedingName() {
        return ProceedingName;
    }
    public void setProceedingName(String proceedingName) {
        ProceedingName = proceedingName;
    }
    public String getRequestTime() {
        return RequestTime;
    }
    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }
    public String getStatusName() {
        return StatusName;
    }
    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
    public String getTrueName() {
        return TrueName;
    }
    public void setTrueName(String trueName) {
        TrueName = trueName;
    }
    
}
