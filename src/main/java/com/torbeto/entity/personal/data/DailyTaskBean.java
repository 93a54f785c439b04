/*
 * Holds one daily task entry: title and content text, a Bitmap image, a bean count kept as a
 * String, and an int taskType.
 */
package com.torbeto.entity.personal.data;

import android.graphics.Bitmap;

public class DailyTaskBean {
    private String taskTitle;
    private String taskContent;
    /**
     * The setter stores the Bitmap reference itself, so a later change to that Bitmap shows here
     * too.
     */
    private Bitmap taskImage;
    /**
     * beanCount is text; adding or comparing counts needs parsing first.
     */
    private String beanCount;
    private int taskType;

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getBeanCount() {
        return beanCount;
    }

    public void setBeanCount(String beanCount) {
        this.beanCount = beanCount;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public Bitmap getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(Bitmap taskImage) {
        this.taskImage = taskImage;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
