/*
 * Value object for one course: its number, its Russian name and its Chinese name. Serializable
 * lets it travel inside an Intent or Bundle.
 */
package com.brasalia.app.russian.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    
    //课程编号
    private int courseNumber;
    //俄文
    private String russianName;
    //中文
    private String chineseName;
    
    /**
     * There is no no-argument constructor, so every instance starts with all three values from the
     * caller. Null names are stored as given.
     */
    public CourseBean(int courseNumber, String russianName, String chineseName) {
        this.courseNumber = courseNumber;
        this.russianName = russianName;
        this.chineseName = chineseName;
    }
    
    public String getRussianName() {
        return russianName;
    }
    
    public void setRussianName(String russianName) {
        this.russianName = russianName;
    }
    
    public String getChineseName() {
        return chineseName;
    }
    
    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }
    
    public int getCourseNumber() {
        return courseNumber;
    }
    
    public void setCourseNumber(int courseNumber) {
        this.courseNumber = courseNumber;
    }
    
}
