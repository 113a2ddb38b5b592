/*
 * Holds the app's shared constants and mutable globals, which other classes read and write by
 * name: server endpoint strings, activity request codes, broadcast action names, external-storage
 * directory paths, and static fields that carry state between screens (tab host, phone numbers,
 * registration screens, picked photo paths, counters and flags). Nothing here is synchronized or
 * reset, so each static field keeps whatever value was last stored in it for the life of the
 * process. A screen that reads one of these fields depends on another having set it first. All
 * derived paths are built once, at class load, by string concatenation.
 */
package com.garlelor.coachapp.utils;

import android.os.Environment;
import android.support.v4.app.FragmentTabHost;

import com.garlelor.coachapp.activity.DengRu.Coach_MaShangZhuCeActivity;
import com.garlelor.coachapp.activity.DengRu.Organization_RegisterNextFragment;
import com.garlelor.coachapp.activity.DengRu.WoShiJiGouRenZhengFragment;
import com.garlelor.coachapp.activity.DengRu.WoShiJiGouZhuCeFragment;
import com.garlelor.coachapp.activity.DengRu.WoShiJiaoLianZhuCeFragment;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance members; every field and the one method are static, so the class is only ever
 * used by name and never instantiated for its state.
 */
public class Constans {
	/**
	 * TAB_INDEX is a fixed key string, while tab_index below is a separate mutable value; no code
	 * here links the two.
	 */
	public static final String TAB_INDEX = "tab_index";
	public static String tab_index;
	
	public static final int dbVesion=1;
	// request codes for picking / taking certificate photos
	public static final int RZZ_PIC_XC=108;
	public static final int RZZ_PIC_XJ=109;
	public static final int RZF_PIC_XC=110;
	public static final int RZF_PIC_XJ=111;
	/**
	 * This pair breaks the order used by the pairs around it: the XC code is 113 and the XJ code
	 * is 112.
	 */
	public static final int RZ_PIC_ZGZ_XC=113;
	public static final int RZ_PIC_ZGZ_XJ=112;
	/**
	 * With the codes further down, every request code from 100 to 115 is used exactly once, so a
	 * new code should take 116 or higher to keep onActivityResult dispatch unambiguous.
	 */
	public static final int RESULTCODE_publish=114;
	public static final int REQUESTCODE_publish=115;

	// server endpoints
	public static final String getLastAppVersion = "http://203.0.113.10:80/coach/web/getLastAppVersion";
	/**
	 * These endpoints spell out the host and port in full instead of building on ROOTHOST, so
	 * moving the server means editing each literal here as well as ROOT, ROOTHOST and IMGROOTHOST.
	 */
	public static final String toAppEventDetail = "http://203.0.113.10:80/coach/web/toEventDetail";
	
	public static final String communityListURL = "http://203.0.113.10:80/coach/web/communityList";
	
	public static final String queryWebWdChatMsg = "http://203.0.113.10:80/coach/web/queryWebWdChatMsg";
	
	public static final String delWebComment = "http://203.0.113.10:80/coach/web/delWebComment";
	
	public static final String operPraiseURL = "http://203.0.113.10:80/coach/web/operPraise";
	
	public static final String teaMyReview = "http://203.0.113.10:80/coach/web/teaMyReview";
	
	public static final String queryWebXtMsg = "http://203.0.113.10:80/coach/web/queryWebXtMsg";
	public static final String queryWebPageMsg = "http://203.0.113.10:80/coach/web/queryWebPageMsg";
	
	public static final String addWebMsg = "http://203.0.113.10:80/coach/web/addWebMsg";
	
	public static final String queryWebOrderId = "http://203.0.113.10:80/coach/web/queryWebOrderId";
	
	public static final String queryWebAges = "http://203.0.113.10:80/coach/web/queryWebAges";
	
	public static final String detailOpenURL = "http://203.0.113.10:80/coach/web/detailOpen";
	public static final String queryWebPageChatMsg = "http://203.0.113.10:80/coach/web/queryWebPageChatMsg";
	
	public static final String updateUserPwdURL = "http://203.0.113.10:80/coach/web/updateUserPwd";
	public static final String queryUserCardURL = "http://203.0.113.10:80/coach/web/queryUserCard";
	public static final String addWebOpinion = "http://203.0.113.10:80/coach/web/addWebOpinion";
	
	
	
