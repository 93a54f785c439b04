package com.torbeto.entity.personal.data;

/**
 * An entry of my activity log. Content and Addtime come from the reply; title, day, month and
 * origin are filled in code.
 */
public class HomeDynamicBean {
    private String Content;
    private String Addtime;
    private String title;
    private String day;
    private String month;
    private String origin;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
