/*
 * Starts an asynchronous chat SDK login for the given credentials unless either is empty or
 * DemoHelper already reports a logged-in session. On success it records the user name in
 * DemoHelper, loads the local groups and conversations, then sends the app's trimmed current
 * nickname as the display name. Errors from the login or from the nick update are only logged.
 */
package com.dormenex.chatuidemo.utils;

import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dormenex.chatuidemo.DemoHelper;
import com.garlelor.coach.application.CoachApplication;

public class LoginUtil {
    
	 public static void doChatSdkRegister(String hxusername,String hxpassword) {
		 
		 String currentUsername = hxusername;
		 String currentPassword = hxpassword;

        if (TextUtils.isEmpty(currentUsername)) {
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            return;
          }
		   // An existing session ends the call here, so a second login is never started.
		   if (DemoHelper.getInstance().isLoggedIn()) {
				Log.e("登陆环信了*************", "登陆了***********************");
				return;
		} else {
			Log.e("登陆环信了*************",hxusername);
		}
		 
		 if (!TextUtils.isEmpty(currentUsername) && !TextUtils.isEmpty(currentPassword)) {
				EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						Log.e("登陆环信了*************", "登陆环信了*************");
						DemoHelper.getInstance().setCurrentUserName(currentUsername);
						try {
							// ** manually load all local groups and
							// conversations
							//加载本地所有群和会话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						} catch (Exception e) {
							e.printStackTrace();
							// A failed load returns before the nickname update, so the nick is not
							// sent in that case.
							return;
						}
						// update current user's display name for APNs
						boolean updatenick = EMChatManager.getInstance()
							.updateCurrentUserNick(
									CoachApplication.currentUserNick.trim());
						
						if (!updatenick) {
							Log.d("LoginActivity", "update current user nick fail");
						}

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// Login failures are only logged, and the caller is not told about them.
						Log.e("LoginActivity", message);
					}
				});
			}
		
	}
   
}