	/**
	 * queryUserAccess holds the same address as queryUserAccessURL further down, so either name
	 * reaches the same endpoint.
	 */
	public static final String queryUserAccess = "http://203.0.113.10:80/coach/web/queryUserAccess";
	/**
	 * The field name differs from the path it targets: createCls points at createCla, and likewise
	 * updateClState points at updateClaState and ClaForState at queryClaForState.
	 */
	public static final String createCls = "http://203.0.113.10:80/coach/web/createCla";
	public static final String queryClassByPnames = "http://203.0.113.10:80/coach/web/queryClassByPnames";
	public static final String projectKind = "http://203.0.113.10:80/coach/web/projectKind";
	
	public static final String teaMyPhoto = "http://203.0.113.10:80/coach/web/teaMyPhoto";
	public static final String queryAllCitys = "http://203.0.113.10:80/coach/web/queryAllCitys";
	public static final String queryAreaForCity = "http://203.0.113.10:80/coach/web/queryAreaForCity";
	public static final String queryAreaForCnm = "http://203.0.113.10:80/coach/web/queryAreaForCnm";
	
	
	public static final String queryClaPro = "http://203.0.113.10:80/coach/web/queryClaPro";
	
	public static final String queryWebMsgIsread ="http://203.0.113.10:80/coach/web/queryWebMsgIsread";
	public static final String queryTeaOrderId ="http://203.0.113.10:80/coach/web/queryTeaOrderId";
	
	public static final String getMember ="http://203.0.113.10:80/coach/web/getMember";
	
	
	public static final String getEventProgramOrder="http://203.0.113.10:80/coach/web/getEventProgramOrder";
	public static final String normalEndCla="http://203.0.113.10:80/coach/web/normalEndCla";
	public static final String abnormalEndCla="http://203.0.113.10:80/coach/web/abnormalEndCla";
	
	public static final String getClaCompleteExec="http://203.0.113.10:80/coach/web/getClaCompleteExec";
	public static final String deleteCla="http://203.0.113.10:80/coach/web/deleteCla";
	public static final String updateCla="http://203.0.113.10:80/coach/web/updateCla";
	public static final String updateClaBegin="http://203.0.113.10:80/coach/web/updateClaBegin";
	public static final String querySummaryExec="http://203.0.113.10:80/coach/web/querySummaryExec";
	public static final String updateSummary="http://203.0.113.10:80/coach/web/updateSummary";
	public static final String queryClaMember="http://203.0.113.10:80/coach/web/queryClaMember";
	public static final String deleteUserOrderAndProgram="http://203.0.113.10:80/coach/web/deleteUserOrderAndProgram";
	public static final String updateClState="http://203.0.113.10:80/coach/web/updateClaState";
	public static final String queryClaCourse="http://203.0.113.10:80/coach/web/queryClaCourse";
	
	public static final String queryCourseDiscountLevelList="http://203.0.113.10:80/coach/web/queryCourseDiscountLevelList";
	
	public static final String getJlAvgStar="http://203.0.113.10:80/coach/web/getJlAvgStar";
	public static final String queryJlEvaluation="http://203.0.113.10:80/coach/web/queryJlEvaluation";
	public static final String replyWebEvaluation="http://203.0.113.10:80/coach/web/replyWebEvaluation";
	
	
	
	public static final String updateClaCourseState="http://203.0.113.10:80/coach/web/updateClaCourseState";
	
	public static final String ClaForState="http://203.0.113.10:80/coach/web/queryClaForState";
	
	public static final String queryClaForId="http://203.0.113.10:80/coach/web/queryClaForId";
	
	public static final String getLastAdvertisement="http://203.0.113.10:80/coach/web/getLastAdvertisement";
	
	public static final String eventProgramOrderDetail="http://203.0.113.10:80/coach/web/eventProgramOrderDetail";
	
	public static final String queryClaTempForId="http://203.0.113.10:80/coach/web/queryClaTempForId";
	
	public static final String deleteClaTemp="http://203.0.113.10:80/coach/web/deleteClaTemp";
	
	public static final String queryClaTemp="http://203.0.113.10:80/coach/web/queryClaTemp";
	
	public static final String releaseClaNotice="http://203.0.113.10:80/coach/web/releaseClaNotice";
	
