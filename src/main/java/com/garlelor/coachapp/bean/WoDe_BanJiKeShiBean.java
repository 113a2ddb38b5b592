/*
 * Reads a single JSON reply into one bean describing a class's lessons: total, current and
 * completed counts, plus the class's head image, name, state and two timestamps. The fields sit at
 * the top level beside the state flag, not in a nested array. The parser always returns a bean,
 * never null.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级课时数据类
 */
public class WoDe_BanJiKeShiBean implements Serializable {

    /**
     * Both timestamps are stored exactly as the server sends them, with no date trimming.
     */
    private String commitTime;
    private String updateTime;
    /**
     * Filled from the JSON key claId.
     */
    private int id;
    private int courseSum;//        课时数
    private int currentCourse;//        当前课时
    private int completeCount;//        已完成课时
    private String claHead;//班级头像
    private String claNm;//    班级名称
    private int claState;

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseSum() {
        return courseSum;
    }

    public void setCourseSum(int courseSum) {
        this.courseSum = courseSum;
    }

    public int getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(int currentCourse) {
        this.currentCourse = currentCourse;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public String getClaHead() {
        return claHead;
    }

    public void setClaHead(String claHead) {
        this.claHead = claHead;
    }

    public String getClaNm() {
        return claNm;
    }

    public void setClaNm(String claNm) {
        this.claNm = claNm;
    }

    public int getClaState() {
        return claState;
    }

    public void setClaState(int claState) {
        this.claState = claState;
    }

    /**
     * Setters run in the listed order inside one try block, so if a key is missing the bean keeps
     * the values read before it and defaults for the rest. For example, with no claState key, id,
     * claHead and claNm are set while every count stays 0 and both times stay null. A false state
     * or a reply that is not JSON returns a bean with all defaults rather than null or an
     * exception.
     */
    public static WoDe_BanJiKeShiBean parseWoDe_BanJiKeShiBean(String json) {
        WoDe_BanJiKeShiBean mWoDe_BanJiKeShiBean = new WoDe_BanJiKeShiBean();

        JSONObject itemObj = null;
        try {
            itemObj = new JSONObject(json);

            boolean state = itemObj.getBoolean("state");
            if (state) {
                mWoDe_BanJiKeShiBean.setId(itemObj.getInt("claId"));
                mWoDe_BanJiKeShiBean.setClaHead(itemObj.getString("claHead"));
                mWoDe_BanJiKeShiBean.setClaNm(itemObj.getString("claNm"));
                mWoDe_BanJiKeShiBean.setClaState(itemObj.getInt("claState"));
                mWoDe_BanJiKeShiBean.setCompleteCount(itemObj.getInt("completeCount"));
                mWoDe_BanJiKeShiBean.setCourseSum(itemObj.getInt("courseSum"));
                mWoDe_BanJiKeShiBean.setCurrentCourse(itemObj.getInt("currentCourse"));
                mWoDe_BanJiKeShiBean.setUpdateTime(itemObj.getString("updateTime"));
                mWoDe_BanJiKeShiBean.setCommitTime(itemObj.getString("commitTime"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mWoDe_BanJiKeShiBean;
    }
}
