/*
 * Mutable record for one score-table row, with eleven fields in the same order as the eleven
 * header columns in the comment above. Three are stored as double and the other eight, score
 * included, as String. Values go in through the eleven-argument constructor or the setters and
 * come back unchanged, because the class parses, computes and validates nothing.
 */
package cn.edu.sytenix.jlnujwchelper.model;

public class ScoreBean {
    /**
     * 学年学期	课程名称	学分	课程类别	课程属性	考核方式	修读方式	成绩	绩点	学分绩点	备注
     *      <td>2015-2016 第  2  学期</td>
     <td>形势与政策2</td>
     <td>2</td>
     <td>公共基础课B</td>
     <td>必修课</td>
     <td>考查</td>
     <td>主修</td>
     <td>87</td>
     <td>3.4</td>
     <td>6.8</td>
     <td></td>
     */
    private  String year;
    private String subjectName;
    /**
     * xuefen, jidian and xuefenjidian are independent doubles: for the sample row, 2, 3.4 and 6.8
     * would each be stored as given, and nothing here multiplies one field by another or checks
     * that they agree.
     */
    private double xuefen;
    private String leibie;
    private String kechengleibie;
    private String kaoheMethood;
    private String xiudu;
    /**
     * score stays text, so a cell such as 87 is held as the string "87" and must be parsed by
     * whoever needs a number.
     */
    private String score;
    private double jidian;
    private double xuefenjidian;
    private String beizhu;

    /**
     * The accessors below are plain reads and writes of the matching field, with no conversion or
     * checks.
     */
    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public double getJidian() {
        return jidian;
    }

    public void setJidian(double jidian) {
        this.jidian = jidian;
    }

    public String getKaoheMethood() {
        return kaoheMethood;
    }

    public void setKaoheMethood(String kaoheMethood) {
        this.kaoheMethood = kaoheMethood;
    }

    public String getKechengleibie() {
        return kechengleibie;
    }

    public void setKechengleibie(String kechengleibie) {
        this.kechengleibie = kechengleibie;
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getXiudu() {
        return xiudu;
    }

    public void setXiudu(String xiudu) {
        this.xiudu = xiudu;
    }

    public double getXuefen() {
        return xuefen;
    }

    public void setXuefen(double xuefen) {
        this.xuefen = xuefen;
    }

    public double getXuefenjidian() {
        return xuefenjidian;
    }

    public void setXuefenjidian(double xuefenjidian) {
        this.xuefenjidian = xuefenjidian;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    /**
     * Argument order matches the field order and the header columns. Since eight parameters are
     * Strings, swapped text arguments still compile, so callers must follow this order exactly.
     */
    public ScoreBean(String year, String subjectName, double xuefen, String leibie, String kechengleibie, String kaoheMethood, String xiudu, String score, double jidian, double xuefenjidian, String beizhu) {
        this.year = year;
        this.subjectName = subjectName;
        this.xuefen = xuefen;
        this.leibie = leibie;
        this.kechengleibie = kechengleibie;
        this.kaoheMethood = kaoheMethood;
        this.xiudu = xiudu;
        this.score = score;
        this.jidian = jidian;
        this.xuefenjidian = xuefenjidian;
        this.beizhu = beizhu;
    }

    /**
     * Leaves the doubles at 0.0 and the Strings null until set.
     */
    public ScoreBean() {
    }

    @Override
    public String toString() {
        // Prints beizhu first, then the rest in field order; score is printed without quotes,
        // unlike the other String fields.
        return "ScoreBean{" +
                "beizhu='" + beizhu + '\'' +
                ", year='" + year + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", xuefen=" + xuefen +
                ", leibie='" + leibie + '\'' +
                ", kechengleibie='" + kechengleibie + '\'' +
                ", kaoheMethood='" + kaoheMethood + '\'' +
                ", xiudu='" + xiudu + '\'' +
                ", score=" + score +
                ", jidian=" + jidian +
                ", xuefenjidian=" + xuefenjidian +
                '}';
    }
}
