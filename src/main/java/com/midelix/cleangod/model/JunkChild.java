/*
 * One selectable leaf row of an expandable junk list. It reports item type 1 so the list adapter
 * can tell it from a JunkGroup row, which reports 0. It keeps its own checked flag and a
 * back-reference to its group.
 */
package com.midelix.cleangod.model;

import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.common.utils2.SizeFormatter;

public class JunkChild implements com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * 所属父类
     */
    private JunkGroup parent;
    /**
     * 垃圾展示名称
     */
    private String path;
    /**
     * 垃圾描述
     */
    private String name;
    /**
     * 垃圾大小 单位字节
     */
    private long size;
    /**
     * 垃圾时间
     */
    private long date;
    /**
     * 格式化后的垃圾大小
     */
    private String sizeText;
    /**
     * 子项的选中状态
     */
    private boolean checked = false;

    /**
     * The parent stays null here. Call setParent, which returns this so it can be chained, because
     * JunkGroup.addChild does not set it.
     */
    public JunkChild(String path, String name, long size, long date, boolean checked) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
        this.checked = checked;
    }

    public JunkChild setParent(JunkGroup parent) {
        this.parent = parent;
        return this;
    }

    public String getPath() {
        return path;
    }

    public JunkGroup getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    /**
     * Formats size afresh on every call and caches the result in sizeText, so that field stays
     * null until this method has run once.
     */
    public String getSizeText() {
        sizeText = SizeFormatter.format(size);
        return sizeText;
    }

    public boolean isChecked() {
        return checked;
    }

    public FileBean toFileBean() {
        FileBean bean = new FileBean();
        bean.setName(path);
        bean.setSize(date);
        bean.setPath(name);
        bean.setLastModified(size);
        bean.setExtension(sizeText);
        bean.setSelected(checked);
        return bean;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
