/*
 * Holds the fields of a student login reply and fills them from a JSON object. A caller builds an
 * instance, then calls parseData with the reply's root object, and each parsed field takes the
 * value stored under the JSON key of the same name. Fields that parseData does not assign keep
 * their initial values, which are null, 0 or the empty string as set here.
 */
package cn.ixvito.respones;

import org.json.JSONObject;

public class StuLoginResponse
{
    /**
     * parseData does not assign this, so it stays 0 after parsing. The same holds for bankaccount,
     * bankname, birthdate, integralNum, isSelfInfoFillined and zxcs.
     */
    public int answer;

    public String answermessage;

    public String applycode;

    public String authcode;

    public String availablemoney;

    public String bankaccount;

    public String bankcardno;

    public String bankname;

    public String briefintroduction;

    /**
     * The empty-string initializers here and below matter only before parseData runs. parseData
     * overwrites each of these fields except birthdate.
     */
    public String cardno = "";

    public String cardurl;

    public String emailurl = "";

    public int flg;

    public String focus;

    public int fxcs;

    public float fxjl;

    public String gkfs = "";

    public String gmstate = "";

    public String honortitle;
    public String identityDesc;

    public String integralNum;

    public String isSelfInfoFillined;

    public int issurveyed; // 是否参与调查

    public String location;

    public String logintype;

    public String path;

    public String posterurl;

    public String rtnMsg;

    public String selfcharacter;

    public int usertype;

    public String weixinaccount;

    public String workcompany;

    public String zfbaccount;

    public String zfbaccountName;

    public int zxcs;

    public float zxj;

    public float zxjl;

    public String studentkey = "";
    public String userkey = "";

    public String studentname = "";
    public String studentimg = "";
    public String nickname = "";
    public String birthdate = "";
    public String address = "";
    public String phoneno = "";
    public String schoolkey = "";
    public String studentsex = "";
    public String professionkey = "";
    public String admcardno = "";
    public String regdate = "";
    public String stupassword = "";
    
    /**
     * Each key is read with an org.json opt method, so a missing key does not throw. optString
     * gives the empty string and optInt gives 0. Only top-level keys of rootObject are read;
     * nothing nested is parsed.
     */
    public void parseData(final JSONObject rootObject)
    {

        flg = rootObject.optInt("flg");
        studentkey = rootObject.optString("studentkey");
        userkey = rootObject.optString("userkey");

        studentname = rootObject.optString("studentname");
        studentimg = rootObject.optString("studentimg");
        
        nickname = rootObject.optString("nickname");

        address = rootObject.optString("address");
        phoneno = rootObject.optString("phoneno");
        cardno = rootObject.optString("cardno");
        schoolkey = rootObject.optString("schoolkey");
        studentsex = rootObject.optString("studentsex");
        professionkey = rootObject.optString("professionkey");
        admcardno = rootObject.optString("admcardno");
        regdate = rootObject.optString("regdate");
        stupassword = rootObject.optString("stupassword");
        emailurl = rootObject.optString("emailurl");
        gkfs = rootObject.optString("gkfs");
        gmstate = rootObject.optString("gmstate");

        // optDouble falls back to 0 for a missing or non-numeric value, so parsing continues
        // past this line. The same applies to fxjl and zxjl.
        zxj = (float) rootObject.optDouble("zxj", 0);
        fxjl = (float) rootObject.optDouble("fxjl", 0);
        // The count comes through optInt, so a missing or non-numeric value gives 0, like the
        // float fields above.
        fxcs = rootObject.optInt("fxcs");
        // Doubles are narrowed to float, so a value such as 0.1 is held as the nearest float
        // rather than the exact decimal.
        zxjl = (float) rootObject.optDouble("zxjl", 0);
        zfbaccount = rootObject.optString("zfbaccount");

        // usertype and issurveyed fall back to 0 when absent, and that cannot be told apart from a
        // 0 that was actually sent.
        usertype = rootObject.optInt("usertype");
        applycode = rootObject.optString("applycode");
        authcode = rootObject.optString("authcode");
        logintype = rootObject.optString("logintype");
        rtnMsg = rootObject.optString("rtnMsg");
        issurveyed = rootObject.optInt("issurveyed");
        posterurl = rootObject.optString("posterurl");
        answermessage = rootObject.optString("answermessage");
        // availablemoney is kept as text, unlike the float amounts above, so any number parsing or
        // formatting is left to whoever reads it.
        availablemoney = rootObject.optString("availablemoney");
        
        bankcardno = rootObject.optString("bankcardno");
        path = rootObject.optString("path");
        honortitle = rootObject.optString("honortitle");
        workcompany = rootObject.optString("workcompany");
        location = rootObject.optString("location");
        
        selfcharacter = rootObject.optString("selfcharacter");
        briefintroduction = rootObject.optString("briefintroduction");
        focus = rootObject.optString("focus");
        weixinaccount = rootObject.optString("weixinaccount");

        cardurl = rootObject.optString("cardurl");
        zfbaccountName = rootObject.optString("zfbaccountName");
        identityDesc = rootObject.optString("identityDesc");
    }
}
