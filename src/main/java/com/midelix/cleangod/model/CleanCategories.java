/*
 * Bundles exactly three CleanGroup references into one object. Each slot starts null and is
 * written and read only through its own setter and getter. No link is made between the groups.
 */
package com.midelix.cleangod.model;

public class CleanCategories {
    private CleanGroup firstGroup;
    private CleanGroup secondGroup;
    private CleanGroup thirdGroup;

    public CleanGroup getFirstGroup() {
        return firstGroup;
    }

    public CleanGroup getSecondGroup() {
        return secondGroup;
    }

    public CleanGroup getThirdGroup() {
        return thirdGroup;
    }

    public void setFirstGroup(CleanGroup firstGroup) {
        this.firstGroup = firstGroup;
    }

    public void setSecondGroup(CleanGroup secondGroup) {
        this.secondGroup = secondGroup;
    }

    public void setThirdGroup(CleanGroup thirdGroup) {
        this.thirdGroup = thirdGroup;
    }
}
