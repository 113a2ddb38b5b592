/*
 * Parses a JSON reply into a list of beans, each holding just an id and a proName taken from one
 * element of the prolist array. The list is filled only when the reply's state flag is true.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiJiBieBean implements Serializable {

    /**
     * Fixed so the serialized form does not depend on a version id computed from the class's
     * members.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private String proName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    /**
     * Failures are handled as in the member parser: a false state or a reply that is not JSON
     * gives an empty list. A missing id or proName stops the loop and returns only the items read
     * before it.
     */
    public static List<WoDe_BanJiJiBieBean> parseWoDe_BanJiMoBanBean(String json) {

        List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);

            boolean state = obj.getBoolean("state");
            if (state) {

                JSONArray array = obj.getJSONArray("prolist");
                //c)	设置 bean
                for (int i = 0; i < array.length(); i++) {
                    WoDe_BanJiJiBieBean woDe_BanJiJiBieBean = new WoDe_BanJiJiBieBean();
                    JSONObject itemObj = array.getJSONObject(i);
                    woDe_BanJiJiBieBean.setId(itemObj.getInt("id"));
                    woDe_BanJiJiBieBean.setProName(itemObj.getString("proName"));

                    listWoDe_BanJiMoBanBeans.add(woDe_BanJiJiBieBean);
                }

                return listWoDe_BanJiMoBanBeans;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listWoDe_BanJiMoBanBeans;
    }

}
