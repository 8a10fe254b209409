/*
 * Serializable user detail record with seven strings (nickname, bio, avatar, city, website,
 * signature, hobby) and three Integer counters (age, level, points), each with a plain getter and
 * setter. There is no JSON conversion here, and the no-argument constructor leaves every field
 * null.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class UserDetail implements Serializable {

    public UserDetail() { }

    private String nickname;
    private String bio;
    private String avatar;
    /**
     * age, level and points are boxed Integers, so they can be null to mean unset. Assigning a
     * null result from their getters to an int throws NullPointerException when it is unboxed.
     */
    private Integer age;
    private String city;
    private Integer level;
    private Integer points;

    private String website;
    private String signature;
    private String hobby;

    public final String getNickname() {
        return nickname;
    }

    public final void setAge( Integer age ) {
        this.age = age;
    }

    public final void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    public final String getBio() {
        return bio;
    }

    public final void setLevel( Integer level ) {
        this.level = level;
    }

    public final void setBio( String bio ) {
        this.bio = bio;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setPoints( Integer points ) {
        this.points = points;
    }

    public final void setAvatar( String avatar ) {
        this.avatar = avatar;
    }

    public final Integer getAge() {
        return age;
    }

    public final void setCity( String city ) {
        this.city = city;
    }

    public final String getCity() {
        return city;
    }

    public final void setWebsite( String website ) {
        this.website = website;
    }

    public final Integer getLevel() {
        return level;
    }

    public final void setSignature( String signature ) {
        this.signature = signature;
    }

    public final Integer getPoints() {
        return points;
    }

    public final void setHobby( String hobby ) {
        this.hobby = hobby;
    }

    public final String getWebsite() {
        return website;
    }

    public final String getSignature() {
        return signature;
    }

    public final String getHobby() {
        return hobby;
    }
}
