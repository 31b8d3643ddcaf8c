/*
 * Stores a drawn path as two parallel lists of x and y coordinates, gives its bounding box, and
 * passes it through a Parcel. writeToParcel writes the point count and then the x array and the y
 * array, and the Parcel constructor reads them back in that same order.
 */
package com.midelix.cleangod.lib.screen_shot;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GraphicPath implements Parcelable{

    /**
     * The lists must stay the same length: size() uses ys, while the parcel count uses xs.
     * addPoint keeps them in step.
     */
    public List<Integer> xs = new ArrayList<>();
    public List<Integer> ys = new ArrayList<>();

    public GraphicPath() {
        super();
    }

    /**
     * Must read in the order writeToParcel writes. readIntArray needs arrays whose length matches
     * the written count, which is why size comes first.
     */
    protected GraphicPath(Parcel in) {
        int size = in.readInt();
        int[] ar1 = new int[size];
        int[] ar2 = new int[size];
        in.readIntArray(ar1);
        in.readIntArray(ar2);
        xs = new ArrayList<>();
        ys = new ArrayList<>();
        for(int i=0;i<size;i++){
            xs.add(Integer.valueOf(ar1[i]));
        }
        for(int i=0;i<size;i++){
            ys.add(Integer.valueOf(ar2[i]));
        }
    }

    public static final Creator<GraphicPath> CREATOR = new Creator<GraphicPath>() {
        @Override
        public GraphicPath createFromParcel(Parcel in) {
            return new GraphicPath(in);
        }

        @Override
        public GraphicPath[] newArray(int size) {
            return new GraphicPath[size];
        }
    };

    private int[] toXArray() {
        int[] xarray = new int[xs.size()];
        for(int i = 0;i<xarray.length;i++){
            xarray[i] = xs.get(i);
        }
        return xarray;
    }

    private int[] toYArray() {
        int[] yarray = new int[ys.size()];
        for(int i = 0;i<yarray.length;i++){
            yarray[i] = ys.get(i);
        }
        return yarray;
    }

    public void addPoint(int x, int y) {
        xs.add(x);
        ys.add(y);
    }

    /**
     * Starts from the first element and scans all of them; for xs [5, 2, 9] the result is 2. An
     * empty path gives 0, and the other three bounds do the same.
     */
    public int getMinX(){
        int min = xs.size()>0? xs.get(0):0;
        for (int x : xs) {
            if(x<min){
                min = x;
            }
        }
        return min;
    }

    public int getMaxX(){
        int max = xs.size()>0? xs.get(0):0;
        for (int x: xs) {
            if(x>max){
                max = x;
            }
        }
        return max;
    }

    public int getMinY(){
        int min = ys.size()>0? ys.get(0):0;
        for (int y : ys) {
            if(y<min){
                min = y;
            }
        }
        return min;
    }

    public int getMaxY(){
        int max = ys.size()>0? ys.get(0):0;
        for (int y:ys) {
            if(y>max){
                max = y;
            }
        }
        return max;
    }

    public int size(){
        return ys.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(xs.size());
        dest.writeIntArray(toXArray());
        dest.writeIntArray(toYArray());
    }
}
