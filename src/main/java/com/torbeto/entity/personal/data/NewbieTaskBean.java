package com.torbeto.entity.personal.data;

/**
 * A row of the newbie task list, built in code; type is the Complete value of the task.
 */
public class NewbieTaskBean {
    private String title;
    private String subTitle;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
