/*
 * Carries the outcome of an ARP check as a boolean flag plus a MAC string and an IP string, all
 * mutable through setters. toString prints all three fields in one line.
 */
package com.midelix.cleangod.model;

public class ArpAttackerInfo {
    /**
     * Defaults to false, so a freshly built object answers isArpGood() with false until
     * setArpGood(true) is called.
     */
    private boolean arpGood;
    private String attackerMac;
    private String attackerIp;

    public void setArpGood(boolean arpGood) {
        this.arpGood = arpGood;
    }

    public String getAttackerMac() {
        return attackerMac;
    }

    public boolean isArpGood() {
        return arpGood;
    }

    @Override
    public String toString() {
        return "ArpAttackerInfo{" +
                "isArpGood=" + arpGood +
                ", attackerMac='" + attackerMac + '\'' +
                ", attackerIp='" + attackerIp + '\'' +
                '}';
    }

    public String getAttackerIp() {
        return attackerIp;
    }

    public void setAttackerMac(String attackerMac) {
        this.attackerMac = attackerMac;
    }

    public void setAttackerIp(String attackerIp) {
        this.attackerIp = attackerIp;
    }
}
