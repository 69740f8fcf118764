/*
 * Holds one review: the reviewer's name and profile image path, the comment text, a numeric
 * rating, the post date and a reply, each behind a plain getter and setter. Unlike the sibling
 * models it does not implement Serializable.
 */
package com.dradatro.user.Model;

public class Review {
    private int mId;
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String comment;
    private double rating;
    private String postDate;
    private String reply;
    private String profileImgpath;
    public String getProfileImgpath() {
        return profileImgpath;
    }

    public void setProfileImgpath(String profileImgpath) {
        this.profileImgpath = profileImgpath;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The id property is backed by the field mId, so from outside the class getId and setId are
     * the only way to reach it.
     */
    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
