/*
 * Holds seven int values for one record, ID, uID and five counts for comments, collections,
 * messages, fans and cards, each with a plain getter and setter; any value never set reads as 0.
 */
package com.torbeto.entity.personal.data;

public class BadgeGetBean {
    private int ID;
    private int uID;
    private int CommentCount;
    private int CollectionCount;
    private int MessageCount;
    private int FansCount;
    private int CardCount;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * The field is uID but its accessors are getUID and setUID, so code that maps by field name,
     * such as Gson by default, expects the key "uID".
     */
    public int getUID() {
        return uID;
    }

    public void setUID(int uID) {
        this.uID = uID;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int CollectionCount) {
        this.CollectionCount = CollectionCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

    public int getCardCount() {
        return CardCount;
    }

    public void setCardCount(int CardCount) {
        this.CardCount = CardCount;
    }
}
