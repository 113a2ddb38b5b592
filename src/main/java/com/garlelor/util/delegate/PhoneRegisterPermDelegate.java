/*
 * Throttles phone registration requests through one lazily created singleton whose single time
 * window is shared by every phone number. Callers get the instance from getInstances, may change
 * the window with setAuditTime, then call auditPremission before each request. It passes the first
 * call and refuses later ones until the window since the last pass has elapsed.
 */
package com.garlelor.util.delegate;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * <手机号注册请求代理类>
 */
public class PhoneRegisterPermDelegate {

    private static final String TAG = "PhoneRegisterPermDelegate";

    private static PhoneRegisterPermDelegate instance = null;

    private Map<String, Long> phoneTimeMap = null;

    /**
     * 60 * 2000 ms is 120000 ms, the two-minute default window.
     */
    private static final long AUDITTIME = 60 * 2000L;

    private long auditTime = AUDITTIME;

    private long codeTime = 0; // codeTime 是公用的

    private PhoneRegisterPermDelegate() {
        phoneTimeMap = new HashMap<String, Long>();
    }

    public static PhoneRegisterPermDelegate getInstances() {
        if (instance == null) {
            instance = new PhoneRegisterPermDelegate();
        }
        return instance;
    }

    /**
     * Applies from the next audit and is measured against the already stored codeTime.
     */
    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public long getAuditTime() {
        return auditTime;
    }

    /**
     * With the default 120000 ms, a call at t=0 passes and stores 0; at t=100000 it fails; at
     * t=130000 it passes and the window restarts at 130000.
     */
    public synchronized boolean auditPremission(String phonenum) {
        // 是否通过审核
        boolean isPremission = true;
        // 判断是否已有时间码

        if (codeTime == 0) {
            // 如果没有 保存当前时间码
            codeTime = Long.valueOf(System.currentTimeMillis());
        } else {
            // 如果已有 判断是否已超过2分钟
            long time = codeTime;
            // Once the window expires, this call passes and codeTime starts a new window at once.
            if (System.currentTimeMillis() - time >= auditTime) {
                // 2分钟以上 说明已经失效了
                codeTime = System.currentTimeMillis();
                Log.d(TAG, "phone:" + phonenum + " 通过审核");
            } else {
                // 2分钟以内 说明还未能到2分钟
                Log.d(TAG, "phone:" + phonenum + " 未能通过审核");
                // A refused call leaves codeTime untouched, so retrying does not extend the wait.
                isPremission = false;
            }
        }
        return isPremission;
    }

}
