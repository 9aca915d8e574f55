package com.tc.rm;

import android.graphics.Bitmap;

import com.tc.rm.camera.photo.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage in progress: the template picked in SplicePopView (layout type, background, photo
 * count), the photos shot or imported into it, and how they came in (grid type 1 = shot).
 */
public class SpliceState {
    private boolean spliceMode;
    private int selectedIndex = -1;
    private int spliceType;
    private int bgType;
    private int spliceValue;
    private int gridType;
    private Bitmap mergedBitmap;
    private final List<PhotoModel> imageList = new ArrayList<>();

    public boolean isSpliceMode() { return spliceMode; }
    public void setSpliceMode(boolean spliceMode) { this.spliceMode = spliceMode; }

    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    /** 1 vertical, 2 horizontal, 3 grid. */
    public int getLayoutType() { return spliceType; }
    public void setSpliceType(int spliceType) { this.spliceType = spliceType; }

    /** 1 black, 2 white, 3 blur (no gap), 4 rainbow (fade). */
    public int getBackgroundType() { return bgType; }
    public void setBgType(int bgType) { this.bgType = bgType; }

    /** How many photos the collage takes. */
    public int getColumnCount() { return spliceValue; }
    public void setSpliceValue(int spliceValue) { this.spliceValue = spliceValue; }

    /** 1 when the collage's photos are being shot, else imported. */
    public int getGridType() { return gridType; }
    public void setGridType(int gridType) { this.gridType = gridType; }

    /** The template's preview, merged from the sample images. */
    public Bitmap getMergedBitmap() { return mergedBitmap; }
    public void setMergedBitmap(Bitmap mergedBitmap) { this.mergedBitmap = mergedBitmap; }

    public List<PhotoModel> getImageList() { return imageList; }
}
