package com.midelix.cleangod.bean.eid_share;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midelix.cleangod.model.JunkChild;
import com.midelix.cleangod.model.JunkGroup;

/**
 * A scanned file as the file lists show it (item type 0). Its writers and readers (FileScanner,
 * DeepCleanFragment, FilteredFileFragment, SortByDateFileFragment, FileAdapter, JunkChild) use
 * the fields this way: name holds the full path and path the file name; size holds the
 * modification time and lastModified the size in bytes; extension holds the formatted size and
 * thumbnailPath the formatted time.
 */
public class FileBean implements MultiItemEntity, Parcelable {
    private String name;
    private String path;
    private long size;
    private long lastModified;
    private String extension;
    private String thumbnailPath;
    private String hash;
    private String type;
    private boolean selected;

    public FileBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /**
     * The row of the date-grouped list; JunkChild.toFileBean turns it back into this bean.
     */
    public JunkChild createChild() {
        return new JunkChild(name, path, lastModified, size, selected);
    }

    /**
     * A group headed by this file's modification time.
     */
    public JunkGroup createGroup() {
        return new JunkGroup(size);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match FileBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(lastModified);
        dest.writeString(extension);
        dest.writeString(thumbnailPath);
        dest.writeString(hash);
        dest.writeString(type);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected FileBean(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        lastModified = in.readLong();
        extension = in.readString();
        thumbnailPath = in.readString();
        hash = in.readString();
        type = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
}
