/*
 * Holds eight int totals for one user: completed and outstanding orders, friends, fans, logs,
 * collections, messages and mail, each with a plain getter and setter. Any total never set reads
 * as 0.
 */
package com.torbeto.entity.personal.data;

public class UserCountBean {
    private int CompletedOrder;
    private int OutstandingOrder;
    private int Friends;
    private int Fans;
    private int Log;
    private int Collection;
    private int Message;
    private int Mail;

    public int getCompletedOrder() {
        return CompletedOrder;
    }

    /**
     * The parameter is lower-case and differs from the field, so the assignment needs no this.
     * prefix; the setters from setFriends on reuse the field's name as the parameter and must keep
     * this. or assign the parameter to itself.
     */
    public void setCompletedOrder(int completedOrder) {
        CompletedOrder = completedOrder;
    }

    public int getOutstandingOrder() {
        return OutstandingOrder;
    }

    public void setOutstandingOrder(int outstandingOrder) {
        OutstandingOrder = outstandingOrder;
    }

    public int getFriends() {
        return Friends;
    }

    public void setFriends(int Friends) {
        this.Friends = Friends;
    }

    public int getFans() {
        return Fans;
    }

    public void setFans(int Fans) {
        this.Fans = Fans;
    }

    public int getLog() {
        return Log;
    }

    public void setLog(int Log) {
        this.Log = Log;
    }

    public int getCollection() {
        return Collection;
    }

    public void setCollection(int Collection) {
        this.Collection = Collection;
    }

    public int getMessage() {
        return Message;
    }

    public void setMessage(int Message) {
        this.Message = Message;
    }

    public int getMail() {
        return Mail;
    }

    public void setMail(int Mail) {
        this.Mail = Mail;
    }
}
