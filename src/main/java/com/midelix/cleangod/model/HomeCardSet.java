/*
 * Holds five CleanGroup cards reached through ordinal accessors. Each slot stays null until its
 * setter runs.
 */
package com.midelix.cleangod.model;

/**
 * 首页卡片包装类
 */
public class HomeCardSet {
    private CleanGroup homeCard;
    private CleanGroup junkCard;
    private CleanGroup memoryCard;
    private CleanGroup batteryCard;
    private CleanGroup phoneCard;

    /**
     * Ordinals map to fields as first homeCard, second junkCard, third memoryCard, fourth
     * batteryCard and fifth phoneCard. The getters and setters are listed out of order, so pair
     * them by ordinal, not by their position in the file.
     */
    public CleanGroup getFirstGroup() {
        return homeCard;
    }

    public CleanGroup getFourthGroup() {
        return batteryCard;
    }

    public CleanGroup getFifthGroup() {
        return phoneCard;
    }

    public CleanGroup getThirdGroup() {
        return memoryCard;
    }

    public CleanGroup getSecondGroup() {
        return junkCard;
    }

    public void setFirstGroup(CleanGroup homeCard) {
        this.homeCard = homeCard;
    }

    public void setFourthGroup(CleanGroup batteryCard) {
        this.batteryCard = batteryCard;
    }

    public void setFifthGroup(CleanGroup phoneCard) {
        this.phoneCard = phoneCard;
    }

    public void setThirdGroup(CleanGroup memoryCard) {
        this.memoryCard = memoryCard;
    }

    public void setSecondGroup(CleanGroup junkCard) {
        this.junkCard = junkCard;
    }
}
