/*
 * Pairs a name with an integer index; the name is fixed at construction, while setIndex can
 * renumber the entry later.
 */
package com.midelix.cleangod.bean.cleaner;

/**
 *
 * <pre>
 *     desc   : IndexedName<br>
 * </pre>
 */
public class IndexedName {

    private String name;
    private int index;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
