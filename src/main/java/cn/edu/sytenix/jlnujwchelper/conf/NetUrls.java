/*
 * Holds the plain-HTTP addresses of the endpoints the app calls. Each endpoint appears twice: the
 * plain name uses BASE_HOST and the name ending in 1 uses BASE_HOST1, with the same path on both
 * hosts.
 */
package cn.edu.sytenix.jlnujwchelper.conf;

public class NetUrls {
    public static final String BASE_HOST = "xk1.sytenix.edu.cn";
    public static final String BASE_HOST1 = "ea.sytenix.edu.cn";
    /**
     * Every URL below is built from one of these two roots, so changing a host moves all of its
     * endpoints.
     */
    public static final String BASE_URL = "http://" + BASE_HOST + "/jwweb/";
    public static final String BASE_URL1 = "http://" + BASE_HOST1 + "/jwweb/";
    public static final String LOGIN_URL = BASE_URL + "casLogin.aspx";
    public static final String LOGIN_URL1 = BASE_URL1 + "casLogin.aspx";
    public static final String GET_SCORE_20152_URL = BASE_URL + "xscj/Stu_MyScore_rpt.aspx";
    public static final String GET_SCORE_20152_URL1 = BASE_URL1 + "xscj/Stu_MyScore_rpt.aspx";
    public static final String GET_TABLE = BASE_URL + "znpk/Pri_StuSel_rpt.aspx";
    public static final String GET_TABLE1 = BASE_URL1 + "znpk/Pri_StuSel_rpt.aspx";
    public static final String IMG_CODE_URL = BASE_URL+"sys/ValidateCode.aspx";
    public static final String IMG_CODE_URL1 = BASE_URL1+"sys/ValidateCode.aspx";
    public static final String SCORE_URL = BASE_URL+"xscj/Stu_MyScore.aspx";
    public static final String SCORE_URL1 = BASE_URL1+"xscj/Stu_MyScore.aspx";
}
