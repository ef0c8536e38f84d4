/*
 * Holds seven string values, each with a getter returning the stored value and a setter that
 * replaces it without checks, so null or empty input is kept as given.
 */
package net.dravator.main.entitiy;

public class SLSearchHistoryModel {
    private String Membername;
    private String Notion;
    private String OrganizationName;
    /**
     * StartDate is plain text, with no date parsing or format check.
     */
    private String StartDate;
    private String StatusName;
    private String Typename;
    private String Windowname;

    public String getMembername() {
        return Membername;
    }

    public void setMembername(String membername) {
        // The parameter is lower-case while the field is capitalised, so this plain assignment
        // reaches the field without needing this.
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