	public static final String queryWebClaDetails="http://203.0.113.10:80/coach/web/queryWebClaDetails";
	
	
	public static final String kindForProject= "http://203.0.113.10:80/coach/web/kindForProject";
	public static final String addClaTemp= "http://203.0.113.10:80/coach/web/addClaTemp";
	
	/**
	 * Each of these roots ends in '/', so the names appended to them must not start with one; for
	 * example loginURL becomes ROOTHOST followed directly by teaLogin.
	 */
	public static final String ROOT = "http://203.0.113.10:80/";
	public static final String ROOTHOST = "http://203.0.113.10:80/coach/web/";
	public static final String IMGROOTHOST = "http://203.0.113.10:80/coach/upload/";
	
	public static final String teaWebCoachURL = ROOTHOST
			+ "teaWebCoach";

	public static final String callWeiXinPaySucceed = ROOTHOST
			+ "callWeiXinPaySucceed";
	
	
	/**
	 * shareUrl points at a different host from ROOTHOST, so changing ROOTHOST does not move it.
	 */
	public static final String shareUrl = "http://share-host.example/coach/web/";
	
	public static final String loginURL = ROOTHOST + "teaLogin";
	public static final String teaRegURL = ROOTHOST + "teaReg";
	public static final String userGetCodesURL = ROOTHOST + "userGetCodes";
	public static final String forgotIssueURL = ROOTHOST + "forgotIssue";
	public static final String forgotMobileURL = ROOTHOST + "forgotMobile";
	public static final String studentURL = ROOTHOST + "teaWebMyStudents";
	public static final String queryWebClassURL = ROOTHOST + "queryWebClass";
	public static final String updateTeaAllURL = ROOTHOST + "updateTeaAll";
	
	public static final String addWebCommunityURL=ROOTHOST+"addWebCommunity";
	
	/**
	 * Unlike most endpoints this field is not final, so any class can reassign it at runtime; the
	 * same holds for addWebChatMsg and updateWebChat below.
	 */
	public static String toWebDiscover=ROOTHOST+"toWebDiscover";

	
	public static final String updateTeaIDPhonoURL = ROOTHOST
			+ "updateTeaIDPhono";
	/**
	 * This is the only ROOTHOST endpoint that ends in '/', so whatever a caller appends lands as a
	 * separate path segment.
	 */
	public static final String updateTeaHead = ROOTHOST + "updateTeaHead/";
	public static final String updateTeaCover = ROOTHOST + "updateTeaCover";

	public static final String getUserFinancialURL = ROOTHOST
			+ "getUserFinancial";
	public static final String addWithdrawUrl = ROOTHOST + "addWithdraw";

	public static final String getClaFinancialURL = ROOTHOST
			+ "getClaFinancial";

	public static final String queryBankURL = ROOTHOST + "queryBank";

	public static final String getUserAccessURL = ROOTHOST + "getUserAccess";
	
final public static String 	teaChangPwd=ROOTHOST + "teaChangPwd";
	
	final public static String dingdanURL=ROOTHOST+"teaWebPageOreder";
	
	public static final String userOrderWebPage=ROOTHOST+"userOrderWebPage";
	public static final String addTeaMyPhoto=ROOTHOST+"addTeaMyPhoto";
	public static final String updateTeaOrderXqIdURL=ROOTHOST+"updateTeaOrderXqId";
	public static final String delTeaMyPhotoURL=ROOTHOST+"delTeaMyPhoto";
	public static final String teaDetailURL=ROOTHOST+"teaDetail";
	public static final String addCommentURL=ROOTHOST+"addComment";
	public static final String queryUserAccessURL=ROOTHOST+"queryUserAccess";
	public static final String delCommentURL=ROOTHOST+"delComment";
	public static final String addUserCardURL=ROOTHOST+"addUserCard";
	public static final String deleteUserCardURL=ROOTHOST+"deleteUserCard";
	public static final String teaQuitURL=ROOTHOST+"teaQuit";

	public static final String updateTeaInfo=ROOTHOST+"updateTeaInfo";

	public static final String queryOrderId=ROOTHOST+"queryOrderId";
	
	// chat endpoints
	public static String addWebChatMsg=ROOTHOST+"addWebChatMsg";
	public static String updateWebChat=ROOTHOST+"updateWebChatMsg";
	
	// broadcast actions
	public static final String chatMsg="com.garlelor.coachapp.chat";
	public static final String UnRreadMsg="com.garlelor.coachapp.unreadmsg";
	
