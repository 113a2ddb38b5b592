/*
 * Holds a fee list result as a serializable bean: a result string and a list of fee entries, each
 * with two integer codes, a double amount and an integer id.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class FeeListBean implements Serializable {

    private String result;
    /**
     * Stored and returned as given, without copying, and stays null until set.
     */
    private List<FeeBean> moneyList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<FeeBean> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<FeeBean> moneyList) {
        this.moneyList = moneyList;
    }

    /**
     * This is a non-static inner class, so each entry keeps a hidden reference to its enclosing
     * FeeListBean. Creating one needs an outer instance, and serializing an entry also writes that
     * enclosing bean.
     */
    public class FeeBean implements Serializable {

        private int columnType;
        private int columnNumtype;
        private double columnNumber;
        private int bmId;


        public int getBmId() {
            return bmId;
        }

        public void setBmId(int bmId) {
            this.bmId = bmId;
        }

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public int getColumnNumtype() {
            return columnNumtype;
        }

        public void setColumnNumtype(int columnNumtype) {
            this.columnNumtype = columnNumtype;
        }

        public double getColumnNumber() {
            return columnNumber;
        }

        public void setColumnNumber(double columnNumber) {
            this.columnNumber = columnNumber;
        }

    }
}
