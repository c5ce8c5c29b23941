package com.exlusoft.otoreport.library;

import org.json.JSONObject;

/**
 * The signed-in member as the server describes it. Every field is "" until a reply fills it.
 */
public class MemberInfo {
    private String memberId = "";
    private String name = "";
    private String balance = "";
    private String commission = "";
    private String points = "";
    private String runningText = "";
    private String category = "";

    /**
     * Empty info with every field "", for use before any reply.
     */
    public MemberInfo() {}

    /**
     * Reads the server's member object; a missing key stays "".
     */
    public MemberInfo(JSONObject member) {
        // Numbers in the reply come back as their text, so saldo 15000 reads as "15000".
        memberId = member.optString("idmember");
        name = member.optString("nama");
        balance = member.optString("saldo");
        commission = member.optString("komisi");
        points = member.optString("poin");
        runningText = member.optString("runningtext");
        category = member.optString("kategori");
    }

    public String getMemberId() { return memberId; }
    public String getName() { return name; }
    public String getBalance() { return balance; }
    public String getCommission() { return commission; }
    public String getPoints() { return points; }
    public String getRunningText() { return runningText; }

    /** The pipe list of menu codes hidden for this member, such as "2711|8362". */
    public String getCategory() { return category; }
}