	 /**
	  * Null until some caller stores a tab host here; code that reads it must check for null
	  * first.
	  */
	 public static FragmentTabHost  mTabHost;
	 
	 /**
	  * Both lists are created empty at class load and shared by every class, so entries added on
	  * one screen stay visible everywhere until a caller clears them.
	  */
	 public static List<String> current = new ArrayList<String>();
	 public static String phone;
	 
	 public static List<String> publish_pics = new ArrayList<String>();
	 
	 /**
	  * notfyId starts at -1, and the JPush and Xiaoxi flags start false, until some caller changes
	  * them.
	  */
	 public static int notfyId = -1;
	 public static boolean JPush = false;
	 public static boolean Xiaoxi = false;
	 // request codes for picking (XC) / taking (XJ) photos
	 public static final int TAKE_PIC = 103;
	 
	 public static final int XC_PIC_XJ = 106;
	 public static final int XC_PIC_XC = 107;
	 
	 public static final int TAKE_PIC_XC = 105;
	 public static final int TAKE_PIC_XJ = 104;
	 
	 public static final int TAKE_PICTURE = 102; 
	 
	 public static final int REGIST_XC = 100;
	 public static final int REGIST_XJ = 101;
	 
	 
	 /**
	  * Starts as an empty string rather than null, so callers can concatenate or call equals on it
	  * without a null check.
	  */
	 public static String headUrl="";
	 
	// local storage directories on external storage
	public static final String APPDIR = Environment.getExternalStorageDirectory() + "/coachApp/";   
	/**
	 * APPDIR is evaluated once when the class first loads, so every directory below derives from
	 * the external-storage root at that moment; these are plain strings, and no code here creates
	 * the directories.
	 */
	public static final String DIR_IMAGE = APPDIR + "images/";
	public static final String DIR_IMAGE_CACHE = APPDIR + "images/cache/";
	public static final String DIR_IMAGE_SAVE = APPDIR + "images/save/";   	
	public static final String DIR_VOICE = APPDIR + "voice/";
	public static final String OUTPUT_IMAGE = APPDIR + "send/";
	public static final String DIR_FILES = APPDIR + "cachefiles/";
	
	/**
	 * Returns true only when the state string equals MEDIA_MOUNTED, so read-only or unmounted
	 * storage yields false; check it before touching the directories above.
	 */
	public static boolean sdCardExist(){   
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	 public static String msw_phone;
	 
	 /**
	  * These references to registration screens start null and are assigned elsewhere, so readers
	  * must null-check them.
	  */
	 public static Coach_MaShangZhuCeActivity coach_MaShangZhuCeActivity=null;
	 
	 /**
	  * Both times are longs that start at 0 until a caller stores a value.
	  */
	 public static long coach_mswTime=0;
	 public static long coach_minTime=0;
	 
	 public static Organization_RegisterNextFragment organization_RegisterNextFragment=null;
	 
	 public static WoShiJiGouRenZhengFragment woShiJiGouRenZhengFragment=null;
	 public static WoShiJiGouZhuCeFragment woShiJiGouZhuCeFragment=null;
	 
	 public static WoShiJiaoLianZhuCeFragment woShiJiaoLianZhuCeFragment=null;
	 public static String jigou_phone;
	 
	 public static int pic_tag;
	 
	 /**
	  * Created eagerly, so this is never null at startup, but it is a single shared instance:
	  * changes made through it on one screen are seen on every other.
	  */
	 public static WoDe_BanJiBean woDe_BanJiBean=new WoDe_BanJiBean();
	 
	 /**
	  * flagcurrent and switchover are text flags that start as "default" and "isno"; callers must
	  * compare them with equals against the exact text.
	  */
	 public static String flagcurrent="default";
	 
	 /**
	  * The balance is a double that starts at 0.
	  */
	 public static double balance=0;
	 
	 public static String city;
	 
	 public static int vp_zhuce;
	 
	 /**
	  * The age-range list starts empty and is shared, so a screen filling it should clear it first
	  * to avoid duplicates.
	  */
	 public static List<Coach_NianLingDuanBean> nianLingDuan_items=new ArrayList<Coach_NianLingDuanBean>();
	 
	 public static String  qunliao;
	 public static String switchover="isno";
	 
	 public static String IsQuBie;
	 /**
	  * origin starts at 0 and IsQuBie starts null until a caller sets them.
	  */
	 public static int origin=0;
}
