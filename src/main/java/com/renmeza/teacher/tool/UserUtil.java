/*
 * Keeps the signed-in user's profile in one private SharedPreferences file named LOGIN_INFO, with
 * one key per StuLoginResponse field. saveUserLoginInfo copies a login reply into that file,
 * getUserLoginInfo rebuilds a whole StuLoginResponse from it, and the small getters and setters
 * read or overwrite single keys. isLogin, and getQueryType on top of it, treat a non-empty
 * studentkey as the sign of a session, so clearUerInfo, which wipes the file, ends one. The
 * isBaseInfo checks test whether the profile fields a stage needs are all filled in, and
 * getQRUserInfo joins stored fields into a text blurb.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixvito.respones.StuLoginResponse;

/**
 * Holds only static methods and no fields. Every value lives in the preferences file, so all
 * callers in the app read and write the same shared profile.
 */
public class UserUtil {

    /**
     * Does nothing when the reply is null. String fields are written only when non-empty and
     * numeric fields only when not -1, so a value missing from this reply leaves whatever an
     * earlier save stored under that key; call clearUerInfo first for a full replace. All puts go
     * into one editor and reach the file together in the single commit at the end.
     */
    public static void saveUserLoginInfo(Context mContext, StuLoginResponse stuLoginResponse){

        if(stuLoginResponse != null){
            // Every method here opens this same file name with MODE_PRIVATE, which keeps the file
            // to this app; renaming it in one place would split the profile across two files.
            SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            if(!TextUtils.isEmpty(stuLoginResponse.studentkey)){
                edit.putString("studentkey",stuLoginResponse.studentkey);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.userkey)){
                edit.putString("userkey",stuLoginResponse.userkey);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.studentname)){
                edit.putString("studentname",stuLoginResponse.studentname);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.studentimg)){
                edit.putString("studentimg",stuLoginResponse.studentimg);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.nickname)){
                edit.putString("nickname",stuLoginResponse.nickname);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.birthdate)){
                edit.putString("birthdate",stuLoginResponse.birthdate);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.address)){
                edit.putString("address",stuLoginResponse.address);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.phoneno)){
                edit.putString("phoneno",stuLoginResponse.phoneno);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.cardno)){
                edit.putString("cardno",stuLoginResponse.cardno);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.schoolkey)){
                edit.putString("schoolkey",stuLoginResponse.schoolkey);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.studentsex)){
                edit.putString("studentsex",stuLoginResponse.studentsex);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.professionkey)){
                edit.putString("professionkey",stuLoginResponse.professionkey);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.admcardno)){
                edit.putString("admcardno",stuLoginResponse.admcardno);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.regdate)){
                edit.putString("regdate",stuLoginResponse.regdate);
            }
            // A password in the reply is not kept on the device, and a copy kept before is dropped.
            if(!TextUtils.isEmpty(stuLoginResponse.stupassword)){
                edit.remove("stupassword");
            }
            if(!TextUtils.isEmpty(stuLoginResponse.emailurl)){
                edit.putString("emailurl",stuLoginResponse.emailurl);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.gkfs)){
                edit.putString("gkfs",stuLoginResponse.gkfs);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.gmstate)){
                edit.putString("gmstate",stuLoginResponse.gmstate);
            }
            // -1 marks an absent number and matches the -1 default that getUserLoginInfo reads
            // back, so an unset value round-trips as -1. For the float fields the int -1 is
            // widened to -1.0f before the compare.
            if(stuLoginResponse.zxj != -1){
                edit.putFloat("zxj",stuLoginResponse.zxj);
            }
            if(stuLoginResponse.fxjl != -1){
                edit.putFloat("fxjl",stuLoginResponse.fxjl);
            }
            if(stuLoginResponse.fxcs != -1){
                // fxcs is an int, so it goes through putInt and must be read back with getInt;
                // reading it with getFloat would throw a ClassCastException.
                edit.putInt("fxcs",stuLoginResponse.fxcs);
            }
            if(stuLoginResponse.zxjl != -1){
                edit.putFloat("zxjl",stuLoginResponse.zxjl);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.zfbaccount)){
                edit.putString("zfbaccount",stuLoginResponse.zfbaccount);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.logintype)){
                edit.putString("logintype",stuLoginResponse.logintype);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.applycode)){
                edit.putString("applycode",stuLoginResponse.applycode);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.authcode)){
                edit.putString("authcode",stuLoginResponse.authcode);
            }

            if(!TextUtils.isEmpty(stuLoginResponse.posterurl)){
                edit.putString("posterurl",stuLoginResponse.posterurl);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.bankcardno)){
                edit.putString("bankcardno",stuLoginResponse.bankcardno);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.bankaccount)){
                edit.putString("bankaccount",stuLoginResponse.bankaccount);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.bankname)){
                edit.putString("bankname",stuLoginResponse.bankname);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.answermessage)){
                edit.putString("answermessage",stuLoginResponse.answermessage);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.availablemoney)){
                edit.putString("availablemoney",stuLoginResponse.availablemoney);
            }

            if(!TextUtils.isEmpty(stuLoginResponse.honortitle)){
                edit.putString("honortitle",stuLoginResponse.honortitle);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.workcompany)){
                edit.putString("workcompany",stuLoginResponse.workcompany);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.path)){
                edit.putString("path",stuLoginResponse.path);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.location)){
                edit.putString("location",stuLoginResponse.location);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.selfcharacter)){
                edit.putString("selfcharacter",stuLoginResponse.selfcharacter);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.briefintroduction)){
                edit.putString("briefintroduction",stuLoginResponse.briefintroduction);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.focus)){
                edit.putString("focus",stuLoginResponse.focus);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.weixinaccount)){
                edit.putString("weixinaccount",stuLoginResponse.weixinaccount);
            }

            if(!TextUtils.isEmpty(stuLoginResponse.cardurl)){
                edit.putString("cardurl",stuLoginResponse.cardurl);
            }
            if(!TextUtils.isEmpty(stuLoginResponse.zfbaccountName)){
                edit.putString("zfbaccountName",stuLoginResponse.zfbaccountName);
            }

            if(!TextUtils.isEmpty(stuLoginResponse.identityDesc)){
                edit.putString("identityDesc",stuLoginResponse.identityDesc);
            }

            if(!TextUtils.isEmpty(stuLoginResponse.integralNum)){
                edit.putString("integralNum",stuLoginResponse.integralNum);
            }
            // A usertype of 0 is stored as 1 and any other value as it is: 0 becomes 1, 3 stays 3,
            // -1 stays -1. Unlike the fields above, usertype, issurveyed and answer are written on
            // every save with no empty check.
            edit.putInt("usertype",stuLoginResponse.usertype == 0 ? 1 : stuLoginResponse.usertype);

            // Written even when 0, so each login replaces a value set earlier by
            // setUserIsSurveyed.
            edit.putInt("issurveyed",stuLoginResponse.issurveyed);


            // answer is reset to 0 on each save, and getUserLoginInfo also reads 0 when the key is
            // missing, so just after a login both cases look the same.
            edit.putInt("answer",0);
            // commit writes synchronously on the calling thread and returns a boolean that is not
            // checked here.
            edit.commit();

        }
    }

    /**
     * Overwrites only issurveyed and leaves the rest of the profile as it is; the next
     * saveUserLoginInfo puts the server's value back.
     */
    public static void setUserIsSurveyed(Context mContext, int isSurveyed){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("issurveyed",isSurveyed);
        edit.commit();
    }

    /**
     * With a null context it returns a new StuLoginResponse left as its constructor made it.
     * Otherwise each field comes from its key, with "" for a missing string and -1 for a missing
     * number, except answer, which defaults to 0. Missing and empty strings both come back as "",
     * so callers cannot tell them apart.
     */
    public static StuLoginResponse getUserLoginInfo(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        if(mContext != null){
            SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
            stuLoginResponse.studentkey = preferences.getString("studentkey","");
            stuLoginResponse.userkey  = preferences.getString("userkey","");
            stuLoginResponse.studentname = preferences.getString("studentname","");
            stuLoginResponse.studentimg = preferences.getString("studentimg","");
            stuLoginResponse.nickname = preferences.getString("nickname","");
            stuLoginResponse.birthdate = preferences.getString("birthdate","");
            stuLoginResponse.address = preferences.getString("address","");
            stuLoginResponse.phoneno = preferences.getString("phoneno","");
            stuLoginResponse.cardno = preferences.getString("cardno","");
            stuLoginResponse.schoolkey = preferences.getString("schoolkey","");
            stuLoginResponse.studentsex = preferences.getString("studentsex","");
            stuLoginResponse.professionkey = preferences.getString("professionkey","");
            stuLoginResponse.admcardno = preferences.getString("admcardno","");
            stuLoginResponse.regdate = preferences.getString("regdate","");
            // This class never puts stupassword, only removes it, so this reads "" unless some
            // other code stored it.
            stuLoginResponse.stupassword = preferences.getString("stupassword","");
            stuLoginResponse.emailurl = preferences.getString("emailurl","");
            stuLoginResponse.gkfs = preferences.getString("gkfs","");
            stuLoginResponse.gmstate = preferences.getString("gmstate","");
            stuLoginResponse.zxj = preferences.getFloat("zxj",-1);
            stuLoginResponse.fxjl = preferences.getFloat("fxjl",-1);
            stuLoginResponse.fxcs = preferences.getInt("fxcs",-1);
            stuLoginResponse.zxjl = preferences.getFloat("zxjl",-1);
            stuLoginResponse.zxcs = preferences.getInt("zxcs",-1);
            stuLoginResponse.zfbaccount = preferences.getString("zfbaccount","");
            // Every save writes usertype, so -1 here means nothing has been saved since the last
            // clear, unless the reply itself carried -1.
            stuLoginResponse.usertype = preferences.getInt("usertype",-1);
            stuLoginResponse.applycode = preferences.getString("applycode","");
            stuLoginResponse.authcode = preferences.getString("authcode","");
            stuLoginResponse.logintype = preferences.getString("logintype","");

            stuLoginResponse.posterurl = preferences.getString("posterurl","");
            stuLoginResponse.issurveyed = preferences.getInt("issurveyed",-1);

            stuLoginResponse.bankname = preferences.getString("bankname","");
            stuLoginResponse.bankaccount = preferences.getString("bankaccount","");

            stuLoginResponse.bankcardno = preferences.getString("bankcardno","");

            // Defaults to 0, not -1 like the other numbers, matching the 0 that every save writes.
            stuLoginResponse.answer = preferences.getInt("answer",0);
            stuLoginResponse.answermessage = preferences.getString("answermessage","");
            stuLoginResponse.availablemoney = preferences.getString("availablemoney","");

            stuLoginResponse.honortitle = preferences.getString("honortitle","");
            stuLoginResponse.workcompany = preferences.getString("workcompany","");
            stuLoginResponse.location = preferences.getString("location","");
            stuLoginResponse.selfcharacter = preferences.getString("selfcharacter","");
            stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
            stuLoginResponse.focus = preferences.getString("focus","");
            stuLoginResponse.weixinaccount = preferences.getString("weixinaccount","");

            stuLoginResponse.cardurl = preferences.getString("cardurl","");
            stuLoginResponse.zfbaccountName = preferences.getString("zfbaccountName","");
            stuLoginResponse.identityDesc = preferences.getString("identityDesc","");

            stuLoginResponse.integralNum = preferences.getString("integralNum","");
        }
        return stuLoginResponse;
    }

    /**
     * Returns the stored studentkey, not userkey, or "" when none is stored. The StuLoginResponse
     * is only a holder for the value. The context must be non-null here and in every method below,
     * since only getUserLoginInfo checks it.
     */
    public static String getUserKey(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.studentkey = preferences.getString("studentkey","");
        return stuLoginResponse.studentkey;
    }

    /**
     * Reads stupassword, which saveUserLoginInfo removes when a reply carries one, so after such a
     * login this returns "".
     */
    public static String getUserPsd(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.stupassword =  preferences.getString("stupassword","");
        return stuLoginResponse.stupassword;
    }

    /**
     * This and the getters down to getUserfocus each read one string key and return "" when it is
     * absent.
     */
    public static String getUserName(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.studentname = preferences.getString("studentname","");
        return stuLoginResponse.studentname;
    }
    public static String getUserImage(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.studentimg = preferences.getString("studentimg","");
        return stuLoginResponse.studentimg;
    }
    public static String getUserHonortitle(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.honortitle = preferences.getString("honortitle","");
        return stuLoginResponse.honortitle;
    }
    public static String getUserBriefintroduction(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
        return stuLoginResponse.briefintroduction;
    }
    public static String getUserfocus(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.focus = preferences.getString("focus","");
        return stuLoginResponse.focus;
    }

    /**
     * Same lookup as the getters above, without building a holder object.
     */
    public static String getUserIdentityDesc(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        return preferences.getString("identityDesc","");
    }

    /**
     * Returns -1 when nothing has been saved since the last clear, and 1 rather than 0 for a reply
     * that carried 0.
     */
    public static int getUserType(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.usertype = preferences.getInt("usertype",-1);
        return stuLoginResponse.usertype;
    }

    /**
     * Returns -1 when the key is absent, which only happens before the first save or after a
     * clear, since each save writes it.
     */
    public static int getUserIssurveyed(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.issurveyed = preferences.getInt("issurveyed",-1);
        return stuLoginResponse.issurveyed;
    }

    public static String getLoginType(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.logintype = preferences.getString("logintype","");
        return stuLoginResponse.logintype;
    }

    /**
     * path is stored by saveUserLoginInfo when the reply has one and emptied by
     * cleanUserAudioPath; isPerfInfoPerson needs it non-empty.
     */
    public static String getUserAudioPath(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.path = preferences.getString("path","");
        return stuLoginResponse.path;
    }
    /**
     * Stores "" rather than removing the key; getUserAudioPath returns "" either way, and
     * isPerfInfoPerson then reports the profile as incomplete until a new path is saved.
     */
    public static void cleanUserAudioPath(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("path","");
        edit.commit();
    }
    /**
     * Written with no empty check, unlike saveUserLoginInfo, so an empty value replaces a good
     * image and makes each isBaseInfo check and isPerfInfoPerson return false. Under Android's
     * putString rules a null removes the key.
     */
    public static void setStudentimg(Context mContext,String studentimg){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("studentimg",studentimg);
        edit.commit();
    }

    /**
     * Only studentkey is checked, userkey is not. The boxed Boolean is never null, because the
     * expression always yields true or false.
     */
    public static Boolean isLogin(Context mContext){
        return !TextUtils.isEmpty(getUserKey(mContext));
    }

    /**
     * Maps the login state to 1 when logged in and 2 otherwise, e.g. an empty studentkey gives 2.
     */
    public static int getQueryType(Context mContext){
        return isLogin(mContext)  ? 1 : 2;
    }

    /**
     * Removes every key in LOGIN_INFO, including any written by other code. Afterwards isLogin is
     * false, the int getters return -1, and getUserLoginInfo returns "" strings with answer 0.
     */
    public static void clearUerInfo(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * True only when briefintroduction, studentname and studentimg are all non-empty; a stored
     * name and image with no introduction gives false.
     */
    public static boolean isBaseInfo(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
        stuLoginResponse.studentname = preferences.getString("studentname","");
        stuLoginResponse.studentimg = preferences.getString("studentimg","");
        return !TextUtils.isEmpty(stuLoginResponse.briefintroduction) && !TextUtils.isEmpty(stuLoginResponse.studentname) &&  !TextUtils.isEmpty(stuLoginResponse.studentimg);
    }

    /**
     * Needs the same three fields plus selfcharacter, studentsex and location, all six non-empty.
     * saveBaseInfoPerson writes five of them; studentimg has to come from a login reply or
     * setStudentimg.
     */
    public static boolean isBaseInfoPerson(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
        stuLoginResponse.studentname = preferences.getString("studentname","");
        stuLoginResponse.studentimg = preferences.getString("studentimg","");

        stuLoginResponse.selfcharacter = preferences.getString("selfcharacter","");
        stuLoginResponse.studentsex = preferences.getString("studentsex","");
        stuLoginResponse.location = preferences.getString("location","");
        return !TextUtils.isEmpty(stuLoginResponse.briefintroduction)
                && !TextUtils.isEmpty(stuLoginResponse.studentname)
                &&  !TextUtils.isEmpty(stuLoginResponse.studentimg)
                &&  !TextUtils.isEmpty(stuLoginResponse.selfcharacter)
                &&  !TextUtils.isEmpty(stuLoginResponse.studentsex)
                &&  !TextUtils.isEmpty(stuLoginResponse.location);
    }

    /**
     * Starts at true and becomes false as soon as a required field is empty. userType must be
     * non-null because equals is called on it. Each value read is also printed to standard output
     * before the check.
     */
    public static boolean isPerfInfoPerson(Context mContext,String userType){
        boolean falg=true;
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
        stuLoginResponse.studentname = preferences.getString("studentname","");
        stuLoginResponse.studentimg = preferences.getString("studentimg","");

        stuLoginResponse.selfcharacter = preferences.getString("selfcharacter","");
        stuLoginResponse.studentsex = preferences.getString("studentsex","");
        stuLoginResponse.location = preferences.getString("location","");
        stuLoginResponse.phoneno = preferences.getString("phoneno","");
        stuLoginResponse.focus = preferences.getString("focus","");
        stuLoginResponse.workcompany = preferences.getString("workcompany","");
        stuLoginResponse.path = preferences.getString("path","");

        System.out.println("获取到的数据是"+stuLoginResponse.briefintroduction);
        System.out.println("获取到的数据是"+stuLoginResponse.studentname);
        System.out.println("获取到的数据是"+stuLoginResponse.studentimg);
        System.out.println("获取到的数据是"+stuLoginResponse.selfcharacter);
        System.out.println("获取到的数据是"+stuLoginResponse.studentsex);
        System.out.println("获取到的数据是"+stuLoginResponse.location);
        System.out.println("获取到的数据是"+stuLoginResponse.phoneno);
        System.out.println("获取到的数据是"+stuLoginResponse.focus);
        System.out.println("获取到的数据是"+stuLoginResponse.workcompany);
        System.out.println("获取到的数据是"+stuLoginResponse.path);


        // type "13" does not require the focus field
        if(userType.equals("13")){
            // For type "13" nine fields must be non-empty: with focus "" and the other nine filled
            // the result is true, while an empty path alone makes it false.
            if(TextUtils.isEmpty(stuLoginResponse.briefintroduction)
                    || TextUtils.isEmpty(stuLoginResponse.studentname)
                    || TextUtils.isEmpty(stuLoginResponse.studentimg)
                    ||  TextUtils.isEmpty(stuLoginResponse.selfcharacter)
                    || TextUtils.isEmpty(stuLoginResponse.studentsex)
                    || TextUtils.isEmpty(stuLoginResponse.location)
                    ||  TextUtils.isEmpty(stuLoginResponse.phoneno)
                    ||  TextUtils.isEmpty(stuLoginResponse.workcompany)
                    ||  TextUtils.isEmpty(stuLoginResponse.path)
                    ){

                falg=false;
            }
        }else {
            // Any other userType, "" included, needs all ten fields; the same profile with focus
            // "" gives false here.
            if(TextUtils.isEmpty(stuLoginResponse.briefintroduction)
                    || TextUtils.isEmpty(stuLoginResponse.studentname)
                    || TextUtils.isEmpty(stuLoginResponse.studentimg)
                    ||  TextUtils.isEmpty(stuLoginResponse.selfcharacter)
                    || TextUtils.isEmpty(stuLoginResponse.studentsex)
                    || TextUtils.isEmpty(stuLoginResponse.location)
                    ||  TextUtils.isEmpty(stuLoginResponse.phoneno)
                    ||  TextUtils.isEmpty(stuLoginResponse.focus)
                    ||  TextUtils.isEmpty(stuLoginResponse.workcompany)
                    ||  TextUtils.isEmpty(stuLoginResponse.path)
                    ){
                falg=false;
            }
        }



        return  falg;
    }

    /**
     * Writes all five values in one commit whatever they hold: an empty string is stored as empty
     * and a null removes the key. Other keys, studentimg included, are left alone.
     */
    public static void saveBaseInfoPerson(Context mContext,String studentname,String studentsex,String location,String selfcharacter,String  briefintroduction){
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("studentname",studentname);
        edit.putString("studentsex",studentsex);
        edit.putString("location",location);
        edit.putString("selfcharacter",selfcharacter);
        edit.putString("briefintroduction",briefintroduction);
        edit.commit();
    }



    /**
     * Builds the blurb from five stored fields and picks the template by identityDesc, not by
     * usertype. honortitle and studentname are joined with no separator, so honortitle "A" and
     * studentname "B" start the text with "AB,". A missing field shows as empty text rather than
     * "null", since each read defaults to "".
     */
    public static String getQRUserInfo(Context mContext){
        StuLoginResponse stuLoginResponse = new StuLoginResponse();
        SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        stuLoginResponse.studentname = preferences.getString("studentname","");
        stuLoginResponse.honortitle = preferences.getString("honortitle","");
        stuLoginResponse.focus = preferences.getString("focus","");
        stuLoginResponse.briefintroduction = preferences.getString("briefintroduction","");
        stuLoginResponse.identityDesc = preferences.getString("identityDesc","");

        // identityDesc is never null here because getString falls back to "", so equals is safe to
        // call. "13" picks the template without focus; any other value, "" included, picks the one
        // that names focus.
        if(stuLoginResponse.identityDesc.equals("13")){
            return stuLoginResponse.honortitle+stuLoginResponse.studentname+",带你玩转大学校园，了解校园真实情况。个人简介:"+stuLoginResponse.briefintroduction;
        }else {
            return stuLoginResponse.honortitle+stuLoginResponse.studentname+",擅长"+stuLoginResponse.focus+"方面的升学问题。个人简介:"+stuLoginResponse.briefintroduction;
        }
    }
}
