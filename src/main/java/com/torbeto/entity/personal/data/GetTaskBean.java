package com.torbeto.entity.personal.data;

/**
 * A task and whether it is complete; Name is the task key (e.g. "NovicFull").
 */
public class GetTaskBean {
    private String Name;
    private String Dou;
    private String Complete;

    public String getName() {
        return Name;
    }

    public String getDou() {
        return Dou;
    }

    public String getComplete() {
        return Complete;
    }
}
