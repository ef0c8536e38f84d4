/*
 * Holds seven string values, each with a getter that returns the stored value and a setter that
 * overwrites it without any check, so null or empty strings pass through unchanged.
 */
package net.dravator.main.entitiy;

public class SLSearchHeadModel {
    /**
     * ActualFSinishTime and RequestTime are kept as plain text, so nothing here parses or checks a
     * date format; whatever string a caller sets comes back exactly as set.
     */
    private String ActualFSinishTime;

    private String AppraiseResult;

    private String OrderCode;

    private String ProceedingName;

    private String RequestTime;

    private String StatusName;

    private String TrueName;

    public String getActualFSinishTime() {
        return ActualFSinishTime;
    }

    public void setActualFSinishTime(String ActualFSinishTime) {
        this.ActualFSinishTime = ActualFSinishTime;
    }

    public String getAppraiseResult() {
        return AppraiseResult;
    }

    public void setAppraiseResult(String AppraiseResult) {
        this.AppraiseResult = AppraiseResult;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getProceedingName() {
        return ProceedingName;
    }

    public void setProceedingName(String ProceedingName) {
        this.ProceedingName = ProceedingName;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String RequestTime) {
        this.RequestTime = RequestTime;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }
}
