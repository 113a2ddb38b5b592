/*
 * Main settings menu: initUI titles the screen, wires every menu row to onClick and shows the
 * installed version name. onClick opens the password, feedback, help and about screens. For the
 * update row it compares the installed version name with the one stored under "versionName"
 * through SPUtils. It shows an up-to-date toast when they match and opens GengXinActivity
 * otherwise.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

public class XiTongSheZhiActivity extends Activity implements View.OnClickListener {
    /**
     * Label showing the installed version with its last two characters removed.
     */
    TextView tv_version_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xi_tong_she_zhi);
        initUI();
    }

    private void initUI() {
        ((TextView)findViewById(R.id.tv_title)).setText("系统设置");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        findViewById(R.id.lay_xitongshezhi_xiugaimima).setOnClickListener(this);
        findViewById(R.id.lay_xitongshezhi_yijianfankui).setOnClickListener(this);
        findViewById(R.id.lay_xitongshezhi_shhiyongbangzhu).setOnClickListener(this);
        findViewById(R.id.lay_xitongshezhi_banbengengxin).setOnClickListener(this);
        findViewById(R.id.lay_xitongshezhi_guanyuwomen).setOnClickListener(this);
        tv_version_name = (TextView)findViewById(R.id.tv_version_name);
        String str=getVersionName();
        tv_version_name.setText(str.substring(0,str.length()-2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.lay_xitongshezhi_xiugaimima:
                Intent intentSheZhi = new Intent(this, SheZhi_MiMaActivity.class);
                startActivity(intentSheZhi);
                break;
            case R.id.lay_xitongshezhi_yijianfankui:
                startActivity(new Intent(this,XiTongSheZhi_YiJianFanKuiActivity.class));
                break;
            case R.id.lay_xitongshezhi_shhiyongbangzhu:
                startActivity(new Intent(this,XiTongSheZhi_ShiYongBangZhuActivity.class));
                break;
            case R.id.lay_xitongshezhi_banbengengxin:
            	String versionName = SPUtils.getSValues("versionName");
            	// Compares against the full, untrimmed version name, so the stored value must
            	// match it exactly, suffix included. Any difference, whether the stored value is
            	// older or newer, opens the update screen.
            	if (versionName.equals(getVersionName())) {
            		ToastUtils.showCustomToast(this, "当前已是最新版本");
				}else{
					Intent intent = new Intent(this, GengXinActivity.class);
	                startActivity(intent);
				}
                break;
            case R.id.lay_xitongshezhi_guanyuwomen:
                startActivity(new Intent(this,XiTongSheZhi_GuanYuWoMenActivity.class));
                break;
        }
    }

    /**
     * Reads versionName from this app's own PackageInfo. Flag 0 asks for no extra package details,
     * since only the version name is used.
     */
    private String getVersionName(){
        PackageManager packageManager=getPackageManager();
        PackageInfo packInfo=null;
        try {
            packInfo=packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version=packInfo.versionName;
        return  version;
    }
}
