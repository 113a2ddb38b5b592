/*
 * Turns a JSON reply listing a class's members into a list of member beans, one bean per element
 * of the reply's memberlist array. The static parser builds each bean through its setters and
 * passes the order time through getDate, which trims it to its date part. Beans have only plain
 * getters and setters, so whatever the parser stores is what callers read back.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiChengYuanBean implements Serializable {

    private int activityType;
    private int kind;
    private String smallPic;
    private int uid;
    /**
     * Filled from the JSON key memberId, not from a key named stuId.
     */
    private String stuId;
    private String stuMobile;
    private String name;
    private String hxUserName;
    private String userName;
    private String userHead;
    private int oid;
    private int id;
    private int claId;
    private String head;
    /**
     * Holds the date-only form produced by getDate, or null when the server's text did not match
     * the expected date-time pattern.
     */
    private String ordertime;
    private String summary;
    /**
     * Kept as the server's text with no numeric parsing, while rprice is read as a double.
     */
    private String money;
    private double rprice;


    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuMobile() {
        return stuMobile;
    }

    public void setStuMobile(String stuMobile) {
        this.stuMobile = stuMobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public int getClaId() {
        return claId;
    }

    public void setClaId(int claId) {
        this.claId = claId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * A false state returns an empty list, so an empty result looks the same as a member list with
     * no entries. Every key is read with a strict getter, so a missing or unconvertible key in any
     * element throws JSONException. The catch then returns only the elements parsed before that
     * one, and the failing element is dropped. A reply with no state key, or one that is not JSON,
     * also lands in the catch and yields an empty list.
     */
    public static List<WoDe_BanJiChengYuanBean> parseWoDe_BanJiChengYuanBean(String json) {

        List<WoDe_BanJiChengYuanBean> liBanJiChengYuanBeans = new ArrayList<WoDe_BanJiChengYuanBean>();

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);

            boolean state = obj.getBoolean("state");
            if (state) {

                JSONArray array = obj.getJSONArray("memberlist");
                for (int i = 0; i < array.length(); i++) {
                    WoDe_BanJiChengYuanBean woDe_BanJiChengYuanBean = new WoDe_BanJiChengYuanBean();
                    JSONObject itemObj = array.getJSONObject(i);
                    woDe_BanJiChengYuanBean.setId(itemObj.getInt("id"));
                    woDe_BanJiChengYuanBean.setClaId(itemObj.getInt("claId"));
                    woDe_BanJiChengYuanBean.setHead(itemObj.getString("head"));
                    woDe_BanJiChengYuanBean.setMoney(itemObj.getString("money"));
                    // A time string that does not match does not stop parsing: getDate returns
                    // null and the bean is still added, with ordertime null.
                    woDe_BanJiChengYuanBean.setOrdertime(getDate(itemObj.getString("ordertime")));
                    woDe_BanJiChengYuanBean.setSummary(itemObj.getString("summary"));
                    woDe_BanJiChengYuanBean.setName(itemObj.getString("name"));
                    woDe_BanJiChengYuanBean.setOid(itemObj.getInt("oid"));
                    woDe_BanJiChengYuanBean.setStuMobile(itemObj.getString("stuMobile"));
                    woDe_BanJiChengYuanBean.setUid(itemObj.getInt("uid"));
                    woDe_BanJiChengYuanBean.setRprice(itemObj.getDouble("rprice"));
                    woDe_BanJiChengYuanBean.setStuId(itemObj.getString("memberId"));
                    woDe_BanJiChengYuanBean.setSmallPic(itemObj.getString("smallPic"));
                    woDe_BanJiChengYuanBean.setActivityType(itemObj.getInt("activityType"));
                    woDe_BanJiChengYuanBean.setHxUserName(itemObj.getString("hxUserName"));
                    woDe_BanJiChengYuanBean.setKind(itemObj.getInt("kind"));
                    woDe_BanJiChengYuanBean.setUserHead(itemObj.getString("userHead"));
                    woDe_BanJiChengYuanBean.setUserName(itemObj.getString("userName"));

                    liBanJiChengYuanBeans.add(woDe_BanJiChengYuanBean);
                }

                return liBanJiChengYuanBeans;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return liBanJiChengYuanBeans;
    }

    public double getRprice() {
        return rprice;
    }

    public void setRprice(double rprice) {
        this.rprice = rprice;
    }

    // 将 yyyy-MM-dd HH:mm:ss 格式的时间转为 yyyy-MM-dd，解析失败返回 null
    public static String getDate(String strDate) {
        String now = null;
        Date date = null;
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers. Parsing reads from the start of the string
            // and ignores trailing text, so extra characters after the seconds still parse. A
            // value without the time part throws ParseException and leaves now null. Both
            // formatters use the default time zone, so the calendar day in the output matches the
            // one written in the input.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
            now = new SimpleDateFormat("yyyy-MM-dd").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now;
    }
}
