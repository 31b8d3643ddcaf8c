/*
 * Describes one running process or service with its memory use, description, system, running and
 * service flags, and a score, and can travel between components as a Parcelable. Fields are public
 * and also exposed through getters, with setters only for the system and running flags. Parcelling
 * covers every field except the icon, so a copy rebuilt from a Parcel has a null icon.
 */
package com.midelix.cleangod.bean.cleaner;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * <pre>
 *     desc   : 应用进程实体类<br>
 * </pre>
 */
public class ProcessInfo implements Parcelable {

    public String name;

    public long memory;

    public String description;

    public boolean system;

    public boolean running;

    public boolean service;

    public Drawable icon;

    /**
     * Carried through parcelling as an int; nothing here computes or bounds it.
     */
    public int score;

    public ProcessInfo() {
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getMemory() {
        return memory;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSystem() {
        return system;
    }


    public boolean isRunning() {
        return running;
    }


    public boolean isService() {
        return service;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is name, memory, system, service, running, description, score, which differs
     * from declaration order; the Parcel constructor must follow the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.memory);
        dest.writeByte(this.system ? (byte) 1 : (byte) 0);
        dest.writeByte(this.service ? (byte) 1 : (byte) 0);
        dest.writeByte(this.running ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeInt(this.score);
    }

    /**
     * Any nonzero byte reads as true; the icon stays null.
     */
    protected ProcessInfo(Parcel in) {
        this.name = in.readString();
        this.memory = in.readLong();
        this.system = in.readByte() != 0;
        this.service = in.readByte() != 0;
        this.running = in.readByte() != 0;
        this.description = in.readString();
        this.score = in.readInt();
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Parcelable.Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel source) {
            return new ProcessInfo(source);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
