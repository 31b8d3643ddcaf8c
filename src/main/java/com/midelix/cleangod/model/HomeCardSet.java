package com.midelix.cleangod.model;

/**
 * 首页卡片包装类
 */
public class HomeCardSet {
    /**
     * One CleanGroup per home card. Each getter returns null until its setter has run, so check
     * before use.
     */
    private CleanGroup homeCard;
    private CleanGroup junkCard;
    private CleanGroup memoryCard;
    private CleanGroup batteryCard;
    private CleanGroup phoneCard;

    public CleanGroup getHomeCard() {
        return homeCard;
    }

    public CleanGroup getBatteryCard() {
        return batteryCard;
    }

    public CleanGroup getPhoneCard() {
        return phoneCard;
    }

    public CleanGroup getMemoryCard() {
        return memoryCard;
    }

    public CleanGroup getJunkCard() {
        return junkCard;
    }

    public void setHomeCard(CleanGroup homeCard) {
        this.homeCard = homeCard;
    }

    public void setBatteryCard(CleanGroup batteryCard) {
        this.batteryCard = batteryCard;
    }

    public void setPhoneCard(CleanGroup phoneCard) {
        this.phoneCard = phoneCard;
    }

    public void setMemoryCard(CleanGroup memoryCard) {
        this.memoryCard = memoryCard;
    }

    public void setJunkCard(CleanGroup junkCard) {
        this.junkCard = junkCard;
    }
}
