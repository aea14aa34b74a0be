/*
 * Shared static settings: server addresses, cache names, server return codes, profile update codes
 * and the pick lists for doctor titles, patient sources and materials. Most fields are public,
 * static and not final, so any code can reassign them at run time. The arrays can also be changed
 * in place.
 */
package com.netease.nim.uikit.api;

@SuppressWarnings("ALL")
public class CommonParameter {

	public static final String VERSION = "1.2.8";

	public static final int DATABASE_VERSION = 6;

		/**
		 * DoctorApi builds its Retrofit base URL from URL. These three are plain assignments and
		 * do not depend on IS_ONLINE_SERVER or the server fields below. The system property
		 * doctor.server (read by AppConfig too) names another server for all three.
		 */
		public static String URL = System.getProperty("doctor.server", "https://server.healthapp.example/");
		public static String PIC_UPLOAD_URL = System.getProperty("doctor.server", "https://server.healthapp.example/");
		public static String PIC_VIEW_URL = System.getProperty("doctor.server", "https://server.healthapp.example/");

	@SuppressWarnings("ConstantConditions")
	private static final boolean IS_ONLINE_SERVER=true;

	private static  String TEST_SERVER="https://qa.healthapp.example/doctorServer/";
	private static  String ONLINE_SERVER="https://server.healthapp.example/";

	private static  String PIC_TEST_URL="https://qa.healthapp.example/doctorServer/";
	private static  String PIC_ONLINE_URL="https://server.healthapp.example/";

	public static final String PROVINVES_ID 					  = "1000";

	public static String  CACHE_FOLDER_PATH                       = "/Android/data/org.talvetra.architecture/";

	public static String  STATE_LOGIN                             = "login";
	public static String  STATE_UNLOGIN                           = "unlogin";

	public static String  USER_CACHE_FILE                         = "userinfo.txt";
	public static String  USER_CACHE_PREF                         = "userinfo";

	public static int     LOGN_TIME_SHOW                          = 3000;
	public static int     SHORT_TIME_SHOW                         = 1000;

	/**
	 * Return codes sent by the server. ErrorHandlingSubscriber compares against the literal -2,
	 * the value of RET_CODE_EXPIRED, to send the user back to login, so changing this constant
	 * alone does not change that check.
	 */
	public static int     RET_CODE_SUCCESS                        = 0;//操作成功
	public static int     RET_CODE_UNLOGIN                        = -1;//用户未登陆
	public static int     RET_CODE_EXPIRED                        = -2;//用户登录过期
	public static int     RET_CODE_NUM_LOCK                       = -3;//用户被锁定
	public static int     RET_CODE_SERVER_EXECPETION              = -4;//服务器端抛出未知异常
	public static int     RET_CODE_PARAMETER_WRONG                = -5;//参数传递错误

	public static final int     NON_HASSYNC                       = 0;
	public static final int     HASSYNC                           = 1;

	public static  String MUTIPLE_RESULT                          = "00000000000000000000";
	public static  String SINGLE_RESULT                           = "00000000000000000000";
	public static  String SEPERATOR                               = "@%";

	/**
	 * Codes 0 to 5, one per editable profile field, each distinct so a switch on them can tell the
	 * fields apart.
	 */
	public static final int     UPDATE_NAME                       = 0;//姓名update
	public static final int     UPDATE_HOSPITAL                   = 1;//医院update
	public static final int     UPDATE_SECTION                    = 2;//科室update
	public static final int     UPDATE_LEVEL                      = 3;//医院等级update
	public static final int     UPDATE_DOMAIN                     = 4;//擅长领域update
	public static final int     UPDATE_INTRODUCTION               = 5;//简介update

	/**
	 * These arrays are shared through one static reference each, so assigning a new array or
	 * changing an element is seen by every reader.
	 */
	public static String [ ]    COMMON_TITLE_ARRAY               = 
			new String[ ]{"主任医师","副主任医师","主治医师","助手"};
	public static String [ ]    PATIENT_SOURCE_ARRAY             = 
			new String[ ]{"手术","门诊","转诊"};
	public static String         HOSPITAL_NAME                     ="";
	/**
	 * Two display modes, 0 for the timeline and 1 for the archive list.
	 */
	public static final int     DISPLAY_SHIJIANZHOU               = 0;   //时间轴
	public static final int     DISPLAY_DANGANLIEBIAO             = 1;  //档案列表
	public static String        [ ]COMMON_MATERIALS                 = new String[ ]{
			"3D消融导管","环肺静脉导管","10极标测","4极标测","体表参考电极","其他"};

	/**
	 * Row i lists the choices for COMMON_MATERIALS[i]. Rows 0 to 4 begin with the same category
	 * text as entries 0 to 4, and row 5, paired with the last entry "其他", mixes other categories.
	 * Each entry joins two or three parts with '|', starting with the category. Some entries end
	 * in '|', such as "4级标测|SJM|", which leaves an empty last part that String.split drops.
	 */
	public static String [ ][ ]   COMMON_MATERIALS_GROUP                    = new String[ ][ ]{
			{"3D消融导管|BW|Nav TC","3D消融导管|BW|Nav 4mm","3D消融导管|BW|Nav 8mm","3D消融导管|BW|Nav SF","3D消融导管|BW|Nav ST","3D消融导管|St Jude",
					"3D消融导管|Microport","3D消融导管|Boston","3D消融导管|Medtronic|冷冻球囊","3D消融导管|心诺普","3D消融导管|惠泰","3D消融导管|SJM|十二孔 Cool Path Duo","3D消融导管|SJM|Cool Flex"},
			{"环肺静脉导管|BW|Lasso Fix","环肺静脉导管|BW|Lasso 2515","环肺静脉导管|BW|Lasso Nav 2515","环肺静脉导管|BW|Lasso Nav SAS","环肺静脉导管|St Jude","环肺静脉导管|Microport",
					"环肺静脉导管|惠泰","环肺静脉导管|心诺普","环肺静脉导管|SJM|10级PV","环肺静脉导管|SJM|20级PV"},
			{"10极标测|BW|固定弯","10极标测|BW|可调弯","10极标测|BW|双弯","10极标测|St Jude","10极标测|Bard","10极标测|Medtronic","10极标测|心诺普","10极标测|惠泰","10极标测|Microport","10级标测|SJM|固定弯","10级标测|SJM|可调弯"},
			{"4极标测|BW|固定弯","4极标测|BW|可调弯","4极标测|BW|双弯","4极标测|St Jude","4极标测|Bard","4极标测|Medtronic","4极标测|心诺普","4极标测|惠泰","4极标测|Microport","4级标测|SJM|"},
			{"体表参考电极|BW|CARTO 3","体表参考电极|BW|REF-STAR(XP)","体表参考电极|BW|Refstar RMT(XP)","体表参考电极|SJM|"},
			{"穿刺鞘|BW|MobiCath","穿刺针|BW|HeartSpan","星形标测导管|BW|PentaRay","可调弯鞘|SJM|agilis 鞘","20级标测|SJM|Duo-Dec"}};

	/**
	 * Both stay 0 until some code stores the screen size, so anything that reads them earlier sees
	 * 0.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;


	public static String MSG_DESCRIBE = "describe";
	public static String MSG_TXT_TYPE = "txtType";

	public static String MSG_GROUP_ID="groupid";

	public static String UMENG_CONFIG_FOLLOWUP="followup";
	public static String UMENG_CONFIG_TEMPLATE_IS_OPEN="templateIsOpen";

}
