/*
 * Static settings shared by the rest of the app: server base URLs, a storage path, file and key
 * names, timeouts, status codes, and fixed choice lists for doctor titles, operation types and
 * device categories and models. None of the fields are final, so any code can reassign the public
 * ones at run time. The three public URLs are resolved once, when the class is first loaded.
 */
package org.talvetra.healthdoctor.config;

public final class
AppConfig
{
    private static String
            qaBaseUrlBackup = "https://qa.clinic-app.example/doctorServer/"
            ;
    private static String
            serverBaseUrlBackup = "https://server.clinic-app.example/doctorServer/"
            ;
    /**
     * The system property doctor.server (e.g. -Ddoctor.server=http://127.0.0.1:8080/doctorServer/)
     * names another server base for apiBaseUrl, fileBaseUrl and imageBaseUrl.
     */
    public static String
            apiBaseUrl = System.getProperty("doctor.server", "https://server.clinic-app.example/doctorServer/")
            ;

    /**
     * Each public URL field reads the property separately, so all three hold the same value unless
     * one is reassigned after loading.
     */
    public static String
            fileBaseUrl = System.getProperty("doctor.server", "https://server.clinic-app.example/doctorServer/")
            ;

    private static String
            qaBaseUrlDefault = "https://qa.clinic-app.example/doctorServer/"
            ;
    private static String
            serverBaseUrlDefault = "https://server.clinic-app.example/doctorServer/"
            ;
    public static String
            imageBaseUrl = System.getProperty("doctor.server", "https://server.clinic-app.example/doctorServer/")
            ;

    public static String
            appDataPath = "/Android/data/org.talvetra.architecture/";

    public static String
            loginTag = "login", unloginTag = "unlogin";

    /*
     * 用户信息文件
     */
    public static String
            userInfoFileName = "userinfo.txt", userInfoKey = "userinfo";

    /**
     * This is in milliseconds: 3 * 1000 gives three seconds.
     */
    public static int
            timeoutMillis = 3 * 1000;
    /**
     * BaseActivity.showToast passes this value as the toast duration argument.
     */
    public static int
            shortDelayMillis = 1 * 1000;

    /**
     * Zero means success, and each failure kind has its own negative code, from -1 down to -5.
     */
    public static int
            statusOk = 0;
    public static int
            statusFail = -1;
    public static int
            statusNetworkError = -2;
    public static int
            statusTimeout = -3;
    public static int
            statusUnknownError = -4;
    public static int
            statusParseError = -5;

    public static String
            defaultDeviceId = "00000000000000000000";
    public static String
            defaultUid = "00000000000000000000";

    public static String
            fieldSeparator = "@%";


    public static String[]
            doctorTitles = {"主任医师", "副主任医师", "主治医师", "助手"};

    public static String[]
            operationTypes = {"手术", "门诊", "转诊"};

    public static String
            defaultText = "";

    /**
     * Each category here pairs by index with the row at the same index in deviceModelsByCategory.
     */
    public static String[]
            deviceCategories = {"3D消融导管", "环肺静脉导管", "10极标测", "4极标测", "体表参考电极", "其他"};

    /**
     * Entries are pipe-separated as category, brand and, optionally, model; some have only two
     * parts and some end with an empty part after a trailing pipe. In rows 0 to 4, most entries
     * start with the category name at the same index. The last row pairs with the last category
     * and mixes several device types.
     */
    public static String[][]
            deviceModelsByCategory =
            {
                    {
                            "3D消融导管|BW|Nav TC"
                            , "3D消融导管|BW|Nav 4mm"
                            , "3D消融导管|BW|Nav 8mm"
                            , "3D消融导管|BW|Nav SF"
                            , "3D消融导管|BW|Nav ST"

                            , "3D消融导管|St Jude"
                            , "3D消融导管|Microport"
                            , "3D消融导管|Boston"
                            , "3D消融导管|Medtronic|冷冻球囊"
                            , "3D消融导管|心诺普"
                            , "3D消融导管|惠泰"
                            , "3D消融导管|SJM|十二孔 Cool Path Duo"
                            , "3D消融导管|SJM|Cool Flex"
                    }
                    , {
                    "环肺静脉导管|BW|Lasso Fix"
                    , "环肺静脉导管|BW|Lasso 2515"
                    , "环肺静脉导管|BW|Lasso Nav 2515"
                    , "环肺静脉导管|BW|Lasso Nav SAS"
                    , "环肺静脉导管|St Jude"
                    , "环肺静脉导管|Microport"
                    , "环肺静脉导管|惠泰"
                    , "环肺静脉导管|心诺普"
                    , "环肺静脉导管|SJM|10级PV"
                    , "环肺静脉导管|SJM|20级PV"
            }
                    , {
                    "10极标测|BW|固定弯"
                    , "10极标测|BW|可调弯"
                    , "10极标测|BW|双弯"
                    , "10极标测|St Jude"
                    , "10极标测|Bard"
                    , "10极标测|Medtronic"
                    , "10极标测|心诺普"
                    , "10极标测|惠泰"
                    , "10极标测|Microport"
                    , "10级标测|SJM|固定弯"
                    , "10级标测|SJM|可调弯"
            }
                    , {
                    "4极标测|BW|固定弯"
                    , "4极标测|BW|可调弯"
                    , "4极标测|BW|双弯"
                    , "4极标测|St Jude"
                    , "4极标测|Bard"
                    , "4极标测|Medtronic"
                    , "4极标测|心诺普"
                    , "4极标测|惠泰"
                    , "4极标测|Microport"
                    , "4级标测|SJM|"
            }
                    , {
                    "体表参考电极|BW|CARTO 3"
                    , "体表参考电极|BW|REF-STAR(XP)"
                    , "体表参考电极|BW|Refstar RMT(XP)"
                    , "体表参考电极|SJM|"
            }
                    , {
                    "穿刺鞘|BW|MobiCath"
                    , "穿刺针|BW|HeartSpan"
                    , "星形标测导管|BW|PentaRay"
                    , "可调弯鞘|SJM|agilis 鞘"
                    , "20级标测|SJM|Duo-Dec"
            }
            };

    /**
     * Mutable shared state; both values start at zero.
     */
    public static int
            selectedIndex = 0, selectedCount = 0;

    public static String
            describeKey = "describe";

    public static String
            txtTypeKey = "txtType"
            , groupIdKey = "groupid"
            ,
    followUpKey = "followup"
    ;

    public static String
            templateIsOpenKey = "templateIsOpen";

}
