/*
 * Immutable user record: its fields are set only in the constructor and read through getters.
 */
package com.elvedex.entitys;

/**
 * 运势用户：姓名、生日（毫秒）、性别、生日是否公历。
 */
public class User {
    private String name;
    /**
     * Milliseconds since the epoch, which is how XyResponse.getDetail reads it through
     * Calendar.setTimeInMillis.
     */
    private long birthDay;
    private boolean male;
    private boolean gregorian;

    public User(String name, long birthDay, boolean male, boolean gregorian) {
        this.name = name;
        this.birthDay = birthDay;
        this.male = male;
        this.gregorian = gregorian;
    }

    public String getName() {
        return name;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isGregorian() {
        return gregorian;
    }
}
