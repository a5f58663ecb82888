/*
 * Central constants: namespaced keys for preferences and intent extras, small integer ids and
 * request codes, a few fixed values, and the HTTPS addresses of the remote services. Nearly all
 * are static final, but COOKIE and the department and news endpoints are plain static fields, so
 * they act as process-wide mutable state for every class that reads them.
 */
package com.zalveno.zz16yy.common.model;

public class Constant {
    
    /**
     * Keys use full dotted names so they are unlikely to clash with other entries in the same
     * preferences file or intent; only their exact text matters.
     */
    public static final String CLASSTYPE = "com.zalveno.zz16yy.common.model.constant.classType";
    public static final String ENCODE = "utf-8";
    public static final String BUNDLE = "com.zalveno.zz16yy.bundle";
    public static final String USERNAME = "com.zalveno.zz16yy.common.model.constant.username";
    public static final String PASSWORD = "com.zalveno.zz16yy.common.model.constant.password";
    public static final String TITLE = "com.zalveno.zz16yy.common.model.constant.title";
    public static final String KEY_1 = "com.zalveno.zz16yy.common.model.constant.key_1";
    public static final String KEY_2 = "com.zalveno.zz16yy.common.model.constant.key_2";
    public static final String ISLOGIN = "com.zalveno.zz16yy.common.model.constant.islogin";
    public static final String PUSH =  "com.zalveno.zz16yy.common.model.constant.push";
    /**
     * getLoginUser reads the saved, encrypted user JSON under this exact key; changing the text
     * leaves data saved under the old key unreachable, so getLoginUser returns null.
     */
    public static final String LOGININFO = "com.zalveno.zz16yy.common.model.constant.loginifo";
    public static final String LOADONE = "com.zalveno.zz16yy.common.model.constant.loadonce";
    public static final String OVERTIME = "com.zalveno.zz16yy.common.model.constant.overtime";
    public final static String ERROR = "com.zalveno.zz16yy.common.util.Constant.error";
    public final static String SERIALIZABLE = "com.zalveno.zz16yy.serializable";
    /**
     * Four distinct ids, 0 to 3; code that picks a case by comparing against them relies on each
     * staying unique.
     */
    public static final int DEPARTMENT_ID = 0, NEWS_ID = 1, EXPERT_ID = 2, COMMUNICATION_ID = 3;
    public static final int DIALOGSTYLE = 0;
    /**
     * Result request codes; an activity tells returning results apart only by these numbers, so
     * any codes used together, including 100 and 200 below, must differ.
     */
    public static final int LOGIN_REQUESTCODE = 1, QUESTION_REQUESTCODE = 2;
    /**
     * Not final and never initialized here, so it is null until some code assigns it, and every
     * reader sees whatever was last written.
     */
    public static String COOKIE;
    public static final String HOSPITAL = "1013";
    public static final String HOSPITAL_NAME = "示范诊所";
    public static final int DB_VERSION = 1;
    
    
    /**
     * Read by position, so code taking elements 0 and 1 depends on this order; final fixes the
     * array reference, not its contents.
     */
    public static final double[] LATLONPOINT = {34.4471852118d,
            113.0856356553d};
    
    public final static String LOGIN = "https://api.records.example/v2/user/login";
    public final static String FORM = "https://data.records.example/hostest/api/365api/chart.jsp";
    public final static String CUMMUNICATION_DETAIL = "https://api.records.example/v2/quest/detail";
    public final static String CUMMUNICATION_LIST = "https://api.records.example/v2/quest/list";
    public final static String CUMMUNICATION_MY = "https://api.records.example/v2/quest/my";
    /**
     * Success code kept as a string; ServiceToken checks it with SUCCESS.equals(code), so any
     * other text, including a null code, counts as failure.
     */
    public static final String SUCCESS = "10000";
    public static final String UPDATE = "https://data.records.example/hostest/app/1013/update.txt";
    public static final String DOWNLOAD = "https://data.records.example/hostest/app/update.jsp";
    public static final String MEDICINE_PRICES = "https://www.pricing.example/androidapi/medic_prices.jsp";
    public static final String MEDICINE_DETAIL = "https://www.pricing.example/androidapi/medic_detail.jsp";
    public static final String SERVICE_PRICE = "https://www.pricing.example/androidapi/jqm/ServiceTypeQuery.jsp";
    public static final String HEALTH = "https://data.records.example/hostest/api/365api/record.jsp";
    public static final String USER = "https://data.records.example/hostest/api/hosapi/1000/patient.jsp";
    public static final String EXAM = "https://api.records.example/v2/report/exam";
    public static final String INSPECT = "https://api.records.example/v2/report/list";
    public static final String RESULT = "https://tools.vendor.example/pu/imgtools.php?sid=&file=";
    public static final String REPLY = "https://api.records.example/v2/quest/reply";
    public static final String EXPERT_LIST = "https://api.records.example/v2/expert/list";
    public static final String EXPERT_DETAIL = "https://api.records.example/v2/expert/detail";
    public static final String REGISTER_USER = "https://api.records.example/v2/user/register";
    public static final String EXAMINATION_QUERYSHOW = "https://api.records.example/v2/examination/show";
    public static final String EXAMINATION_QUERY = "https://api.records.example/v2/examination/query";
    public static final String EXAMINATION_QUERYCARD = "https://api.records.example/v2/examination/query_by_card";
    public final static String ACCOUNT_IMAGE = "https://api.records.example/v2/user/avatar";
    public final static String UPIMAGE = "https://tools.vendor.example/pu/examples/upload.php";
    public final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100, REQUEST_CODE_PICK_IMAGE = 200;
    public final static String ASK_PROBLEM = "https://api.records.example/v2/quest/add";
    /**
     * These four are not final, so assigning one at run time changes the address for every later
     * request.
     */
    public static String DEPARTMENT_LIST = "https://api.records.example/v2/dept/list";
    public static String DEPARTMENT_DETAIL = "https://api.records.example/v2/dept/detail";
    public static String NEWS_DETAIL = "https://api.records.example/v2/news/detail";
    public static String NEWS_LIST = "https://api.records.example/v2/news/list";
    public static final String LOGINOUT = "https://api.records.example/v2/token/revoke";
    public static final String REFRESH = "https://api.records.example/v2/token/refresh";
    /**
     * These hospital-scoped paths write their numeric segment literally instead of building it
     * from HOSPITAL, so changing HOSPITAL does not alter them.
     */
    public final static String RESERVATION_EXPERT = "https://api.records.example/v2/hospital/1010/res/expert";
    public final static String RESERVATION_SECHDUAL = "https://api.records.example/v2/hospital/1010/res/schedule";
    public final static String RESERVATION_EXPERT_DETAIL = "https://api.records.example/v2/hospital/1010/res/expertDetail";
    public final static String RESERVATION_LIST = "https://api.records.example/v2/res/list";
    public final static String RESERVATION_INFO_LIST = "https://api.records.example/v2/res/my";
    public final static String TRIADE_SYMPTOM = "https://api.records.example/v2/triage/symptom";
    public final static String TRIADE_ILL = "https://api.records.example/v2/triage/ill";
    public final static String REGISTER = "https://api.records.example/v2/hospital/1010/res/register";
    public final static String QUERY_ID_NAME = "https://api.records.example/v2/hospital/1010/user/query_id_name";
    public final static String MEDICATION = "https://api.records.example/v2/hospital/1010/mz/my";
    public final static String DOCTOR_LIST = "https://api.records.example/v2/hospital/1010/expert/my";
    
}
