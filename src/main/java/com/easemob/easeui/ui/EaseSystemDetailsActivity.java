/*
 * Shows one system message, received as the "eMMessage" extra, with its text (smiley spans
 * applied) and its timestamp, and offers deletion through a confirmation dialog. Confirming
 * deletes nothing here: it sends the local "systemdelete" broadcast and finishes, and the list
 * screen's receiver removes the message it last opened. The "flag" extra switches to the gray
 * style.
 */
package com.easemob.easeui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.dormenex.chatlibrary.R;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.util.DateUtils;

import java.util.Date;

public class EaseSystemDetailsActivity extends Activity {

    private EMMessage emMessage;

    private Dialog dlgm;

    private int flag = 0;

    TextView tvt;
    TextView quxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is the no-title window feature, and it has to be requested before
        // setContentView, or Android throws.
        requestWindowFeature(1);
        setContentView(R.layout.ease_activity_system);
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("flag", 0);
        emMessage = getIntent().getParcelableExtra("eMMessage");
        initUI();
    }

    public void initUI() {
        ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back1);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_detail_delete = (TextView) findViewById(R.id.tv_detail_delete);
        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        TextView tv_xian = (TextView) findViewById(R.id.tv_xian);
        TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
        // Only flag 1 changes the style, and 0 keeps the layout's default colors.
        if (flag == 1) {
            relativeLayout1.setBackgroundColor(getResources().getColor(R.color.dan_gray));
            tv_titleitem.setTextColor(getResources().getColor(R.color.black_color));
            tv_xian.setVisibility(View.VISIBLE);
        }
        tv_detail_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
		//设置消息体内容
        tv_content
            .setText(EaseSmileUtils.getSmiledText(EaseSystemDetailsActivity.this, EaseCommonUtils.getMessageDigest(emMessage, EaseSystemDetailsActivity.this)), TextView.BufferType.SPANNABLE);
        // getMsgTime is in milliseconds, and it is wrapped in a Date for the library's timestamp
        // formatter.
        tv_time.setText(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
        ima_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog is built once here, so it exists before the delete text can be tapped.
        creatDialog();
    }

    private void creatDialog() {
        dlgm = new Dialog(EaseSystemDetailsActivity.this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.ease_delete_dialog);
        LayoutInflater inflater = getLayoutInflater();
        // 指定布局文件
        View dialogview = (View) inflater.inflate(R.layout.ease_delete_dialog, null);
        // These lookups run on the inflated view, which then becomes the dialog's content, so they
        // refer to the views that are actually shown.
        tvt = (TextView) dialogview.findViewById(R.id.textView2);
        quxiao = (TextView) dialogview.findViewById(R.id.tv_quxiao);
        dlgm.setContentView(dialogview);
    }

    /**
     * Listeners are attached again on each open, just before show.
     */
    private void initDialog() {
        dlgm.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The broadcast carries no message id, so the receiver decides which message to
                // remove.
                Intent intent = new Intent();
                // 设置Intent对象的Action属性
                intent.setAction("systemdelete");
                // 发送广播
                LocalBroadcastManager.getInstance(EaseSystemDetailsActivity.this).sendBroadcast(intent);
                finish();
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }
}
