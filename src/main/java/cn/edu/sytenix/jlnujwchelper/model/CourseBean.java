/*
 * Mutable holder for one timetable entry: course name, teacher, a minZhou to maxZhou range,
 * xingqi, startJie and a className string. It is filled either through the seven-argument
 * constructor or through the no-argument constructor plus setters, and nothing here validates or
 * derives values, so each getter returns exactly what was last stored.
 */
package cn.edu.sytenix.jlnujwchelper.model;

public class CourseBean {
    /*
        "jie":"(1,2)",//第1到2节课
        "nr":"面向对象程序设计1-14周双查单-471",//课程名称
        "rn":"...",//老师姓名  这个直接拆开吧
        "day":"3",//星期3
        "zhou":"(1,2,3,4,5,6,7,8,9,10,11,12,13,14)singleand_doubleo",//第1到14周  咱们放第一就好
        的上课的时间
    *///课程名称	老师姓名	跨第1周	至2周180601	至3周毕设/论文	跨6节1节	第3*2-3<2>

    private String courseName;
    private String teacher;
    /**
     * minZhou and maxZhou are stored independently; no code here keeps minZhou at or below
     * maxZhou, so callers that walk the range must check it.
     */
    private int minZhou;
    private int maxZhou;
    private int xingqi;
    private int startJie;
    /**
     * Set last by the constructor and printed first by toString; stays null when the no-argument
     * constructor is used and setClassName is never called.
     */
    private String className;
    //	当有课时,这里标注上教室
    /*
    *  * 课程名称	老师姓名	跨第1周	至2周180601
    * 	 至3周毕设/论文	跨6节1节	第3*2-3<2>
    * */


    public CourseBean(String courseName, String teacher, int minZhou, int maxZhou, int xingqi, int startJie, String className) {
        // Copies all seven arguments unchanged, in parameter order, with no range or null checks.
        this.courseName = courseName;
        this.teacher = teacher;
        this.minZhou = minZhou;
        this.maxZhou = maxZhou;
        this.xingqi = xingqi;
        this.startJie = startJie;
        this.className = className;
    }

    /**
     * Leaves the int fields at 0 and the String fields null until setters run.
     */
    public CourseBean() {
    }

    @Override
    public String toString() {
        return "CourseBean{" +
                "className='" + className + '\'' +
                ", courseName='" + courseName + '\'' +
                ", teacher='" + teacher + '\'' +
                ", minZhou=" + minZhou +
                ", maxZhou=" + maxZhou +
                ", xingqi=" + xingqi +
                ", startJie=" + startJie +
                '}';
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getMaxZhou() {
        return maxZhou;
    }

    public void setMaxZhou(int maxZhou) {
        this.maxZhou = maxZhou;
    }

    public int getMinZhou() {
        return minZhou;
    }

    public void setMinZhou(int minZhou) {
        this.minZhou = minZhou;
    }

    public int getStartJie() {
        return startJie;
    }

    public void setStartJie(int startJie) {
        this.startJie = startJie;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getXingqi() {
        return xingqi;
    }

    public void setXingqi(int xingqi) {
        this.xingqi = xingqi;
    }
}
